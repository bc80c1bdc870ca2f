package com.calrono.marathi.pro.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.gridlayout.widget.GridLayout;

import com.calrono.marathi.pro.MainActivity;
import com.calrono.marathi.pro.R;
import com.calrono.marathi.pro.database.repository.RepoImplMonthDetails;
import com.calrono.marathi.pro.database.repository.RepoMonthDetails;
import com.calrono.marathi.pro.utils.OurCalendar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;

public class OurCalendarDialog extends DialogFragment {

    public interface OnCalendarDialogClosed {
        void onDate(int date, int month, int year);
    }

    private OnCalendarDialogClosed listener;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private OurCalendar ourCalendar;
    private int selectedMonth = 1;
    private Disposable disposableNationalHoliday;
    private RepoMonthDetails monthDetails;


    public void setOnCalendarDialogClosed(OnCalendarDialogClosed listener) {
        // A null listener is ignored, so a listener set earlier cannot be cleared through this
        // method.
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here disposes the calendar build and holiday lookups that are still pending, so
        // their callbacks cannot touch cells after the dialog is gone.
        disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The repository is created in onResume, after onCreateDialog has run, so holiday
        // callbacks depend on it being set before they deliver on the main thread.
        monthDetails= new RepoImplMonthDetails(((MainActivity)getActivity()).getDbHelper());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ourCalendar = new OurCalendar(getActivity());
        final View view = getActivity().getLayoutInflater().inflate(R.layout.our_calendar_dialog, null);

        // The fragment tag carries the starting month as a number from 1 to 12; a null or
        // non-numeric tag throws here.
        selectedMonth = Integer.parseInt(getTag());
        // The year is fixed at 2023, both here and when the month changes.
        createCalendarView(2023, selectedMonth, view);
        view.findViewById(R.id.imageViewBackward).setOnClickListener(view2 -> changeCalendar(view, view2));
        view.findViewById(R.id.imageViewForward).setOnClickListener(view2 -> changeCalendar(view, view2));

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        return builder.create();
    }


    /**
     * <p>
     * Method to change calendar based on the user Selection.
     *
     * @param view       is the parent view.
     * @param viewSender is the ImageView selected by user.
     */
    private void changeCalendar(View view, View viewSender) {
        if (viewSender.getId() == R.id.imageViewBackward) {
            // The month wraps around: going back from 1 gives 12, and going forward from 12 gives
            // 1, all within the same year.
            if (selectedMonth <= 1)
                selectedMonth = 12;
            else
                selectedMonth--;

        } else {
            if (selectedMonth >= 12)
                selectedMonth = 1;
            else
                selectedMonth++;
        }
        createCalendarView(2023, selectedMonth, view);
    }


