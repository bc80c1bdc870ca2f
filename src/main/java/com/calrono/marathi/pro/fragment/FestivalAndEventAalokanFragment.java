/*
 * Shows a yearly overview of festivals and events for a chosen month: a heading, a month selector
 * with previous and next arrows, and a list of six festival categories that open detail fragments
 * in the main container. The month text on screen is the working state. It starts from the current
 * calendar month, is replaced by a month number saved in Prefs when one exists, and is copied into
 * displayedMonthName after every change. Arrow, dialog and card clicks save the chosen month's
 * number back to Prefs. With a network connection a banner ad is loaded; without one, a timer
 * swaps in random logos.
 */
package com.calrono.marathi.pro.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calrono.marathi.pro.MainActivity;
import com.calrono.marathi.pro.R;
import com.calrono.marathi.pro.database.repository.RepoImplMonthDetails;
import com.calrono.marathi.pro.database.repository.RepoMonthDetails;
import com.calrono.marathi.pro.prefs.Prefs;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FestivalAndEventAalokanFragment extends Fragment {

    public static final String KEY_FRAGMENT_NAME = "fragment_name";
    /**
     * Holds the month text currently on screen. The placeholder is overwritten in onCreateView
     * before any card can be clicked. Card clicks pass it to FestivalEventDetails and turn it back
     * into a month number for Prefs.
     */
    private String displayedMonthName = "monthName";
    /**
     * Handle for the offline logo timer; it stays null when the network was available at view
     * creation.
     */
    private Disposable disposeImageLogo;
    /**
     * Four logo drawables; the offline timer picks one at random on each tick.
     */
    private int [] logoHeader = new int[]{R.drawable.logo_blue,
            R.drawable.logo_red,R.drawable.logo_light_blue,R.drawable.logo_green};

    public FestivalAndEventAalokanFragment() {
    }


    public static FestivalAndEventAalokanFragment newInstance() {
        FestivalAndEventAalokanFragment festivalEventFragment = new FestivalAndEventAalokanFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FRAGMENT_NAME, "FestivalAndEventAalokanFragment");
        festivalEventFragment.setArguments(bundle);
        return festivalEventFragment;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Needed so the framework calls onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_show_view, container, false);
        getParent().getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Connectivity is checked once per view creation, so going online or offline later does
        // not switch between ad and logo.
        if(isNetworkAvailable()){
            getAdds(rootView); }
        else {
            setImageLogo(rootView); }


        getTextViewFestivalName(rootView).setText(getResources().getString(R.string.sanUtsavAalokan));
        // Sets the current calendar month first; the saved-month branch below may then overwrite
        // it.
        setMonthList(rootView);
        initRecyclerView(rootView);

        RepoMonthDetails repoMonthDetails = new RepoImplMonthDetails(((MainActivity) getActivity()).getDbHelper());

        // A value of -1 is treated as no saved month. Any other value is a month number that the
        // repository maps back to its name, so returning to this screen restores the last chosen
        // month.
        if (Prefs.getVarshikMonthName(getContext()) != -1) {
            getTextViewMonthName(rootView).setText(repoMonthDetails.getMonthNameFromDatabase(Prefs.getVarshikMonthName(getContext())));
            displayedMonthName = getTextViewMonthName(rootView).getText().toString();
            // Both branches read the month name back from the view after it is set, so
            // displayedMonthName always matches the visible text.
            initImageView(rootView); }
        else {
            displayedMonthName = getTextViewMonthName(rootView).getText().toString();
            initImageView(rootView);
        }

        // Tapping the month row opens the month picker dialog.
        textViewMonthClick(rootView);
        return rootView;
    }

    private void textViewMonthClick(View rootView) {
        getRelativeLayoutMonthName(rootView).setOnClickListener(v -> showDialog(rootView));
    }

    private RelativeLayout getRelativeLayoutMonthName(View rootView) { return
            rootView.findViewById(R.id.relativeLayoutTextViewMonthName); }

    private void showDialog(View rootView) {
        CustomDialogMonthPickerFragment dialogFragment = new CustomDialogMonthPickerFragment();
        // The dialog reports both the month name and its number; onSelectMonth uses the name for
        // display and the number for Prefs.
        dialogFragment.setMonthDialogDismissListener((monthName,monthNumber) -> onSelectMonth(rootView,monthName,monthNumber));
        dialogFragment.show(getParent().getSupportFragmentManager(), "CustomDialogMonthPickerFragment");
    }

    /**
     * Updates the display, persists the number, then re-reads the text, so the field matches
     * exactly what the view shows.
     */
    private void onSelectMonth(View rootView, String selectedMonth, int monthPosition) {
        getTextViewMonthName(rootView).setText(selectedMonth);
        Prefs.saveVarshikMonthName(getContext(), monthPosition);
        displayedMonthName = getTextViewMonthName(rootView).getText().toString(); }


    @Override
    public void onPrepareOptionsMenu(Menu menu){
        MenuItem item = menu.findItem(R.id.action_home);
        item.setVisible(true);
    }

    /**
     * Builds a default AdRequest and loads it into the layout's AdView.
     */
    private void getAdds(View rootView) {
        AdView mAdView;
        mAdView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The offline logo timer touches this view, so it ends with it.
        if (disposeImageLogo != null) {
            disposeImageLogo.dispose();
        }
    }

    // Offline: hide the ad and show a random logo, changing every 5 seconds
    private void setImageLogo(View rootview){
        // The first tick fires after 5 seconds, so the ad view stays visible until then. The
        // subscription is disposed when rootview is destroyed.
        disposeImageLogo = Flowable.interval(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    // observeOn(mainThread) is what lets these view calls run safely from the
                    // timer. For the logo, Math.random() is in [0, 1), so multiplying by 4 and
                    // truncating gives an index from 0 to 3; for example, 0.73 × 4 = 2.92 gives
                    // index 2.
                    rootview.findViewById(R.id.adView).setVisibility(View.GONE);
                    rootview.findViewById(R.id.imageViewOfLogo).setVisibility(View.VISIBLE);
                    ((ImageView)rootview.findViewById(R.id.imageViewOfLogo)).setImageResource(
                            logoHeader[(int)(Math.random() * logoHeader.length)]);
                })
                .doOnComplete(() -> {

                })
                .subscribe();
    }


    private void initImageView(View rootView) {

         // The arrow handlers change the view text and Prefs inside setPreviousMonth or
         // setNextMonth, ignore the returned old name, and then resync displayedMonthName from the
         // view.
         getImageViewBackArrow(rootView).setOnClickListener(view -> {
             setPreviousMonth();
             displayedMonthName = getTextViewMonthName(rootView).getText().toString();
         });
         getImageViewNextArrow(rootView).setOnClickListener(view -> {
             setNextMonth();
             displayedMonthName = getTextViewMonthName(rootView).getText().toString();
         });
    }


    private void setMonthList(View rootView) {
        RepoMonthDetails repoMonthDetails = new RepoImplMonthDetails(((MainActivity) getActivity()).getDbHelper());
        // Calendar.MONTH is zero-based (January is 0), so it indexes the repository's month list
        // directly. In March, for example, it is 2 and picks the third entry. The list must hold
        // at least twelve entries.
        Integer calendarCurrentMonth = Calendar.getInstance().get(Calendar.MONTH);
        List<String> monthListFromDataBase = repoMonthDetails.getMonthList();
        getTextViewMonthName(rootView).setText(monthListFromDataBase.get(calendarCurrentMonth));

    }

    private MainActivity getParent() {
        return (MainActivity) getActivity();
    }

    private void initRecyclerView(View rootView) {
        // The list order sets only the row order; clicks are routed by matching each card's text
        // tag, not by position.
        ArrayList<String> festivalNameList = getFestivalNames();
        FestivalAdapter festivalAdapter = new FestivalAdapter(getContext(), festivalNameList);
        getRecyclerViewFestivalName(rootView).setLayoutManager(new LinearLayoutManager(getContext()));
        getRecyclerViewFestivalName(rootView).setItemAnimator(new DefaultItemAnimator());
        getRecyclerViewFestivalName(rootView).setAdapter(festivalAdapter);
    }

    private ArrayList<String> getFestivalNames() {
        ArrayList<String> festivalNameList = new ArrayList<>();
        festivalNameList.add(getResources().getString(R.string.sankshtChaturthi));
        festivalNameList.add(getResources().getString(R.string.otherFestivals));
        festivalNameList.add(getResources().getString(R.string.rahukal));
        festivalNameList.add(getResources().getString(R.string.moon));
        festivalNameList.add(getResources().getString(R.string.ekadasi));
        festivalNameList.add(getResources().getString(R.string.durgastami));
        return festivalNameList;
    }

    /**
     * Binds each festival label to a card row. Rows are inflated from the parent's context in
     * onCreateViewHolder.
     */
    public class FestivalAdapter extends RecyclerView.Adapter<FestivalAndEventAalokanFragment.FestivalViewHolder> {

        private LayoutInflater inflater;
        private ArrayList<String> festivalNameList;
        private Context context;

        public FestivalAdapter(Context context, ArrayList<String> festivalNameList) {
            this.festivalNameList = festivalNameList;
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @NonNull
        @Override
        public FestivalAndEventAalokanFragment.FestivalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_cardview_item_list, parent, false);
            return new FestivalAndEventAalokanFragment.FestivalViewHolder(view);
        }

        @Override
        public void onBindViewHolder(FestivalAndEventAalokanFragment.FestivalViewHolder holder, int position) {
            holder.getTextViewFestivalName().setText(festivalNameList.get(position));
            // The label is stored as the card's tag so the holder's click handler can compare it
            // against the string resources.
            holder.getCardViewFestival().setTag(festivalNameList.get(position));
        }

        @Override
        public int getItemCount() {
            return festivalNameList.size();
        }


    }

    /**
     * Inner class, so it reaches the fragment's displayedMonthName, getParent and resources; each
     * holder builds its own repository.
     */
    private class FestivalViewHolder extends RecyclerView.ViewHolder {
        View view;
        /**
         * Built when the holder is created, through the host MainActivity's database helper; it is
         * used to convert displayedMonthName into a month number on click.
         */
        RepoMonthDetails monthDetails =
                new RepoImplMonthDetails(((MainActivity) getActivity()).getDbHelper());

        public FestivalViewHolder(View view) {
            super(view);
            this.view = view;

            // Both branches make the card background invisible: below Lollipop by setting the
            // background drawable's alpha to 0, otherwise by setting a transparent color.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                getCardViewFestival().getBackground().setAlpha(0); }
            else {
                getCardViewFestival().setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
            }

            // The handler compares the card's tag against each label in turn. The Sankashti
            // Chaturthi and other-festivals entries carry the displayed month to
            // FestivalEventDetails; the rest open fixed fragments without a month.
            getCardViewFestival().setOnClickListener(v -> {
                Integer CONTAINER_ID = R.id.frameMainContainer;

                // getActivity()!=null is tested first, so the short circuit skips getResources and
                // getParent once the fragment is detached, since both need an attached host.
                if (getActivity()!=null && getCardViewFestival().getTag().equals(getResources().getString(R.string.sankshtChaturthi))) {
                    getParent().runFragmentTransaction (CONTAINER_ID, FestivalEventDetails.newInstance
                            (getResources().getString(R.string.sankshtChaturthi),
                                    displayedMonthName));
                    // The month number is saved right after the transaction is requested, so
                    // coming back to this screen restores the same month.
                    Prefs.saveVarshikMonthName(getContext(),
                            monthDetails.getMonthNumberFromDatabase(displayedMonthName)); }

                if (getActivity()!=null && getCardViewFestival().getTag().equals(getResources().getString(R.string.muhurt))) {
                }
                if (getActivity()!=null && getCardViewFestival().getTag().equals(getResources().getString(R.string.otherFestivals))) {
                    getParent().runFragmentTransaction (CONTAINER_ID,FestivalEventDetails.newInstance(
                            getResources().getString(R.string.otherFestivals),
                            displayedMonthName));
                    Prefs.saveVarshikMonthName(getContext(),
                            monthDetails.getMonthNumberFromDatabase(displayedMonthName)); }

                if (getActivity()!=null && getCardViewFestival().getTag().equals(getResources().getString(R.string.rahukal))) {
                    // Rahukal, Amavasya, Ekadashi and Durgashtami open fixed fragments and do not
                    // save the month.
                    getParent().runFragmentTransaction (CONTAINER_ID,RahukalFragment.newInstance()); }

                if (getActivity()!=null && getCardViewFestival().getTag().equals(getResources().getString(R.string.moon))) {
                    getParent().runFragmentTransaction (CONTAINER_ID,AmavashyaFragment.newInstance()); }

                if (getActivity()!=null && getCardViewFestival().getTag().equals(getResources().getString(R.string.ekadasi))) {
                    getParent().runFragmentTransaction (CONTAINER_ID,EkadashiFragment.newInstance()); }

                if (getActivity()!=null && getCardViewFestival().getTag().equals(getResources().getString(R.string.durgastami))) {
                    getParent().runFragmentTransaction (CONTAINER_ID,DurgashtmiFragment.newInstance()); }

            });

        }

        public TextView getTextViewFestivalName() {
            return view.findViewById(R.id.textViewFestivalName); }

        public CardView getCardViewFestival() {
            return view.findViewById(R.id.cardViewFestivalEvent);}
    }

    private RecyclerView getRecyclerViewFestivalName(View rootView) {
        return rootView.findViewById(R.id.recyclerViewFestivalName);
    }

    private TextView getTextViewMonthName(View rootView) {
        return rootView.findViewById(R.id.textViewMonthName);
    }

    private ImageView getImageViewBackArrow(View rootView) {
        return rootView.findViewById(R.id.imageViewBackward);
    }

    private ImageView getImageViewNextArrow(View rootView) {
        return rootView.findViewById(R.id.imageViewForward);
    }

    private TextView getTextViewFestivalName(View rootView) {
        return rootView.findViewById(R.id.textViewSanUtsavAalokan);
    }

    /**
     * Advances the displayed month by one and wraps from the twelfth entry to the first. For
     * example, the entry at index 4 moves to index 5, and the entry at index 11 moves to index 0.
     * It saves the new month's number and returns the name shown before the change.
     */
    private String setNextMonth() {
        RepoMonthDetails repoMonthDetails = new RepoImplMonthDetails(((MainActivity) getActivity()).getDbHelper());
        List<String> monthListFromDatabase = repoMonthDetails.getMonthList();
        // Reads the current month from getView(), which is non-null here because this runs from a
        // click on that view.
        String currentMonth = getTextViewMonthName(getView()).getText().toString();
        Integer currentMonthIndex = monthListFromDatabase.indexOf(currentMonth);
        Log.i("@ani", "Selevcted Month --> " + currentMonth + " Index " + currentMonthIndex);
        // The wrap is decided by comparing against the entry at index 11, so the list is assumed
        // to have twelve entries in calendar order.
        if (!currentMonth.equals(monthListFromDatabase.get(11))) {
            getTextViewMonthName(getView()).setText(monthListFromDatabase.get(currentMonthIndex + 1));
            Prefs.saveVarshikMonthName(getContext(),
                    repoMonthDetails.getMonthNumberFromDatabase(monthListFromDatabase.get(currentMonthIndex + 1))); }

        else {
            Integer januaryIndex = 0;
            getTextViewMonthName(getView()).setText(monthListFromDatabase.get(januaryIndex));
            Prefs.saveVarshikMonthName(getContext(),
                    repoMonthDetails.getMonthNumberFromDatabase(monthListFromDatabase.get(januaryIndex))); }

        return currentMonth;
    }

    /**
     * Mirror of setNextMonth: steps back one entry, wraps from the first entry to the entry at
     * index 11, saves the new number and returns the previous name.
     */
    private String setPreviousMonth() {
        RepoMonthDetails repoMonthDetails = new RepoImplMonthDetails(((MainActivity) getActivity()).getDbHelper());
        List<String> monthListFromDatabase = repoMonthDetails.getMonthList();
        String currentMonth = getTextViewMonthName(getView()).getText().toString();
        Log.i("@ani", "Selevcted Month  <-- " + currentMonth);
        Integer currentMonthIndex = monthListFromDatabase.indexOf(currentMonth);
        // For example, index 3 moves to index 2, while the entry at index 0 moves to index 11.
        if (!currentMonth.equals(monthListFromDatabase.get(0))) {
            getTextViewMonthName(getView()).setText(monthListFromDatabase.get(currentMonthIndex - 1));
            Prefs.saveVarshikMonthName(getContext(),
                    repoMonthDetails.getMonthNumberFromDatabase(monthListFromDatabase.get(currentMonthIndex - 1))); }

        else {
            Integer decemberIndex = 11;
            getTextViewMonthName(getView()).setText(monthListFromDatabase.get(decemberIndex));
            Prefs.saveVarshikMonthName(getContext(),
                    repoMonthDetails.getMonthNumberFromDatabase(monthListFromDatabase.get(decemberIndex))); }

        return currentMonth;
    }

    /**
     * True only when there is an active network and it reports itself connected.
     * getActiveNetworkInfo returns null when there is no default network, which yields false.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getParent().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
