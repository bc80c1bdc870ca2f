/*
 * Shows one festival category (Sankashti, muhurt dates or other festivals) for a chosen month as a
 * card list, and lets the user move between months. newInstance packs the festival and month names
 * into the arguments. onCreateView settles the shown month from that argument and the month number
 * saved in Prefs, then getFestivalName picks the repository query and adapter by comparing the
 * festival name with string resources. Every month change (arrows, picker dialog) first updates
 * the month TextView and Prefs, then reloads, because each query reads the month straight from
 * that TextView. Online it loads a banner ad; offline a timer rotates logo images until the view
 * is destroyed.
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
import com.calrono.marathi.pro.database.repository.RepoImplCollectiveDataSheet;
import com.calrono.marathi.pro.database.repository.RepoImplMonthDetails;
import com.calrono.marathi.pro.database.repository.RepoImplMuhurtas;
import com.calrono.marathi.pro.database.repository.RepoImplSankashti;
import com.calrono.marathi.pro.database.repository.RepoMonthDetails;
import com.calrono.marathi.pro.domain.Muhurtas;
import com.calrono.marathi.pro.domain.OtherFestival;
import com.calrono.marathi.pro.domain.Sankashti;
import com.calrono.marathi.pro.prefs.Prefs;
import com.calrono.marathi.pro.utils.ArrangeDate;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @class FestivalEventDetails
 * This class is use to manage info related to Hindu festivals.
 */
public class FestivalEventDetails extends Fragment {


    /**
     * The argument key of the passed month; the month handlers below record the month name on
     * screen in monthName, so the key stays the same when the fragment is created again.
     */
    private static final String KEY_MONTH_NAME = "month_name";
    /**
     * Copy of the month text on screen, refreshed after every change of month by arrows, dialog or
     * onCreateView.
     */
    private String monthName;
    /**
     * Public argument keys; KEY_FRAGMENT_NAME always carries the fixed text "FestivalEventDetails"
     * set in newInstance.
     */
    public static final String KEY_FESTIVAL_NAME = "festival_name";
    public static final String KEY_FRAGMENT_NAME = "fragment_name";

    /**
     * Handle of the offline logo timer; it stays null when the device was online at view creation,
     * hence the null check in onDestroyView.
     */
    private Disposable disposeImageLogo;
    /**
     * The four logo drawables that setImageLogo picks from at random.
     */
    private int[] logoHeader = {R.drawable.logo_blue, R.drawable.logo_red,
            R.drawable.logo_light_blue, R.drawable.logo_green};


    /**
     * get new object of this class
     *
     * @return object of this class
     */
    public static FestivalEventDetails newInstance(String selectedFestivalName, String selectedMonth) {

        FestivalEventDetails festivalEventDetails = new FestivalEventDetails();

        // Arguments go in a Bundle so the fragment can be rebuilt from them; selectedMonth may be
        // null, in which case onCreateView skips the month-argument step and relies on the saved
        // month number.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FRAGMENT_NAME, "FestivalEventDetails");
        bundle.putString(KEY_FESTIVAL_NAME, selectedFestivalName);
        bundle.putString(KEY_MONTH_NAME, selectedMonth);
        festivalEventDetails.setArguments(bundle);
        return festivalEventDetails;
    }