    /**
     * <p>
     * Method to create, add and update a cell to GridView.
     *
     * @param parent       is the parent view.
     * @param id           is the item id.
     * @param gridLayout   is the grid layout.
     * @param isSunday     is the flag for Sunday.
     * @param isToday      is the flag for Today.
     * @param coloredFront is the flag for coloured.
     * @param needToClick  is the flag for clickable.
     */
    private void addCalendarCell(View parent, int id, GridLayout gridLayout, Boolean isSunday, Boolean isToday, Boolean coloredFront, Boolean needToClick, String title) {
        final ImageView imageView = new ImageView(getActivity());
        imageView.setId(id);
        // The listener captures selectedMonth when the cell is built; each redraw makes new cells,
        // so the value matches the month shown.
        imageView.setOnClickListener(view3 -> onCellClicked(imageView, needToClick, id, selectedMonth, 2023));
        imageView.setBackgroundColor(Color.WHITE);

        GridLayout.LayoutParams layoutParams;
        // Day cells take their image from the date number; weekday header cells use the id itself
        // as the drawable resource.
        if (!coloredFront) {
            layoutParams = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1f),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            imageView.setImageResource(ourCalendar.getDayImage(id));
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            layoutParams.setMargins(1, 1, 1, 1);
        } else {
            layoutParams = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1f),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            imageView.setImageResource(id);
        }
        disposableNationalHoliday = ourCalendar.nationalHolidayObservable(title, ((MainActivity)getActivity()).getDbHelper()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).doOnNext(integers -> {
            onNationalHolidays(integers, title, imageView, id, isSunday, isToday, monthDetails);
        }).subscribe(integers -> { }, throwable -> { });
        disposables.add(disposableNationalHoliday);
        // Width 0 with weight 1 splits the row evenly across the columns.
        layoutParams.width = 0;
        // The cell height is the integer resource cellHeight taken as dp; for example, 40 becomes
        // 120 px at density 3.0.
        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(R.integer.cellHeight), getResources().getDisplayMetrics());
        imageView.setLayoutParams(layoutParams);
        gridLayout.addView(imageView);
    }

    /**
     * <p>
     * Method to handle cell click.
     *
     * @param imageView     is the ImageView.
     * @param needToClick   is the flag.
     * @param dateOfCell    is the date in the cell.
     * @param month         is the month of date.
     * @param year          is the year of date.
     */
    private void onCellClicked(ImageView imageView, boolean needToClick, int dateOfCell, int month, int year) {
        // Header cells have needToClick true, and blank cells with no drawable are ignored, so
        // only date cells report back.
        if (imageView.getDrawable() == null || needToClick)
            return;

        // The dialog is dismissed only when a listener is set; without one, a tap does nothing.
        if (listener != null) {
            listener.onDate(dateOfCell, month, year);
            dismiss();
        }
    }

    /**
     * <p>
     * Method to mark national holidays.
     *
     * @param holidays      is the list of holidays.
     * @param monthName     is the month name.
     * @param imageView     is the cell item.
     * @param dateOfCell    is the date in cell.
     * @param isSunday      is the Sunday flag.
     * @param isToday       is the current date flag.
     */
    private void onNationalHolidays(List<Integer> holidays, String monthName, ImageView imageView, int dateOfCell, Boolean isSunday, Boolean isToday, RepoMonthDetails monthDetails) {
        boolean holiday = false;
       Integer marathiMonthAsNumber= monthDetails.getMonthNumberFromDatabase(monthName);
        if (!holidays.isEmpty()) {
            for (int jth = 0; jth < holidays.size(); jth++) {
                if (dateOfCell == holidays.get(jth))
                    holiday = true;
            }
        } else {
            holiday = false;
        }
        // A Sunday tint is applied first and the today tint is set after it, so on today's date
        // the today colour wins.
        if (isSunday || holiday) {
            imageView.setColorFilter(ContextCompat.getColor(getActivity(), R.color.sunColor));
        }
        // Today is marked only when the device's current month (1 to 12) equals the number stored
        // for the displayed month name; a null lookup result would fail on unboxing.
        if (isToday && (ourCalendar.calendar().get(Calendar.MONTH) + 1 == marathiMonthAsNumber)) {
            imageView.setColorFilter(ContextCompat.getColor(getActivity(), R.color.tueColor));
        }
    }

    /**
     * <p>
     * Method to create view, And display total days and highlights Sunday, Current Date of the calendar.
     *
     * @param year  is a current year.
     * @param month is the month of year.
     * @param view  is the gridView.
     */
    private void createCalendarView(int year, int month, View view) {
        ((TextView) view.findViewById(R.id.textViewMonthName)).setText(ourCalendar.lingualMonthName(month - 1));
        // Added to disposables, so closing the dialog cancels a calendar build in progress.
        disposables.add(ourCalendar.matrixObservable(year, month).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).doOnNext(integers -> {
            onCalendarMatrix(integers, view, ourCalendar.lingualMonthName(month - 1));
        }).subscribe());
    }

    /**
     * <p>
     * Method to create calender view it include headers and initialize calendar view.
     *
     * @param integers  is the months matrix.
     * @param view      is the gridView.
     * @param monthName is the name of the month.
     */
    private void onCalendarMatrix(Integer[][] integers, View view, String monthName) {
        // The grid is cleared before each redraw, so changing month replaces the cells instead of
        // adding to them.
        calendarGridLayout(view).removeAllViews();
        for (int indexRow = 0; indexRow < integers.length; indexRow++) {
            for (int indexCol = 0; indexCol < integers[indexRow].length; indexCol++) {
                // Each row begins with a header cell whose image comes from the row index, so each
                // grid row has one more cell than the matrix row.
                if (indexCol == 0) {
                    addCalendarCell(view, ourCalendar.getDayImagesFromRow(indexRow), calendarGridLayout(view), false, false, true, true, monthName);
                }
                int dateOfCell = integers[indexRow][indexCol];
                // isSunday is true for row index 0; the matrix rows are taken to be weekdays, with
                // row 0 as Sunday.
                addCalendarCell(view, dateOfCell, calendarGridLayout(view), indexRow == 0, integers[indexRow][indexCol].intValue() == getCurrentDate().intValue(), false, false, monthName);
            }
        }
    }

    private GridLayout calendarGridLayout(View view) {
        return view.findViewById(R.id.calendarLayout);
    }


    private Integer getCurrentDate() {
        return ourCalendar.calendar().get(Calendar.DAY_OF_MONTH);
    }
}
