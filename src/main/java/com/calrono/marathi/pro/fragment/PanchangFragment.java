/*
 * Shows one month of panchang data as a table, one row per item read from the database for that
 * month. The month name in the header text view is the only record of the selected month: the back
 * and forward arrows and the month picker dialog all rewrite that text and then call
 * initTableLayout, which reads the text back as its query key. Each rebuild strips the old rows,
 * shows a spinner, and streams rows from PanchangObservable on a background thread into the table
 * on the main thread. When there is no network, a five-second timer hides the ad view and shows a
 * random logo instead. Both the timer and the current table read sit in one CompositeDisposable
 * that is cleared when the view is destroyed.
 */
package com.calrono.marathi.pro.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calrono.marathi.pro.MainActivity;
import com.calrono.marathi.pro.R;
import com.calrono.marathi.pro.database.repository.RepoImplMonthDetails;
import com.calrono.marathi.pro.database.repository.RepoMonthDetails;
import com.calrono.marathi.pro.domain.Panchang;
import com.calrono.marathi.pro.observers.PanchangObservable;
import com.calrono.marathi.pro.utils.ArrangeDate;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Keeps no selected-month field; the header text view holds that state, so any code that changes
 * the month must write that text before rebuilding the table.
 */
public class PanchangFragment extends Fragment {

    /**
     * Argument key whose value is this class's simple name.
     */
    public static final String KEY_FRAGMENT_NAME = "fragment_name";
    private static final String TAG = PanchangFragment.class.getName();
    private Disposable disposeImageLogo;
    /**
     * Holds the offline logo timer and the current table read; clear() disposes both but leaves
     * the composite usable, so a recreated view can add new subscriptions.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Always the read for the month most recently requested; initTableLayout replaces it on every
     * rebuild.
     */
    private Disposable disposeTableLayout;
    /**
     * Candidate images for the offline header; one is picked at random on each timer tick.
     */
    private int[] logoHeader = {R.drawable.logo_blue,R.drawable.logo_red,
            R.drawable.logo_light_blue,R.drawable.logo_green};