    /**
     * override onCreate() method of Fragment class
     *
     * @param savedInstanceState - instanceState for this fragment
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onPrepareOptionsMenu is not invoked, so the home item
        // would not be shown.
        setHasOptionsMenu(true);
    }


    /**
     * override onCreateView() method of Fragment class
     *
     * @param inflater           - inflater for set custom views in this class
     * @param savedInstanceState - instanceState for saving data while fragment is pause.
     * @return view of this fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_festival_details, container, false);
        // Hides the action bar title; this screen shows its own festival and month headers
        // instead.
        getParent().getSupportActionBar().setDisplayShowTitleEnabled(false);

        RepoMonthDetails repoMonthDetails = new RepoImplMonthDetails(getParent().getDbHelper());
        // Ad or logo is chosen once per view creation; a network change later does not switch
        // between them.
        if (isNetworkAvailable()) {
            getAdds(rootView);
        } else {
            setImageLogo(rootView);
        }

        // A passed month is shown and its number, looked up in the database by name, is saved to
        // Prefs so the block below resolves it back to the same month.
        if (getArguments().getString(KEY_MONTH_NAME) != null) {
            getTextViewMonthName(rootView).setText(getArguments().getString(KEY_MONTH_NAME));
            Prefs.saveFestivalsMonthName(getContext(), repoMonthDetails.getMonthNumberFromDatabase(getArguments().getString(KEY_MONTH_NAME)));
        }
        // The festival name picks the list kind later in getFestivalName, so it must be in the
        // arguments.
        getTextViewFestivalName(rootView).setText(getArguments().getString(KEY_FESTIVAL_NAME));
        // When a month number is saved (not -1) it overrides the text, so a month picked earlier
        // is kept; both branches then do the same setup, and the month text must be set before
        // getFestivalName because each query reads it from the TextView.
        if (Prefs.getFestivalsMonthName(getContext()) != -1) {
            getTextViewMonthName(rootView).setText(repoMonthDetails.getMonthNameFromDatabase(Prefs.getFestivalsMonthName(getContext())));

            monthName = getTextViewMonthName(rootView).getText().toString();
            initImageView(rootView);
            getFestivalName(rootView);

        } else {
            monthName = getTextViewMonthName(rootView).getText().toString();
            initImageView(rootView);
            getFestivalName(rootView);
        }
        textViewMonthClick(rootView);
        imageViewBackButtonClick(rootView);
        return rootView;
    }

    /**
     * override onPrepareOptionsMenu() method of Fragment class
     *
     * @param menu - menu item for change visibility
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Assumes the menu built by the activity contains action_home; findItem would otherwise
        // return null.
        MenuItem menuItemHome = menu.findItem(R.id.action_home);
        menuItemHome.setVisible(true);
    }

    /**
     * set onClickListener on imageViewBackButton and pop the back stack
     *
     * @param rootView - view of fragment
     */
    private void imageViewBackButtonClick(final View rootView) {

        // The back image hands navigation to the activity's popBackStack with a count of 1.
        getImageViewBackButton(rootView).setOnClickListener(view -> getParent().popBackStack(1));
    }

    /**
     * get reference of imageViewBackButton from fragment
     *
     * @param rootView - view of fragment
     * @return reference of imageViewBackButton
     */
    private ImageView getImageViewBackButton(View rootView) {

        return rootView.findViewById(R.id.imageViewBackButton);

    }

    /**
     * set onClickListener - when user click on change month settings
     *
     * @param rootView - view of fragment
     */
    private void textViewMonthClick(final View rootView) {
        // The whole month row is the tap target for the picker, not only the text inside it.
        getRelativeLayoutMonthName(rootView).setOnClickListener(v -> showDialog(rootView));
    }


    /**
     * get reference of relative layout of changing month
     *
     * @param rootView - view of fragment
     * @return reference of selected month name field
     */
    private RelativeLayout getRelativeLayoutMonthName(View rootView) {
        return rootView.findViewById(R.id.relativeLayoutTextViewMonthName);
    }

    /**
     * show dialog over fragment when user click on change month settings
     *
     * @param rootView - view of fragment
     */
    private void showDialog(final View rootView) {
        // The dialog reports back through the dismiss listener, so the month change happens in
        // onSelectMonth, not here.
        CustomDialogMonthPickerFragment dialogFragment = new CustomDialogMonthPickerFragment();

        dialogFragment.setMonthDialogDismissListener((month, monthPosition) -> onSelectMonth(rootView, month, monthPosition));
        dialogFragment.show(getParent().getSupportFragmentManager(), "CustomDialogMonthPickerFragment");

    }

    /**
     * @param rootView      - view of fragment
     * @param month         - month name selected from dialog
     * @param monthPosition - index position of month selected
     */
    private void onSelectMonth(final View rootView, String month, int monthPosition) {
        // The dialog's monthPosition is saved to Prefs as it is, while the arrow handlers save the
        // number looked up in the database from the month name.
        getTextViewMonthName(rootView).setText(month);
        Prefs.saveFestivalsMonthName(getContext(), monthPosition);
        monthName = getTextViewMonthName(rootView).getText().toString();
        // Reload after the text changes, since every list query reads the month from the TextView.
        getFestivalName(rootView);
    }


