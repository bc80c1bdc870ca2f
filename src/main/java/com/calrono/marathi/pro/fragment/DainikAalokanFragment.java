/*
 * Shows one day's calendar information and a personal note for that day. The date label at the top
 * of the layout is the single source of the day's key: each date change writes the label, and the
 * label text, passed through ArrangeDate.databaseFormatString, keys every repository lookup. Seven
 * show methods each read one kind of data for that key (summary, festivals, panchang, highlights,
 * auspicious day, muhurtas, Islamic date) and hide their section when nothing is stored. The note
 * EditText is saved before any date change, on pause and when the view is destroyed, and reloaded
 * once the new label is in place. A header timer alternates an ad or a random logo, chosen by
 * network state when the view is created, and is disposed with its keypad listener in
 * onDestroyView.
 */
package com.calrono.marathi.pro.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.calrono.marathi.pro.MainActivity;
import com.calrono.marathi.pro.R;
import com.calrono.marathi.pro.database.repository.RepoCollectiveDataSheet;
import com.calrono.marathi.pro.database.repository.RepoImplCollectiveDataSheet;
import com.calrono.marathi.pro.database.repository.RepoImplMuhurtas;
import com.calrono.marathi.pro.database.repository.RepoImplNotes;
import com.calrono.marathi.pro.database.repository.RepoNotes;
import com.calrono.marathi.pro.domain.Notes;
import com.calrono.marathi.pro.utils.ArrangeDate;
import com.calrono.marathi.pro.utils.CalUtil;
import com.calrono.marathi.pro.utils.ConvertDate;
import com.calrono.marathi.pro.utils.OurCalendar;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The host activity must be a MainActivity, since getParent, the repositories and the navigation
 * calls all cast getActivity to it.
 */
public class DainikAalokanFragment extends Fragment {

    /**
     * Holds whichever interval timer onCreateView started, so onDestroyView can dispose it with a
     * single clear.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Taken once when the fragment is built and read only by setCurrentMonth, so "today" is the
     * moment of creation, not of each view creation.
     */
    private Calendar calendar = Calendar.getInstance();
    public static final String KEY_FRAGMENT_NAME = "fragment_name";
    /**
     * Zero-based month (0 to 11); a missing key reads as -1, which onCreate replaces with the
     * current month.
     */
    private static final String KEY_RUNNING_MONTH = "runningMonth";
    /**
     * Day of month starting at 1; a missing key reads as -1, which onCreate replaces with the
     * current date.
     */
    private static final String KEY_RUNNING_DATE = "runningDate";
    /**
     * The date as shown on the label, used as-is when the fragment was not opened from
     * "FrontPage".
     */
    public static final String KEY_DATE = "pass_date";
    /**
     * Origin screen name; onCreateView and the back button compare it to "FrontPage", "Receiver"
     * and "notification".
     */
    public static final String KEY_COME_FROM = "come_from";
    /**
     * Built in onCreate; supplies the current month and date and, through lastDateMonth, the
     * length of a month for day stepping.
     */
    private OurCalendar ourCalendar;
    /**
     * Shared by the backward, forward and calendar-dialog handlers; together with runningMonth it
     * is the day those handlers rebuild the label from.
     */
    private int runningDate;
    /**
     * Kept in 0..11; the step handlers wrap 0 to 11 and 11 to 0 instead of changing a year.
     */
    private int runningMonth;
    private Disposable disposableHeader;
    private Disposable disposableAdd;
    /**
     * Set by either changeHeader or getAdds, whichever ran for this view, and removed from the
     * window's observer in onDestroyView.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keypadListener;
    /**
     * Replaced on every getNotesDataFromDb call; the text watcher reads it to see whether a note
     * already exists for the shown date.
     */
    RepoNotes repoNotes;

    /**
     * Logos the offline header timer picks from at random; the index range follows the array
     * length.
     */
    private int[] logoHeader = {R.drawable.logo_blue, R.drawable.logo_red, R.drawable.logo_light_blue, R.drawable.logo_green};

