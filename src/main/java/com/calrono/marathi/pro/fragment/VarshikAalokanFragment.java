/*
 * onCreateView picks a month and showMonth starts three background reads from
 * VarshikAlokanObservable: the month name, its info text and its festival list. Each result is
 * delivered on the main thread into its own view. The back and forward arrows and the month picker
 * all go through changeMonth, which stores the month before reloading, so the screen reopens on
 * the last month shown. All subscriptions go into one CompositeDisposable that is cleared in
 * onDestroyView, which stops reads and the logo timer from writing into a destroyed view. When a
 * network is connected an ad is loaded; otherwise a timer replaces the ad with a random logo every
 * five seconds.
 */
package com.calrono.marathi.pro.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calrono.marathi.pro.MainActivity;
import com.calrono.marathi.pro.R;
import com.calrono.marathi.pro.domain.OtherFestival;
import com.calrono.marathi.pro.observers.VarshikAlokanObservable;
import com.calrono.marathi.pro.prefs.Prefs;
import com.calrono.marathi.pro.utils.ArrangeDate;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Annual overview: one month at a time, with its info text and its festivals. The month shown is
 * kept in Prefs as the varshik month, numbered 1 to 12; a tap on a festival opens its day.
 */
public class VarshikAalokanFragment extends Fragment {

    public static final String KEY_FRAGMENT_NAME = "fragment_name";
    /**
     * Shared by read and setImageLogo. clear() rather than dispose() leaves it usable if the view
     * is created again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Candidate logos for the offline header; one is drawn at random on each timer tick.
     */
    private int[] logoHeader = {R.drawable.logo_blue, R.drawable.logo_red,
            R.drawable.logo_light_blue, R.drawable.logo_green};
    /**
     * The month on screen, 1 to 12. The arrows wrap within that range.
     */
    private int month;