    private void getAdds(View rootView) {
        // A default request with no targeting; the AdView comes from the fragment layout.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        AdView adView = rootView.findViewById(R.id.adView);
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroyView() {
        // Runs when the view goes away while the fragment may live on in the back stack, which is
        // why the timer is tied to the view.
        super.onDestroyView();
        // The offline logo timer touches this view, so it ends with it.
        if (disposeImageLogo != null) {
            disposeImageLogo.dispose();
        }
    }

    /**
     * Until the first tick, five seconds in, the ad view and logo keep their layout visibilities;
     * each tick hides the ad view and shows the logo.
     */
    private void setImageLogo(final View view) {

        // The first tick comes after 5 seconds, and each tick after that swaps in a new random
        // logo. The stream never completes, so the swapping continues until the view is
        // destroyed and the subscription disposed.
        disposeImageLogo = Flowable.interval(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    // The views are touched on the main thread only because of observeOn above.
                    view.findViewById(R.id.adView).setVisibility(View.GONE);
                    view.findViewById(R.id.imageViewOfLogo).setVisibility(View.VISIBLE);
                    ((ImageView) view.findViewById(R.id.imageViewOfLogo))
                            .setImageResource(logoHeader[(int) ((logoHeader.length) * (Math.random()))]);
                })
                .doOnComplete(() -> {

                })
                .subscribe();

    }


    /**
     * @param rootView - fragment view
     */
    private void initImageView(final View rootView) {

        // Both arrows follow the same order: change the month text and Prefs, copy the text into
        // monthName, then reload the list for it.
        getImageViewBackArrow(rootView).setOnClickListener(v -> {
            setPreviousMonth();
            monthName = getTextViewMonthName(rootView).getText().toString();
            getFestivalName(rootView);
        });

        getImageViewNextArrow(rootView).setOnClickListener(v -> {
            setNextMonth();
            monthName = getTextViewMonthName(rootView).getText().toString();
            getFestivalName(rootView);
        });
    }

    /**
     *
     *
     * @return month name
     */
    private String setPreviousMonth() {

        // A new repository on each tap, built on the activity's database helper; the month list is
        // fetched again each time.
        RepoMonthDetails repoMonthDetails = new RepoImplMonthDetails(getParent().getDbHelper());

        String currentMonth;
        List<String> monthsNameList = repoMonthDetails.getMonthList();
        currentMonth = getTextViewMonthName(getView()).getText().toString();
        // If the shown text is not in the list, as when it is blank, indexOf returns -1 and going
        // back wraps to the last month, as from the first.
        Integer index = monthsNameList.indexOf(currentMonth);

        Log.i("@dev1", "Selevcted Month  <-- " + currentMonth + " Index " + index);
        // Index 0 and -1 both take the else branch; for example index 3 shows the month at index
        // 2, and index 0 wraps to index 11, so the list is expected to hold twelve months.
        if (index > 0) {

            getTextViewMonthName(getView()).setText(monthsNameList.get(index - 1));
            // The month number is looked up from the name, so Prefs holds the database number, not
            // the list index.
            Prefs.saveFestivalsMonthName(getContext(), repoMonthDetails.getMonthNumberFromDatabase(monthsNameList.get(index - 1)));


        } else {
            Integer lastIndex = 11;
            getTextViewMonthName(getView()).setText(monthsNameList.get(lastIndex));
            Prefs.saveFestivalsMonthName(getContext(), repoMonthDetails.getMonthNumberFromDatabase(monthsNameList.get(lastIndex)));

        }

        // Returns the month that was shown before the move; the arrow handlers ignore the value
        // and read the TextView afresh.
        return currentMonth;
    }

    /**
     * @return month name
     */
    private String setNextMonth() {

        RepoMonthDetails repoMonthDetails = new RepoImplMonthDetails(getParent().getDbHelper());
        String currentMonth;
        List<String> monthsNameList = repoMonthDetails.getMonthList();
        currentMonth = getTextViewMonthName(getView()).getText().toString();
        // A text not in the list, index -1, goes forward to the first month.
        Integer index = monthsNameList.indexOf(currentMonth);

        Log.i("@dev1", "Selevcted Month  -->> " + currentMonth + " Index " + index);


        // Only the month at index 11 wraps; for example index 4 moves to index 5, and the twelfth
        // month goes back to index 0.
        if (!currentMonth.equals(monthsNameList.get(11))) {

            getTextViewMonthName(getView()).setText(monthsNameList.get(index + 1));
            Prefs.saveFestivalsMonthName(getContext(), repoMonthDetails.getMonthNumberFromDatabase(monthsNameList.get(index + 1)));
        } else {

            Integer firstIndex = 0;
            getTextViewMonthName(getView()).setText(monthsNameList.get(firstIndex));
            Prefs.saveFestivalsMonthName(getContext(), repoMonthDetails.getMonthNumberFromDatabase(monthsNameList.get(firstIndex)));
        }

        // Like setPreviousMonth, this returns the month shown before the move.
        return currentMonth;
    }