    public static PanchangFragment newInstance() {
        PanchangFragment fragment = new PanchangFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FRAGMENT_NAME,"PanchangFragment");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment is not asked to prepare the menu, so onPrepareOptionsMenu
        // would never run.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_panchang,container,false);
        // getParent casts the host activity, so this fragment only works inside MainActivity.
        getParent().getSupportActionBar().setDisplayShowTitleEnabled(false);
       // The network is checked once per view; losing or gaining a connection later does not
       // switch between the ad and the logo.
       if(isNetworkAvailable()){
           getAdds(view);
       }
       else {
           setImageLogo(view);
       }
        // Must run before initTableLayout, because the table read uses the month text this call
        // writes.
        setMonthList(view);
        initImageView(view);
        initTableLayout(view);
        getTextViewMonthNameClick(view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    private void getTextViewMonthNameClick(View view) {
        // The click listener is on the layout around the month name, not on the text view itself.
        getRelativeLayoutMonthName(view).setOnClickListener(v -> showDialog (view));
    }

    private RelativeLayout getRelativeLayoutMonthName(View view) {
        return view.findViewById(R.id.relativeLayoutTextViewMonthName);
    }

    private void showDialog(View view) {
        CustomDialogMonthPickerFragment dialog = new CustomDialogMonthPickerFragment();
        // The dialog reports both a month and a year; only the month is used, so the table always
        // shows that month's stored rows.
        dialog.setMonthDialogDismissListener((month,year) ->
        {
            onSelectMonth(view, month);
        });
        dialog.show(getParent().getSupportFragmentManager(), "CustomDialogMonthPickerFragment");
    }

    /**
     * Writes the text first, because initTableLayout reads the month from this text view.
     */
    private void onSelectMonth(View view, String month) {
        getTextViewMonthName(view).setText(month);
        initTableLayout(view);
    }

    private void getAdds(View view){
            AdView mAdView = view.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
    }
    /**
     * Flowable.interval first emits after the initial five seconds, so the ad view stays in place
     * until then and the logo changes every five seconds after that. Math.random() is in [0, 1),
     * so times 4 and cast to int gives 0 to 3. For example, 0.6 × 4 = 2.4 becomes 2, which selects
     * the third drawable.
     */
    private void setImageLogo(View view) {
       disposeImageLogo = Flowable.interval(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(time-> {
                    view.findViewById(R.id.adView).setVisibility(View.GONE);
                    view.findViewById(R.id.imageViewOfLogo).setVisibility(View.VISIBLE);
                    ((ImageView) view.findViewById(R.id.imageViewOfLogo)).setImageResource(logoHeader[(int) (Math.random() * logoHeader.length)]);
                })
               .doOnComplete(()->{
                })
                .subscribe();
        disposables.add(disposeImageLogo);
    }

    private void initImageView(View view) {
        // The month text is updated before the rebuild, so the new read queries the month that is
        // now shown.
        getImageViewBackArrow(view).setOnClickListener(v -> {
            setPreviousMonth();
            initTableLayout(view);

        });
        getImageViewNextArrow(view).setOnClickListener(v -> {
            setNextMonth();
            initTableLayout(view);

        });
    }

    /**
     * Calendar.MONTH is zero-based (January is 0), so this relies on the repository list starting
     * at January with at least twelve entries.
     */
    private void setMonthList(View view) {
        RepoMonthDetails repoMonthDetails = new RepoImplMonthDetails(getParent().getDbHelper());
        Integer position = Calendar.getInstance().get(Calendar.MONTH);
        List<String> monthList = repoMonthDetails.getMonthList();
        String monthSelection = monthList.get(position);
        getTextViewMonthName(view).setText(monthSelection);
    }

    /**
     * Steps the shown month back by one and wraps at the start. For example, if the text equals
     * entry 0, it becomes entry 11; if it equals entry 5, it becomes entry 4. It returns the text
     * from before the change. It reads and writes through getView(), so it only works while the
     * view exists, and the current text must be one of the list entries.
     */
    private String setPreviousMonth() {
        RepoMonthDetails repoMonthDetails = new RepoImplMonthDetails(getParent().getDbHelper());
        List<String> monthList = repoMonthDetails.getMonthList();
        String monthString = getTextViewMonthName(getView()).getText().toString();
        Integer position = monthList.indexOf(monthString);
        Integer firstIndex = 0;
        // The fixed 11 assumes a twelve-entry list.
        Integer lastIndex = 11;

        if (!monthString.equals(monthList.get(firstIndex))) {
            getTextViewMonthName(getView()).setText(monthList.get(position - 1));
        } else {
            getTextViewMonthName(getView()).setText(monthList.get(lastIndex));
        }
        return monthString;
    }

    /**
     * Mirror of setPreviousMonth: it steps forward and wraps from entry 11 to entry 0. For
     * example, entry 11 becomes entry 0, and entry 3 becomes entry 4.
     */
    private String setNextMonth() {
        RepoMonthDetails repoMonthDetails = new RepoImplMonthDetails(getParent().getDbHelper());
        List<String> monthList = repoMonthDetails.getMonthList();
        String monthString = getTextViewMonthName(getView()).getText().toString();
        Integer position = monthList.indexOf(monthString);
        Integer firstIndex = 0;
        Integer lastIndex = 11;

        if (!monthString.equals(monthList.get(lastIndex))) {
            getTextViewMonthName(getView()).setText(monthList.get(position + 1));
        } else {
            getTextViewMonthName(getView()).setText(monthList.get(firstIndex));
        }
        return monthString;
    }

    private MainActivity getParent() {
        return ((MainActivity) getActivity());
    }

    private TextView getTextViewMonthName(View view) {
        return view.findViewById(R.id.textViewMonthName);
    }

    private ImageView getImageViewBackArrow(View view) {
        return view.findViewById(R.id.imageViewBackward);
    }

    private ImageView getImageViewNextArrow(View view) {
        return view.findViewById(R.id.imageViewForward);
    }

    //region initiate the table layout
    private TextView getTextViewData(String string) {
        TextView textView = new TextView(getParent());
        textView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setText(string);
        textView.setMaxLines(2);
        textView.setSingleLine(false);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.cardBlue));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.border_panchang_content);
        return textView;
    }
    /**
     * Runs on first display and after every month change, each time starting a new asynchronous
     * read of the month currently shown in the header text.
     */
    private void initTableLayout(View view) {
        TableLayout tableLayout = view.findViewById(R.id.idPanchangTable);
        LinearLayout row_layout = new LinearLayout(getContext());
        row_layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Removes children from the end until one remains, so the first child of the table
        // survives every rebuild and only the data rows are cleared.
        while (tableLayout.getChildCount() > 1) {
            View table_row = tableLayout.getChildAt(tableLayout.getChildCount() - 1);
            tableLayout.removeView(table_row);
        }
        getProgressBarOnTable(view).setVisibility(View.VISIBLE);
        // A read still in flight for the month shown before is dropped, so its rows never mix in.
        if (disposeTableLayout != null) {
            disposables.remove(disposeTableLayout);
        }
        // Reads the selected month's rows off the main thread and adds one table row per emitted
        // item on the main thread; the spinner hides only on completion, so on error it stays
        // visible, and the error goes no further than the subscriber.
        disposeTableLayout = PanchangObservable
                .readDb(getParent().getDbHelper(), getTextViewMonthName(view).getText().toString())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> makePanchang(response, view))
                .doOnError(throwable -> Log.i(TAG, "Error - " + throwable.toString()))
                .doOnComplete(() -> getProgressBarOnTable(view).setVisibility(View.GONE))
                .subscribe(response -> { }, throwable -> { });
        // Tracked in the composite so onDestroyView cancels a read still in flight.
        disposables.add(disposeTableLayout);
    }

    private ProgressBar getProgressBarOnTable(View view) {
        return view.findViewById(R.id.progressBarOnTable);
    }

    /**
     * Appends one row of fifteen cells in a fixed order, called once per item emitted by the read.
     * The cell order has to match the columns of the table's first child.
     */
    private void makePanchang(Panchang model, View view) {
        // Initialize Table Layout
        TableLayout tableLayout = view.findViewById(R.id.idPanchangTable);
        // Initialize Row for Data
        TableRow row = new TableRow(getParent());
        row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Add Data
        row.addView(getTextViewData(ArrangeDate.reformatString(model.getDate())));
        row.addView(getTextViewData(model.getDay()));
        // A "##" in a stored value becomes a line break, so a cell can show two values on separate
        // lines, for example two tithis falling on one day.
        row.addView(getTextViewData(model.getMarathiMonth().replace("##", "\n")));
        row.addView(getTextViewData(model.getTithi().replace("##", "\n")));
        row.addView(getTextViewData(model.getTimeUpToTithi().replace("##", "\n")));
        row.addView(getTextViewData(model.getNakshtra().replace("##", "\n")));
        row.addView(getTextViewData(model.getTimeUpToNakshtra().replace("##", "\n")));
        row.addView(getTextViewData(model.getYoga().replace("##", "\n")));
        row.addView(getTextViewData(model.getTimeUpToYoga().replace("##", "\n")));
        row.addView(getTextViewData(model.getKaran().replace("##", "\n")));
        row.addView(getTextViewData(model.getTimeUpToKaran().replace("##", "\n")));
        row.addView(getTextViewData(model.getMoonRashi().replace("##", "\n")));
        row.addView(getTextViewData(model.getSunrise()));
        row.addView(getTextViewData(model.getSunset()));
        row.addView(getTextViewData(model.getBharatiyaSaurDate()));
        // Add row to TableLayout
        tableLayout.addView(row);
    }

    //endregion

    //==============================main menu==============================================//

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // Shows the home action while this screen is open.
        menu.findItem(R.id.action_home).setVisible(true);
    }
    /**
     * Returns false when there is no active network, because getActiveNetworkInfo then gives null.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getParent().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