    /**
     * creates the fragment for the given date and origin screen
     *
     * @return DainikAalokanFragment
     */
    public static DainikAalokanFragment newInstance(String date, String comeFrom) {
        // No running date or month is stored here, so onCreate falls back to the current date and
        // month from OurCalendar.
        DainikAalokanFragment fragment = new DainikAalokanFragment();
        Bundle args = new Bundle();
        args.putString(KEY_FRAGMENT_NAME, "DainikAalokanFragment");
        args.putString(KEY_DATE, date);
        args.putString(KEY_COME_FROM, comeFrom);
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Passing -2 for both day and month makes the day and month come from the date string: element
     * 0 of the converted list is the day and element 1 a one-based month. For example, a list [5,
     * 3] gives autoRunDate 5 and autoRunMonth 2.
     */
    public static DainikAalokanFragment newInstance(Context context, int autoRunDate, int autoRunMonth, String date, String comeFrom) {

        if (autoRunDate == -2 && autoRunMonth == -2) {
            ArrayList<Integer> dateArray = ConvertDate.convertMarathiNumberToEnglish(context, date);
            autoRunDate = dateArray.get(0);
            // Subtracting 1 turns the one-based month into the zero-based form that runningMonth
            // and the step handlers use.
            autoRunMonth = dateArray.get(1) - 1;
        }

        DainikAalokanFragment fragment = new DainikAalokanFragment();
        Bundle args = new Bundle();
        args.putString(KEY_FRAGMENT_NAME, "DainikAalokanFragment");
        args.putInt(KEY_RUNNING_DATE, autoRunDate);
        args.putString(KEY_DATE, date);
        args.putInt(KEY_RUNNING_MONTH, autoRunMonth);
        args.putString(KEY_COME_FROM, comeFrom);
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Runs before onCreateView, so runningDate, runningMonth, ourCalendar and repoNotes are ready
     * for the view setup. getArguments is never null when the fragment comes from newInstance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ourCalendar = new OurCalendar(getActivity());
        int runningMonth = getArguments().getInt(KEY_RUNNING_MONTH, -1);
        int runningDate = getArguments().getInt(KEY_RUNNING_DATE, -1);
        // -1 is the default when the key is absent; for example, arguments from the two-argument
        // newInstance give the current month here.
        this.runningMonth = (runningMonth == -1 ? ourCalendar.currentMonth() : runningMonth);
        this.runningDate = (runningDate == -1 ? ourCalendar.currentDate() : runningDate);
        // Without this, onPrepareOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
        repoNotes = new RepoImplNotes(getParent().getDbHelper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters below: each branch sets the date label before the show methods and the
        // notes load, because their keys come from that label.
        final View view = inflater.inflate(R.layout.fragment_dainik_aalokan, container, false);

        getParent().getSupportActionBar().setDisplayShowTitleEnabled(false);

        getEditTextNotes(view).clearFocus();

        // Each branch below loads the notes again after its label is set, and that later load
        // decides what the EditText finally shows.
        getNotesDataFromDb(view);
        // The watcher is attached now, so the later setText calls from getNotesDataFromDb pass
        // through it and update the tick icon.
        editTextClick(view);

        // Online, the header cycles ads every 15 seconds; offline, it cycles logos every 5
        // seconds. Only one of the two timers and keypad listeners exists per view.
        if (isNetworkAvailable()) {
            getAdds(view);
        } else {


            changeHeader(view);

        }

        //change logo on actionBar
        setActionBarLogo();

        textViewMonthNameClick(view);

        previousMonthClick(view);

        nextMonthClick(view);

        imageViewAlarmClick(view);

        imageViewBackButtonClick(view);

        // From "FrontPage" the day shown is the device date; from any other origin it is the label
        // string passed in KEY_DATE.
        if (getArguments().getString(KEY_COME_FROM).equals("FrontPage")) {

            // Writes the month label and week name, then returns the database key built from the
            // label.
            String formatedDate = setCurrentMonth(view);

            showDailySummaryInfo(view, formatedDate);

            showfestivalsInfo(view, formatedDate);

            showPanchangInfo(view, formatedDate);

            showDailyHilightsInfo(view, formatedDate);

            showShubhAshubhInfo(view, formatedDate);

            showDailyMuhurtasInfo(view, formatedDate);

            showMuslimDateInfo(view, formatedDate);

            getNotesDataFromDb(view);


        } else {

            // The label is set first so the week name and each lookup below can derive their key
            // from it.
            getTextViewMonthName(view).setText(getArguments().getString(KEY_DATE));
            getTextViewWeekName(view).setText(CalUtil.getCalendarDay(ArrangeDate.databaseFormatString(getTextViewMonthName(view).getText().toString())));

            showDailySummaryInfo(view, ArrangeDate.databaseFormatString(getArguments().getString(KEY_DATE)));

            showfestivalsInfo(view, ArrangeDate.databaseFormatString(getArguments().getString(KEY_DATE)));

            showPanchangInfo(view, ArrangeDate.databaseFormatString(getArguments().getString(KEY_DATE)));

            showDailyHilightsInfo(view, ArrangeDate.databaseFormatString(getArguments().getString(KEY_DATE)));

            showShubhAshubhInfo(view, ArrangeDate.databaseFormatString(getArguments().getString(KEY_DATE)));

            showDailyMuhurtasInfo(view, ArrangeDate.databaseFormatString(getArguments().getString(KEY_DATE)));

            showMuslimDateInfo(view, ArrangeDate.databaseFormatString(getArguments().getString(KEY_DATE)));


            getNotesDataFromDb(view);
        }


        return view;
    }

    @Override
    public void onPause() {
        // A non-empty note is written when the fragment pauses; an empty EditText causes no write.
        super.onPause();

        if (getView() != null && getEditTextNotes(getView()).getText().toString().length() > 0) {
            saveNotesData(getView());
        }

    }

    @Override
    public void onDestroyView() {
        // getView is still non-null here because super.onDestroyView has not run yet, so the last
        // note can still be read and saved.
        if (getView() != null && getEditTextNotes(getView()).getText().toString().length() > 0) {
            saveNotesData(getView());
        }
        // clear disposes both interval timers but leaves the container usable, so the timers can
        // be added again when the view is next created. The keypad listener went to the window's
        // observer when the view was attached, and is taken off it there.
        disposables.clear();
        getParent().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keypadListener);

        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The keyboard would otherwise stay up over whatever screen comes next.
        hideSoftKeyboard();
    }

    /**
     * Uses the window token of the activity's focused view; with no focused view nothing happens.
     * The result is true in every case.
     */
    public boolean hideSoftKeyboard() {
        if (getParent().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getParent().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getParent().getCurrentFocus().getWindowToken(), 0);
        }
        return true;
    }