    /**
     * @param rootView - fragment view
     */
    private void getFestivalName(View rootView) {

        // The festival name from the arguments is matched against three string resources; one
        // matching branch runs, and a name matching none leaves the recycler view without a new
        // adapter.
        if (getArguments().getString(KEY_FESTIVAL_NAME).equals(getResources().getString(R.string.sankshtChaturthi))) {
            initRecyclerViewSankashti(rootView);
            getSankashtiList(rootView);
        }

        if (getArguments().getString(KEY_FESTIVAL_NAME).equals(getResources().getString(R.string.muhurt))) {

            initRecyclerViewMuhurt(rootView);
            getMuhurtList(rootView);

        }
        if (getArguments().getString(KEY_FESTIVAL_NAME).equals(getResources().getString(R.string.otherFestivals))) {

            initRecyclerViewOtherFestival(rootView);
            getOtherFestivalList(rootView);

        }
    }


    /**
     * @param rootView - view of reference
     */
    private void initRecyclerViewMuhurt(View rootView) {

        // A new adapter replaces the previous one on each call, so a month change rebuilds the
        // list rather than updating it.
        List<Muhurtas> muhurtList = getMuhurtList(rootView);
        FestivalEventDetails.MuhurtAdapter mAdapter = new FestivalEventDetails.MuhurtAdapter(getContext(), muhurtList);
        getRecyclerViewFestivalDetails(rootView).setLayoutManager(new LinearLayoutManager(getContext()));
        getRecyclerViewFestivalDetails(rootView).setItemAnimator(new DefaultItemAnimator());
        getRecyclerViewFestivalDetails(rootView).setAdapter(mAdapter);

    }

    /**
     * @param rootView - view of resources
     */
    private void initRecyclerViewSankashti(View rootView) {

        // The list is queried here from the month in the TextView; with no Sankashti it is empty
        // and the adapter shows one message row.
        List<Sankashti> sankashtiList = getSankashtiList(rootView);
        SankashtiAdapter sankashtiAdapter = new SankashtiAdapter(getContext(), sankashtiList);
        getRecyclerViewFestivalDetails(rootView).setLayoutManager(new LinearLayoutManager(getContext()));
        getRecyclerViewFestivalDetails(rootView).setItemAnimator(new DefaultItemAnimator());
        getRecyclerViewFestivalDetails(rootView).setAdapter(sankashtiAdapter);

    }


    /**
     * Same setup as the other two lists; an empty result here shows no rows at all.
     */
    private void initRecyclerViewOtherFestival(View rootView) {

        List<OtherFestival> otherFestivalList = getOtherFestivalList(rootView);
        FestivalEventDetails.OtherFestivalAdapter otherFestivalAdapter = new FestivalEventDetails.OtherFestivalAdapter(getContext(), otherFestivalList);
        // Logs the fetched list under the "@studio" tag.
        Log.i("@studio", "other festival : " + otherFestivalList);
        getRecyclerViewFestivalDetails(rootView).setLayoutManager(new LinearLayoutManager(getContext()));
        getRecyclerViewFestivalDetails(rootView).setItemAnimator(new DefaultItemAnimator());
        getRecyclerViewFestivalDetails(rootView).setAdapter(otherFestivalAdapter);


    }

    /**
     * @param rootView - fragemnet view
     * @return list of other festivals
     */
    private List<OtherFestival> getOtherFestivalList(View rootView) {

        RepoImplCollectiveDataSheet collectiveDataSheetRepository = new RepoImplCollectiveDataSheet(getParent().getDbHelper());
        // Festivals are selected by the month name as shown, so the TextView must already hold the
        // new month.
        List<OtherFestival> otherFestivalList = collectiveDataSheetRepository.getFestivalListByMonth(getTextViewMonthName(rootView).getText().toString());

        return otherFestivalList;
    }