    public static VarshikAalokanFragment newInstance() {
        VarshikAalokanFragment fragment = new VarshikAalokanFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FRAGMENT_NAME, "VarshikAalokanFragment");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_varshik_aalokan, container, false);
        getParent().getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Checked once per view creation: the choice between an ad and a rotating logo is not
        // revisited if connectivity changes while the screen is open.
        if (isNetworkAvailable()) {
            getAdds(rootView);
        } else {
            setImageLogo(rootView);
        }
        ((TextView) rootView.findViewById(R.id.textViewSelectedFestivalName)).setText(getResources().getString(R.string.varshik_aalokan));
        // The layout manager is set up front because the adapter arrives later, when the festival
        // read completes.
        getRecyclerView(rootView).setLayoutManager(new LinearLayoutManager(getContext()));

        // -1 means no month is kept, so the current month is shown.
        month = Prefs.getVarshikMonthName(getContext()) != -1 ? Prefs.getVarshikMonthName(getContext()) : Calendar.getInstance().get(Calendar.MONTH) + 1;
        showMonth(rootView);

        // Wraps at the ends: month 1 goes back to 12, and month 12 goes forward to 1.
        rootView.findViewById(R.id.imageViewBackward).setOnClickListener(v -> changeMonth(rootView, month <= 1 ? 12 : month - 1));
        rootView.findViewById(R.id.imageViewForward).setOnClickListener(v -> changeMonth(rootView, month >= 12 ? 1 : month + 1));
        // The picker's monthNo is passed straight to changeMonth, so it is taken in the same
        // numbering as month.
        rootView.findViewById(R.id.relativeLayoutTextViewMonthName).setOnClickListener(v -> showDialog(rootView));
        rootView.findViewById(R.id.imageViewBackButton).setOnClickListener(v -> getParent().popBackStack(1));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the pending reads and the logo interval, whose callbacks hold rootView.
        disposables.clear();
    }

    private void showDialog(View rootView) {
        CustomDialogMonthPickerFragment dialogFragment = new CustomDialogMonthPickerFragment();
        dialogFragment.setMonthDialogDismissListener((monthName, monthNo) -> changeMonth(rootView, monthNo));
        dialogFragment.show(getParent().getSupportFragmentManager(), "CustomDialogMonthPickerFragment");
    }

    private void changeMonth(View rootView, int newMonth) {
        // The month is saved before the reload, so leaving and reopening the screen shows this
        // month even if a read is still running.
        month = newMonth;
        Prefs.saveVarshikMonthName(getContext(), month);
        showMonth(rootView);
    }

    /**
     * The three reads are independent and may finish in any order; each sets only its own view.
     * Every call installs a fresh adapter for the new list.
     */
    private void showMonth(View rootView) {
        read(VarshikAlokanObservable.readDbCurrentMonth(getParent(), month),
                name -> ((TextView) rootView.findViewById(R.id.textViewMonthName)).setText(name));
        read(VarshikAlokanObservable.readDbMonthInfo(getParent(), month),
                info -> ((TextView) rootView.findViewById(R.id.textViewMonthInfo)).setText(info));
        read(VarshikAlokanObservable.readDbFestivalAndEvents(getParent(), month),
                festivals -> getRecyclerView(rootView).setAdapter(new OtherFestivalAdapter(festivals)));
    }

    /**
     * Reads off the main thread and shows the result on it; a failed read leaves the screen as it
     * was.
     */
    private <T> void read(Observable<T> observable, Consumer<T> show) {
        // Each subscription gets its own new thread. The empty error consumer matters: without an
        // onError handler, RxJava sends the failure to its global error handler, which ends the
        // app.
        disposables.add(observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show, throwable -> { }));
    }

    private void getAdds(View rootView) {
        // Runs only when isNetworkAvailable returned true.
        AdView adView = rootView.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    private void setImageLogo(View rootView) {
        // The first tick comes after five seconds, so until then the layout's initial visibility
        // of the ad and the logo holds. Each tick hides the ad again and picks an index from 0 to
        // 3, since Math.random() is below 1 and the cast truncates. The same logo can repeat.
        disposables.add(Flowable.interval(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    rootView.findViewById(R.id.adView).setVisibility(View.GONE);
                    rootView.findViewById(R.id.imageViewOfLogo).setVisibility(View.VISIBLE);
                    ((ImageView) rootView.findViewById(R.id.imageViewOfLogo)).setImageResource(logoHeader[(int) (Math.random() * logoHeader.length)]);
                }));
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // Shown for this screen; setHasOptionsMenu in onCreate is what makes this get called.
        menu.findItem(R.id.action_home).setVisible(true);
    }

    private MainActivity getParent() {
        return (MainActivity) getActivity();
    }

    private RecyclerView getRecyclerView(View rootView) {
        return rootView.findViewById(R.id.recyclerViewFestivalDetails);
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getParent().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so that case counts as
        // offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * An inner class, not static, so it can reach the fragment's getContext, getActivity and
     * getParent.
     */
    private class FestivalViewHolder extends RecyclerView.ViewHolder {

        /**
         * The click listener is attached once per holder and reads the card's tag only when
         * clicked. A recycled holder therefore opens the festival it is currently bound to.
         */
        FestivalViewHolder(View view) {
            super(view);
            getCardViewFestival().setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
            // The card's tag holds the festival's yyyy-MM-dd date; its day opens as from the
            // festival lists.
            getCardViewFestival().setOnClickListener(v -> getParent().runFragmentTransaction(R.id.frameMainContainer,
                    DainikAalokanFragment.newInstance(getActivity(), -2, -2, ArrangeDate.reformatString(getCardViewFestival().getTag().toString()), "")));
        }

        TextView getTextViewDate() {
            return itemView.findViewById(R.id.textViewDate);
        }

        CardView getCardViewFestival() {
            return itemView.findViewById(R.id.cardViewFestivalEvent);
        }
    }

    private class OtherFestivalAdapter extends RecyclerView.Adapter<FestivalViewHolder> {

        private final List<OtherFestival> festivals;

        /**
         * Holds the list it was given; showMonth replaces the whole adapter instead of changing
         * this list.
         */
        OtherFestivalAdapter(List<OtherFestival> festivals) {
            this.festivals = festivals;
        }

        @NonNull
        @Override
        public FestivalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FestivalViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_cardview_festival_details, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FestivalViewHolder holder, int position) {
            OtherFestival festival = festivals.get(position);
            // For example, day "Friday", date "2023-04-14" and festival "X" give "Friday
            // 14/04/2023 : X". The date keeps its digits as they come.
            holder.getTextViewDate().setText(festival.getDay() + " " + ArrangeDate.reformatString(festival.getDate()) + " : " + festival.getFestival());
            // This list hides the muhurt line of the shared card layout.
            holder.itemView.findViewById(R.id.textViewMuhurt).setVisibility(View.GONE);
            // The tag keeps the raw yyyy-MM-dd date; the click listener converts it with
            // reformatString when opening the day.
            holder.getCardViewFestival().setTag(festival.getDate());
        }

        @Override
        public int getItemCount() {
            return festivals.size();
        }
    }
}