    /**
     * Chooses between update and insert by whether the repository already has a non-empty note for
     * the label's date. getNoteMsg must return a non-null string, as length is called on it.
     */
    private void saveNotesData(View view) {
        RepoNotes repoNotes = new RepoImplNotes(((MainActivity) getActivity()).getDbHelper());

        if (repoNotes.getNoteMsg(ArrangeDate.databaseFormatString(getTextViewMonthName(view).getText().toString())).length() > 0) {
            updateNotes(view, ArrangeDate.databaseFormatString(getTextViewMonthName(view).getText().toString()));
        } else {
            saveNotes(view, ArrangeDate.databaseFormatString(getTextViewMonthName(view).getText().toString()));
        }


    }

    /**
     * Also replaces the repoNotes field, which the text watcher then uses. A missing or empty
     * stored note clears the EditText.
     */
    private void getNotesDataFromDb(View view) {

        repoNotes = new RepoImplNotes(((MainActivity) getActivity()).getDbHelper());
        if (repoNotes.getNoteMsg(ArrangeDate.databaseFormatString(getTextViewMonthName(view).getText().toString())).length() > 0) {
            getEditTextNotes(view).setText(repoNotes.getNoteMsg(ArrangeDate.databaseFormatString(getTextViewMonthName(view).getText().toString())));
        } else {
            getEditTextNotes(view).setText("");
        }

    }