    /**
     * @param rootView fragment view
     * @return list of Sankashtis
     */
    private List<Sankashti> getSankashtiList(View rootView) {

        RepoImplSankashti repoSankashti = new RepoImplSankashti(getParent().getDbHelper());
        // Sankashti rows depend on the saved location as well as the month, as times differ by
        // place.
        return repoSankashti.getAllSankashtis(getTextViewMonthName(rootView).getText().toString(), Prefs.getKeyLocation(getContext()));

    }


    private List<Muhurtas> getMuhurtList(View rootView) {
        RepoImplMuhurtas repoMuhurt = new RepoImplMuhurtas(getParent().getDbHelper());
        // Muhurt rows are selected by the month name shown in the TextView.
        return repoMuhurt.getMuhurtInfoByMonth(getTextViewMonthName(rootView).getText().toString());
    }


    /**
     * get MainActivity object
     *
     * @return MainActivity object
     */
    private MainActivity getParent() {
        // getActivity returns null while the fragment is not attached, so these helpers need an
        // attached fragment; the cast also requires MainActivity as host.
        return (MainActivity) getActivity();
    }


    private ImageView getImageViewBackArrow(View rootView) {

        return rootView.findViewById(R.id.imageViewBackward);
    }

    private ImageView getImageViewNextArrow(View rootView) {

        return rootView.findViewById(R.id.imageViewForward);
    }

    /**
     * Both the queries and the month handlers read and write this TextView, which acts as the
     * current-month state of the screen.
     */
    private TextView getTextViewMonthName(View rootView) {
        return rootView.findViewById(R.id.textViewMonthName);
    }

    private TextView getTextViewFestivalName(View rootView) {
        return rootView.findViewById(R.id.textViewSelectedFestivalName);
    }

    private RecyclerView getRecyclerViewFestivalDetails(View rootView) {

        return rootView.findViewById(R.id.recyclerViewFestivalDetails);
    }

    /**
     * This methos is use to check network is avaialble or not.
     *
     * @return true if connected otherwise return false.
     */
    public final boolean isNetworkAvailable() {
        // Uses the older NetworkInfo API: getActiveNetworkInfo gives null when there is no default
        // network, which counts as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) getParent().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    //======================================================================================
    //***************************** Inner ViewHolder class***************************************


    /**
     * @class viewHolder class for recyclerview of FestivalEventDetails.
     */
    private class FestivalViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Root of the inflated card; the getters below look up their child views in it on each
         * call.
         */
        View view;


        public FestivalViewHolder(final View view)
        {

            super(view);
            this.view = view;
            // Below Lollipop the card background's alpha is set to zero; on newer versions its
            // background is set to the transparent color, so the card background is see-through
            // either way.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            {
                getCardViewFestival().getBackground().setAlpha(0);
            }
            else
            {
                getCardViewFestival().setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
            }


            // The card's tag holds the raw date set in onBindViewHolder. Tapping the card opens
            // the daily view for that date after ArrangeDate reformats it; the placeholder row of
            // a month without Sankashti has no tag and opens nothing.
            getCardViewFestival().setOnClickListener(v -> {
                if (getCardViewFestival().getTag() != null) {
                    getParent().runFragmentTransaction(R.id.frameMainContainer, DainikAalokanFragment.newInstance(getActivity(), -2, -2, ArrangeDate.reformatString(getCardViewFestival().getTag().toString()), ""));
                }
            });


        }

        /**
         * Holds the date line, and for other festivals also the festival name.
         */
        public TextView getTextViewDate()
        {
            return view.findViewById(R.id.textViewDate);
        }

        /**
         * Holds the muhurt or time line; OtherFestivalAdapter hides it.
         */
        public TextView getTextViewMuhurt()
        {
            return view.findViewById(R.id.textViewMuhurt);
        }


        public CardView getCardViewFestival()
        {
            return view.findViewById(R.id.cardViewFestivalEvent);
        }

    }

    //=============================================================================================
    // ****************************** Inner Adapter for recyclerview ****************************

    /**
     * @class Adapter class for MuhurtRecyclerview.
     */
    public class MuhurtAdapter extends RecyclerView.Adapter<FestivalViewHolder>
    {
        /**
         * Inflater and context are kept, but onCreateViewHolder inflates through the parent's
         * context.
         */
        private LayoutInflater inflater;
        private List<Muhurtas> muhurtas;
        private Context context;

        public MuhurtAdapter(Context ctx, List<Muhurtas> muhurtas)
        {
            this.muhurtas = muhurtas;
            this.context = ctx;
            inflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public FestivalViewHolder onCreateViewHolder(ViewGroup parent, final int viewType)
        {
            // All three adapters inflate the same card layout into the shared FestivalViewHolder.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_cardview_festival_details, parent, false);
            return new FestivalViewHolder(view);

        }

        @Override
        public void onBindViewHolder(FestivalViewHolder mViewHolder, final int position)
        {


            // Builds "tarikh: day, date" with the date passed through ArrangeDate.reformatString;
            // the raw date goes into the tag for the card click.
            mViewHolder.getTextViewDate().setText(FestivalEventDetails.this.getResources().getString(R.string.tarikh) + ": " + muhurtas.get(position).getDay() + ", " + ArrangeDate.reformatString(muhurtas.get(position).getDate()));
            mViewHolder.getTextViewMuhurt().setText(FestivalEventDetails.this.getResources().getString(R.string.muhurt) + ": " + muhurtas.get(position).getMuhurt());
            // The unformatted date is kept so the click handler can do its own reformatting.
            mViewHolder.getCardViewFestival().setTag(muhurtas.get(position).getDate());


        }

        @Override
        public int getItemCount()
        {
            return muhurtas.size();
        }
    }


    public class SankashtiAdapter extends RecyclerView.Adapter<FestivalViewHolder>
    {
        private LayoutInflater inflater;
        private List<Sankashti> sankashtis;
        private Context context;

        public SankashtiAdapter(Context ctx, List<Sankashti> sankashtis)
        {
            this.sankashtis = sankashtis;
            this.context = ctx;
            inflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public FestivalViewHolder onCreateViewHolder(ViewGroup parent, final int viewType)
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_cardview_festival_details, parent, false);
            return new FestivalViewHolder(view);

        }

        @Override
        public void onBindViewHolder(FestivalViewHolder mViewHolder, final int position)
        {

            // An empty list still gets one bind at position 0 because getItemCount returns 1, so
            // this guard stops get(0) on an empty list.
            if (sankashtis.size() != 0)
            {
                // Unlike the muhurt card, the day and date are joined by a space instead of a
                // comma, and the second line shows the time.
                mViewHolder.getTextViewDate().setText(FestivalEventDetails.this.getResources().getString(R.string.tarikh) + ": " + sankashtis.get(position).getDay() + " " + ArrangeDate.reformatString(sankashtis.get(position).getDate()));
                mViewHolder.getTextViewMuhurt().setText(FestivalEventDetails.this.getResources().getString(R.string.time) + ": " + sankashtis.get(position).getTime());
                mViewHolder.getCardViewFestival().setTag(sankashtis.get(position).getDate());
            }
            else
            {
               // The placeholder sets neither the time line nor the tag, so the time line keeps
               // its layout text.
               mViewHolder.getTextViewDate().setText("संकष्ट चतुर्थी नाही");
            }

        }

        // an empty list still shows one row with the "no Sankashti" message
        @Override
        public int getItemCount()
        {
            return sankashtis.size() == 0 ? 1 : sankashtis.size();
        }
    }


    /**
     * for  other festival's
     */
    public class OtherFestivalAdapter extends RecyclerView.Adapter<FestivalViewHolder>
    {
        private LayoutInflater inflater;
        private List<OtherFestival> otherFestivalList;
        private Context context;

        public OtherFestivalAdapter(Context ctx, List<OtherFestival> otherFestivalList)
        {
            this.otherFestivalList = otherFestivalList;
            this.context = ctx;
            inflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public FestivalViewHolder onCreateViewHolder(ViewGroup parent, final int viewType)
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_cardview_festival_details, parent, false);
            return new FestivalViewHolder(view);

        }

        @Override
        public void onBindViewHolder(FestivalViewHolder mViewHolder, final int position)
        {

            // One line of the form "day date : festival", since this card has no second field.
            mViewHolder.getTextViewDate().setText(otherFestivalList.get(position).getDay() + " " + ArrangeDate.reformatString(otherFestivalList.get(position).getDate()) + " : " +
                    otherFestivalList.get(position).getFestival());
            // The muhurt line is hidden because other festivals have no time or muhurt to show.
            mViewHolder.getTextViewMuhurt().setVisibility(View.GONE);
            mViewHolder.getCardViewFestival().setTag(otherFestivalList.get(position).getDate());

        }

        @Override
        public int getItemCount()
        {
            // No placeholder here: an empty month gives an empty list.
            return otherFestivalList.size();
        }
    }

}