    /**
     * The watcher does two jobs: it rewrites an existing stored note whenever a change starts at
     * offset 0, and it shows the tick icon only while the text is non-empty.
     */
    private void editTextClick(final View rootView) {

        getEditTextNotes(rootView).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


                // A change at offset 0 covers typing at the front and every setText call. The
                // whole current text is written, and only when a non-empty note is already stored.
                if (start == 0 && repoNotes.getNoteMsg(ArrangeDate.databaseFormatString(getTextViewMonthName(rootView).getText().toString())).length() > 0) {
                    updateNotes(rootView, ArrangeDate.databaseFormatString(getTextViewMonthName(rootView).getText().toString()));
                }


                if (charSequence.toString().length() > 0) {
                    rootView.findViewById(R.id.imageViewTick).setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the icon's space in the layout, so the row does not shift as
                    // text appears or disappears.
                    rootView.findViewById(R.id.imageViewTick).setVisibility(View.INVISIBLE);
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Sends the full EditText text for the given date key to the repository; each call opens a new
     * repository on the activity's database helper.
     */
    private void updateNotes(View rootView, String formatedDate) {

        RepoNotes repoNotes = new RepoImplNotes(((MainActivity) getActivity()).getDbHelper());
        Notes notes = new Notes();
        notes.setDate(formatedDate);
        notes.setNotesMsg(getEditTextNotes(rootView).getText().toString());
        repoNotes.updateNotes(notes);

    }

    /**
     * Inserts a new row for the date key with the current EditText text.
     */
    private void saveNotes(View view, String formatedDate) {
        RepoNotes repoNotes = new RepoImplNotes(((MainActivity) getActivity()).getDbHelper());
        Notes notes = new Notes();

        notes.setDate(formatedDate);
        notes.setNotesMsg(!((EditText) view.findViewById(R.id.editTextNotes)).getText().toString().isEmpty() ? ((EditText) view.findViewById(R.id.editTextNotes)).getText().toString() : "");

        repoNotes.saveNotes(notes);
    }

    private void imageViewBackButtonClick(final View view) {

        // Opened from "Receiver", "notification" or "FrontPage", the front page replaces the main
        // container. Otherwise one back-stack entry is popped.
        getImageViewBackButton(view).setOnClickListener(view1 -> {
            if (getArguments().getString(KEY_COME_FROM).equals("Receiver") || getArguments().getString(KEY_COME_FROM).equals("notification") || getArguments().getString(KEY_COME_FROM).equals("FrontPage")) {

                getParent().runFragmentTransaction(R.id.frameMainContainer, FrontPageFragment.newInstance());

            } else {
                getParent().popBackStack(1);
            }
        });
    }



    /**
     * Offline header mode: the logo rotates every 5 seconds and is hidden while the keypad is
     * open.
     */
    private void changeHeader(View view) {


        // Example: a root height of 2000 px and r.bottom at 1200 give keypadHeight 800. That
        // exceeds 300 (15% of 2000), so the logo is hidden.
        view.getViewTreeObserver().addOnGlobalLayoutListener(keypadListener = () -> {
            Rect r = new Rect();
            view.getWindowVisibleDisplayFrame(r);
            int screenHeight = view.getRootView().getHeight();

            // r.bottom is the position above soft keypad or device button.
            // if keypad is shown, the r.bottom is smaller than that before.
            int keypadHeight = screenHeight - r.bottom;

            if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.

                // keyboard is opened
                view.findViewById(R.id.imageViewOfLogo).setVisibility(View.GONE);

            }
        });


        // Ticks start 5 seconds after subscribing and run on the io scheduler, but view changes
        // happen on the main thread. Each tick shows the logo again, even after the keypad
        // listener hid it.
        disposableHeader = Flowable
                .interval(5, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(timer -> {

                    view.findViewById(R.id.adView).setVisibility(View.GONE);
                    // Math.random() * 4 is floored by the cast to an index from 0 to 3. For
                    // example, 0.6 gives 2.4, which picks index 2.
                    view.findViewById(R.id.imageViewOfLogo).setVisibility(View.VISIBLE);
                    ((ImageView) view.findViewById(R.id.imageViewOfLogo)).setImageResource(this.logoHeader[(int) (Math.random() * this.logoHeader.length)]);

                });

        disposables.add(disposableHeader);


    }

    /**
     * Online header mode: an ad request is sent every 15 seconds and the ad view is hidden while
     * the keypad is open.
     */
    private void getAdds(View view) {

        view.getViewTreeObserver().addOnGlobalLayoutListener(keypadListener = () -> {
            Rect r = new Rect();
            view.getWindowVisibleDisplayFrame(r);
            int screenHeight = view.getRootView().getHeight();

            // r.bottom is the position above soft keypad or device button.
            // if keypad is shown, the r.bottom is smaller than that before.
            int keypadHeight = screenHeight - r.bottom;

            if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                // keyboard is opened
                view.findViewById(R.id.adView).setVisibility(View.GONE);

            }
        });


        // Flowable.interval waits one full period before its first tick, so the first ad loads 15
        // seconds after the view is created.
        disposableAdd = Flowable
                .interval(15, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(timer -> {

                    AdView adView = view.findViewById(R.id.adView);
                    view.findViewById(R.id.imageViewOfLogo).setVisibility(View.GONE);
                    adView.setVisibility(View.VISIBLE);
                    // A new request is built and loaded on every tick, so the ad refreshes at the
                    // timer's rate while the view exists.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                });

        disposables.add(disposableAdd);


    }

    /**
     * Returns local midnight of today in epoch milliseconds, by setting hour, minute, second and
     * millisecond to their minimums.
     */
    private Long getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getMinimum(Calendar.MILLISECOND));

        return calendar.getTimeInMillis();
    }

    /**
     * Formats today's midnight as day/month/four-digit year, padded; day 5 of month 3 prints as
     * 05/03/ followed by the year.
     */
    private String getCurrentDate() {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

        return format.format(getCurrentTime());
    }

    /**
     * Returns true when the label's date is today or later. Both sides are parsed with the same
     * day/month/year pattern, so both sit at midnight and the same day compares as not before.
     */
    private Boolean checkIsDateValid(View view) {

        Date eventDate = null;
        Date todayDate = null;


        try {
            // The label holds Marathi digits, so it is converted to English digits before
            // SimpleDateFormat can parse it.
            eventDate = new SimpleDateFormat("dd/MM/yyyy").parse(ConvertDate.convertDateToEnglish(getContext(), getTextViewMonthName(view).getText().toString()));
            todayDate = new SimpleDateFormat("dd/MM/yyyy").parse(getCurrentDate());

        } catch (ParseException e) {
            e.getMessage();
        }

        return !eventDate.before(todayDate);

    }

    private void imageViewAlarmClick(final View view) {
        // A reminder dialog opens only for today or a later date. Earlier dates get a snackbar
        // message instead.
        view.findViewById(R.id.imageViewAlarm).setOnClickListener(view1 -> {

            if (checkIsDateValid(view)) {
                CustomDialogRerminderFragment
                        .newInstance(getTextViewMonthName(view).getText().toString())
                        .show(getParent().getSupportFragmentManager(), "CustomDialogRerminderFragment");
                // Sets the activity window to full width and content height after the dialog is
                // shown.
                getParent().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                snack(getResources().getString(R.string.please_select_proper_date));
            }


        });
    }

    private void textViewMonthNameClick(final View view) {

        // Tapping the label area opens the calendar dialog for picking any day.
        getRelativeLayoutTextViewMonthName(view).setOnClickListener(view1 -> onMonthNameClick(view));
    }

    private EditText getEditTextNotes(View view) {
        return view.findViewById(R.id.editTextNotes);
    }

    /**
     * The dialog reports a one-based month, which is stored zero-based in runningMonth. The
     * current note is saved first, as in the step handlers, so it is keyed to the old label.
     */
    private void onMonthNameClick(final View view) {
        OurCalendarDialog ourCalendarDialog = new OurCalendarDialog();
        ourCalendarDialog.setOnCalendarDialogClosed((day, month, year) -> {
            if (getEditTextNotes(view).getText().toString().length() > 0) {
                saveNotesData(view);
            }
            runningMonth = month - 1;
            runningDate = day;
            String testMonth = (month < 10 ? "0" + month : month) + "";
            String testDay = (day < 10 ? "0" + day : day) + "";

            // Builds a year/month/day string with month and day padded. For example, runningMonth
            // 2 and runningDate 5 give 2023/03/05.
            String date = (2023 + "-" + (runningMonth + 1 < 10 ? "0" + (runningMonth + 1) : runningMonth + 1) + "-" + (runningDate < 10 ? "0" + runningDate : runningDate)).replace("-", "/");

            // Converts to Marathi digits and turns slashes into dashes, giving the key the show
            // methods look up.
            String formatedDate = ConvertDate.convertDateToMarathi(getContext(), date).replace("/", "-");

            showDailySummaryInfo(view, formatedDate);

            showfestivalsInfo(view, formatedDate);

            showPanchangInfo(view, formatedDate);

            showDailyHilightsInfo(view, formatedDate);

            showShubhAshubhInfo(view, formatedDate);

            showDailyMuhurtasInfo(view, formatedDate);

            showMuslimDateInfo(view, formatedDate);

            // The label is updated before the notes load and week name below, because both read
            // their date from it.
            getTextViewMonthName(view).setText(ArrangeDate.reformatString(formatedDate));

            getNotesDataFromDb(view);
            getTextViewWeekName(view).setText(CalUtil.getCalendarDay(ArrangeDate.databaseFormatString(getTextViewMonthName(view).getText().toString())));
        });
        // The dialog tag is the one-based running month.
        ourCalendarDialog.show(getActivity().getSupportFragmentManager(), String.valueOf(runningMonth + 1));
    }

    /**
     * Moves the shown day back by one, saving the current note first.
     */
    private void previousMonthClick(View view) {

        view.findViewById(R.id.imageViewBackward).setOnClickListener(view1 -> {
            if (getEditTextNotes(view).getText().toString().length() > 0) {
                saveNotesData(view);
            }
            view.findViewById(R.id.linearLayoutNotes).clearFocus();
            // On day 1 the previous month's last day is used, and January (0) wraps to December
            // (11). For example, runningMonth 0 and runningDate 1 become runningMonth 11 and
            // runningDate lastDateMonth(11).
            if (runningDate <= 1) {
                runningMonth = (runningMonth <= 0 ? 11 : runningMonth - 1);
                runningDate = ourCalendar.lastDateMonth(runningMonth);
            } else {
                runningDate -= 1;
            }

            String date = (2023 + "-" + (runningMonth + 1 < 10 ? "0" + (runningMonth + 1) : runningMonth + 1) + "-" + (runningDate < 10 ? "0" + runningDate : runningDate)).replace("-", "/");

            String formatedDate = ConvertDate.convertDateToMarathi(getContext(), date).replace("/", "-");

            showDailySummaryInfo(view, formatedDate);

            showfestivalsInfo(view, formatedDate);

            showPanchangInfo(view, formatedDate);

            showDailyHilightsInfo(view, formatedDate);

            showShubhAshubhInfo(view, formatedDate);

            showDailyMuhurtasInfo(view, formatedDate);

            showMuslimDateInfo(view, formatedDate);

            getTextViewMonthName(view).setText(ArrangeDate.reformatString(formatedDate));

            getNotesDataFromDb(view);
            getTextViewWeekName(view).setText(CalUtil.getCalendarDay(ArrangeDate.databaseFormatString(getTextViewMonthName(view).getText().toString())));
        });
    }

    /**
     * Moves the shown day forward by one, saving the current note first.
     */
    private void nextMonthClick(View view) {
        view.findViewById(R.id.imageViewForward).setOnClickListener(view1 -> {
            if (getEditTextNotes(view).getText().toString().length() > 0) {
                saveNotesData(view);
            }
            view.findViewById(R.id.linearLayoutNotes).clearFocus();
            // On or past the month's last day, the next day is day 1 of the following month, and
            // December (11) wraps to January (0). For example, runningMonth 1 on lastDateMonth(1)
            // becomes runningMonth 2 and runningDate 1.
            if (runningDate >= (ourCalendar.lastDateMonth(runningMonth))) {
                runningMonth = runningMonth >= 11 ? 0 : runningMonth + 1;
                runningDate = 1;
            } else {
                runningDate += 1;
            }

            String date = (2023 + "-" + (runningMonth + 1 < 10 ? "0" + (runningMonth + 1) : runningMonth + 1) + "-" + (runningDate < 10 ? "0" + runningDate : runningDate)).replace("-", "/");

            String formatedDate = ConvertDate.convertDateToMarathi(getContext(), date).replace("/", "-");

            showDailySummaryInfo(view, formatedDate);

            showfestivalsInfo(view, formatedDate);

            showPanchangInfo(view, formatedDate);

            showDailyHilightsInfo(view, formatedDate);

            showShubhAshubhInfo(view, formatedDate);

            showDailyMuhurtasInfo(view, formatedDate);

            showMuslimDateInfo(view, formatedDate);

            getTextViewMonthName(view).setText(ArrangeDate.reformatString(formatedDate));

            getNotesDataFromDb(view);

            getTextViewWeekName(view).setText(CalUtil.getCalendarDay(ArrangeDate.databaseFormatString(getTextViewMonthName(view).getText().toString())));


        });
    }

    /**
     * Writes the label from the year resource and Marathi month and day strings joined by dashes,
     * without zero padding. The week name uses a separately built, padded year-month-day string.
     * Returns the database key derived from the finished label.
     */
    @Deprecated
    private String setCurrentMonth(View view) {

        Integer month = calendar.get(Calendar.MONTH) + 1;

        Integer date = calendar.get(Calendar.DATE);


        getTextViewMonthName(view).setText(ArrangeDate.reformatString(getResources().getString(R.string.year) + "-" + setTextViewInMarathi(month) + "-" + setTextViewInMarathi(date)));
        getTextViewWeekName(view).setText(CalUtil.getCalendarDay(("2023-" + (month < 10 ? "0" + month : month) + "-" + (date < 10 ? "0" + date : date))));

        return ArrangeDate.databaseFormatString(getTextViewMonthName(view).getText().toString());

    }

    /**
     * Maps 1 to 31 to their string resources in order; a number outside that range comes back as
     * its plain decimal string.
     */
    @Deprecated
    private String setTextViewInMarathi(Integer number) {

        String value = String.valueOf(number);

        if (value.equals("1")) {
            value = getResources().getString(R.string.one);
        }
        if (value.equals("2")) {
            value = getResources().getString(R.string.two);
        }
        if (value.equals("3")) {
            value = getResources().getString(R.string.three);
        }
        if (value.equals("4")) {
            value = getResources().getString(R.string.four);
        }
        if (value.equals("5")) {
            value = getResources().getString(R.string.five);
        }
        if (value.equals("6")) {
            value = getResources().getString(R.string.six);
        }
        if (value.equals("7")) {
            value = getResources().getString(R.string.seven);
        }
        if (value.equals("8")) {
            value = getResources().getString(R.string.eight);
        }
        if (value.equals("9")) {
            value = getResources().getString(R.string.nine);
        }
        if (value.equals("10")) {
            value = getResources().getString(R.string.ten);
        }
        if (value.equals("11")) {
            value = getResources().getString(R.string.eleven);
        }
        if (value.equals("12")) {
            value = getResources().getString(R.string.twelve);
        }
        if (value.equals("13")) {
            value = getResources().getString(R.string.thirteen);
        }
        if (value.equals("14")) {
            value = getResources().getString(R.string.fourteen);
        }
        if (value.equals("15")) {
            value = getResources().getString(R.string.fifteen);
        }
        if (value.equals("16")) {
            value = getResources().getString(R.string.sixteen);
        }
        if (value.equals("17")) {
            value = getResources().getString(R.string.seventeen);
        }
        if (value.equals("18")) {
            value = getResources().getString(R.string.eighteen);
        }
        if (value.equals("19")) {
            value = getResources().getString(R.string.nineteen);
        }
        if (value.equals("20")) {
            value = getResources().getString(R.string.twenty);
        }
        if (value.equals("21")) {
            value = getResources().getString(R.string.twentyone);
        }
        if (value.equals("22")) {
            value = getResources().getString(R.string.twentytwo);
        }
        if (value.equals("23")) {
            value = getResources().getString(R.string.twentythree);
        }
        if (value.equals("24")) {
            value = getResources().getString(R.string.twentyfour);
        }
        if (value.equals("25")) {
            value = getResources().getString(R.string.twentyfive);
        }
        if (value.equals("26")) {
            value = getResources().getString(R.string.twentysix);
        }
        if (value.equals("27")) {
            value = getResources().getString(R.string.twentyseven);
        }
        if (value.equals("28")) {
            value = getResources().getString(R.string.twentyeight);
        }
        if (value.equals("29")) {
            value = getResources().getString(R.string.twentynine);
        }
        if (value.equals("30")) {
            value = getResources().getString(R.string.thirty);
        }
        if (value.equals("31")) {
            value = getResources().getString(R.string.thirtyone);
        }

        return value;
    }

    /**
     * Each show method follows this pattern: a null lookup hides the section's container, and any
     * other result shows the container and puts the text in its TextView. Lookups here run twice,
     * once for the null test and once for the text.
     */
    private void showDailyHilightsInfo(View view, String formatedDate) {
        RepoCollectiveDataSheet repoCollectiveDataSheet = new RepoImplCollectiveDataSheet(getParent().getDbHelper());

        if (repoCollectiveDataSheet.getDailyHighLights(formatedDate) == null) {
            getRelativeLayoutDinVishesh(view).setVisibility(View.GONE);
        } else {
            getRelativeLayoutDinVishesh(view).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.textViewDV)).setText(repoCollectiveDataSheet.getDailyHighLights(formatedDate));
        }

    }

    private void showShubhAshubhInfo(View view, String formatedDate) {

        RepoCollectiveDataSheet repoCollectiveDataSheet = new RepoImplCollectiveDataSheet(getParent().getDbHelper());

        if (repoCollectiveDataSheet.getShubhAshubhDay(formatedDate) == null) {
            getRelativeLayoutShubhAshubhDivas(view).setVisibility(View.GONE);
        } else {
            getRelativeLayoutShubhAshubhDivas(view).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.textViewSADivas)).setText(repoCollectiveDataSheet.getShubhAshubhDay(formatedDate));
        }
    }

    /**
     * Joins the day's muhurtas with a comma and space: ["A", "B", "C"] becomes "A, B, C", since no
     * comma follows the item equal to the last one. An empty list hides the section, and the
     * repository must return a list, not null.
     */
    private void showDailyMuhurtasInfo(View view, String formatedDate) {
        RepoImplMuhurtas repoMuhurtas = new RepoImplMuhurtas(getParent().getDbHelper());
        List<String> muhurtas = repoMuhurtas.getTodayMuhurt(formatedDate);

        StringBuilder stringBuilder = new StringBuilder();
        for (String muhurt : muhurtas) {
            stringBuilder.append(muhurt);
            // The comma is skipped for any item equal to the last item, not only the final
            // position.
            if (muhurtas.size() > 1 && !muhurt.equals(muhurtas.get(muhurtas.size() - 1))) {
                stringBuilder.append(",");
            }

            // Inside the loop the list is always non-empty, so the else branch never runs; a space
            // follows each comma just added.
            if (muhurtas.size() != 0) {
                if (stringBuilder.toString().endsWith(",")) {
                    stringBuilder.append(" ");
                }
            } else {
                stringBuilder.append(" ");
            }
        }

        if (muhurtas.isEmpty()) {
            getRelativeLayoutAajMuhurt(view).setVisibility(View.GONE);
        } else {
            getRelativeLayoutAajMuhurt(view).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.textViewAM)).setText(stringBuilder.toString());
        }

    }

    /**
     * Same null-hides pattern for the Islamic date text of the day.
     */
    private void showMuslimDateInfo(View view, String formatedDate) {
        RepoCollectiveDataSheet repoCollectiveDataSheet = new RepoImplCollectiveDataSheet(getParent().getDbHelper());

        if (repoCollectiveDataSheet.getIslamicDate(formatedDate) == null) {
            getRelativeLayoutMuslimTarikh(view).setVisibility(View.GONE);
        } else {
            getRelativeLayoutMuslimTarikh(view).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.textViewMT)).setText(repoCollectiveDataSheet.getIslamicDate(formatedDate));
        }
    }

    /**
     * Same null-hides pattern for the day's panchang text.
     */
    private void showPanchangInfo(View view, String formatedDate) {

        RepoCollectiveDataSheet repoCollectiveDataSheet = new RepoImplCollectiveDataSheet(getParent().getDbHelper());

        if (repoCollectiveDataSheet.getDailyPanchang(formatedDate) == null) {
            getRelativeLayoutPanchangMahiti(view).setVisibility(View.GONE);
        } else {

            getRelativeLayoutPanchangMahiti(view).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.textViewPM)).setText(repoCollectiveDataSheet.getDailyPanchang(formatedDate));

        }
    }

    /**
     * Shows the blue logo as the action bar's home display; the title was turned off in
     * onCreateView.
     */
    private void setActionBarLogo() {
        getParent().getSupportActionBar().setDisplayShowHomeEnabled(true);
        getParent().getSupportActionBar().setLogo(R.drawable.logo_blue);
        getParent().getSupportActionBar().setDisplayUseLogoEnabled(true);
    }

    /**
     * Unlike the other show methods, the festivals lookup runs once and its result is reused for
     * both the test and the text.
     */
    private void showfestivalsInfo(View view, String formatedDate) {
        RepoImplCollectiveDataSheet repoImplCollectiveDataSheet = new RepoImplCollectiveDataSheet(getParent().getDbHelper());

        String festivalsData = repoImplCollectiveDataSheet.getFestivals(formatedDate);
        if (festivalsData == null) {
            getRelativeLayoutSanUtsav(view).setVisibility(View.GONE);
        } else {
            getRelativeLayoutSanUtsav(view).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.textViewSU)).setText(festivalsData);
        }

    }

    /**
     * Same null-hides pattern for the day's summary text.
     */
    private void showDailySummaryInfo(View view, String formatedDate) {

        RepoCollectiveDataSheet repoCollectiveDataSheet = new RepoImplCollectiveDataSheet(getParent().getDbHelper());

        if (repoCollectiveDataSheet.getDaySummary(formatedDate) == null) {
            getRelativeLayoutSaranshMahiti(view).setVisibility(View.GONE);
        } else {
            getRelativeLayoutSaranshMahiti(view).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.textViewSM)).setText(repoCollectiveDataSheet.getDaySummary(formatedDate));
        }
    }

    private ImageView getImageViewBackButton(View view) {
        return view.findViewById(R.id.imageViewBackButton);
    }

    /**
     * Each section getter looks up its container by id under the given root on every call; all of
     * them are LinearLayouts.
     */
    private LinearLayout getRelativeLayoutSaranshMahiti(View view) {
        return view.findViewById(R.id.ralativeLayoutSaranshMahiti);
    }

    private LinearLayout getRelativeLayoutDinVishesh(View view) {
        return view.findViewById(R.id.relativeLayoutDinVishesh);
    }

    private LinearLayout getRelativeLayoutSanUtsav(View view) {
        return view.findViewById(R.id.ralativeLayoutSanUtsav);
    }

    private LinearLayout getRelativeLayoutPanchangMahiti(View view) {
        return view.findViewById(R.id.ralativeLayoutPanchangMahiti);
    }

    private LinearLayout getRelativeLayoutShubhAshubhDivas(View view) {
        return view.findViewById(R.id.ralativeLayoutShubhAshubhDivas);
    }

    private LinearLayout getRelativeLayoutMuslimTarikh(View view) {
        return view.findViewById(R.id.ralativeLayoutMuslimTarikh);
    }

    private LinearLayout getRelativeLayoutAajMuhurt(View view) {
        return view.findViewById(R.id.ralativeLayoutAajMuhurt);
    }


    /**
     * Null when the fragment is not attached; callers in listeners and timers assume it is
     * attached.
     */
    private MainActivity getParent() {
        return (MainActivity) getActivity();
    }


    private TextView getTextViewMonthName(View view) {
        return view.findViewById(R.id.textViewMonthName);
    }

    private RelativeLayout getRelativeLayoutTextViewMonthName(View view) {
        return view.findViewById(R.id.relativeLayoutTextViewMonthName);
    }

    private TextView getTextViewWeekName(View view) {
        return view.findViewById(R.id.textViewWeekName);
    }


    /**
     * Called because onCreate set the options menu on; the menu must contain action_home, which is
     * made visible here.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_home).setVisible(true);
    }

    /**
     * True only when there is an active network that reports connected; it is checked once per
     * view creation to pick the header mode.
     */
    public final boolean isNetworkAvailable() {

        Context context = getParent();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The Muslim date section view anchors the Snackbar, which Snackbar.make uses to find a parent
     * to show in. The fragment's view must exist when this runs.
     */
    private void snack(String message) {
        Snackbar snackbar = Snackbar.make(getView().findViewById(R.id.ralativeLayoutMuslimTarikh), message, Snackbar.LENGTH_SHORT);

        View sbView = snackbar.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.snack));
        snackbar.show();
    }

}
