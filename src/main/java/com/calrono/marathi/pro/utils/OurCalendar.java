/*
 * Supplies month facts from java.util.Calendar and the resource tables, plus image ids for
 * calendar cells. The facts are today's month and date, a month's length in the configured
 * currentYear and its name from the months array. matrixObservable lays a 1-based month out as a
 * weekday-by-week grid of dates. nationalHolidayObservable turns a month's holiday rows into day
 * numbers. Both observables do their work on each subscription, emit once and complete.
 * lastDateMonth, currentMonth and lingualMonthName use zero-based months while matrixObservable
 * expects 1-based ones, so callers must convert.
 */
package com.calrono.marathi.pro.utils;

import android.content.Context;

import com.calrono.marathi.pro.R;
import com.calrono.marathi.pro.database.Helper;
import com.calrono.marathi.pro.database.repository.RepoImplCollectiveDataSheet;
import com.calrono.marathi.pro.domain.OtherFestival;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Month facts and cell images for the calendar dialog and the daily view. The calendar's year is
 * the configured currentYear.
 */
public class OurCalendar {

    /**
     * Index 0 is Sunday, which matches the weekday rows of matrixObservable's grid.
     */
    private static final int[] DAY_IMAGES = {R.drawable.cal_day_sun, R.drawable.cal_day_mon,
            R.drawable.cal_day_tue, R.drawable.cal_day_wed, R.drawable.cal_day_thu,
            R.drawable.cal_day_fri, R.drawable.cal_day_sat};

    /**
     * Index date - 1, so date 1 maps to the first image. getDayImage relies on this.
     */
    private static final int[] DATE_IMAGES = {R.drawable.cal_date_01, R.drawable.cal_date_02,
            R.drawable.cal_date_03, R.drawable.cal_date_04, R.drawable.cal_date_05,
            R.drawable.cal_date_06, R.drawable.cal_date_07, R.drawable.cal_date_08,
            R.drawable.cal_date_09, R.drawable.cal_date_10, R.drawable.cal_date_11,
            R.drawable.cal_date_12, R.drawable.cal_date_13, R.drawable.cal_date_14,
            R.drawable.cal_date_15, R.drawable.cal_date_16, R.drawable.cal_date_17,
            R.drawable.cal_date_18, R.drawable.cal_date_19, R.drawable.cal_date_20,
            R.drawable.cal_date_21, R.drawable.cal_date_22, R.drawable.cal_date_23,
            R.drawable.cal_date_24, R.drawable.cal_date_25, R.drawable.cal_date_26,
            R.drawable.cal_date_27, R.drawable.cal_date_28, R.drawable.cal_date_29,
            R.drawable.cal_date_30, R.drawable.cal_date_31};

    private Context context;

    public OurCalendar(Context context) {
        this.context = context;
    }

    /**
     * A fresh instance on every call, so a caller that clears or sets fields never changes another
     * caller's calendar.
     */
    public Calendar calendar() {
        return Calendar.getInstance();
    }

    /**
     * Zero-based, as in Calendar: 0 is January.
     */
    public int currentMonth() {
        return calendar().get(Calendar.MONTH);
    }

    public int currentDate() {
        return calendar().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The number of days of a zero-based month, e.g. 1 gives 28 in 2023.
     */
    public int lastDateMonth(int month) {
        Calendar calendar = calendar();
        // clear() drops the current time fields so only the year, month and day set next are left.
        // For example, lastDateMonth(1) with currentYear 2024 gives 29.
        calendar.clear();
        calendar.set(context.getResources().getInteger(R.integer.currentYear), month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public String lingualMonthName(int month) {
        return context.getResources().getStringArray(R.array.months)[month];
    }

    /**
     * Emits the month as 7 rows, Sunday to Saturday, of 6 week columns; a cell holds its date, or
     * 0 where the month has no date. The month is 1-based here.
     */
    public Observable<Integer[][]> matrixObservable(int year, int month) {
        return Observable.create(emitter -> {
            Calendar calendar = calendar();
            calendar.clear();
            calendar.set(year, month - 1, 1);
            // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so firstCell is 0 to 6. For a
            // month starting on Wednesday, firstCell is 3.
            int firstCell = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            Integer[][] matrix = new Integer[7][6];
            for (Integer[] row : matrix) {
                // New Integer arrays hold null, so the cells are zeroed to mark days outside the
                // month.
                Arrays.fill(row, 0);
            }
            for (int date = 1; date <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); date++) {
                // Cells run down the weekdays, then across weeks. With firstCell 3, date 1 is cell
                // 3 (row 3, column 0) and date 5 is cell 7 (row 0, column 1). The largest cell is
                // 6 + 31 - 1 = 36, which is column 5, so six columns always suffice.
                int cell = firstCell + date - 1;
                matrix[cell % 7][cell / 7] = date;
            }
            emitter.onNext(matrix);
            emitter.onComplete();
        });
    }

    public int getDayImagesFromRow(int row) {
        return DAY_IMAGES[row];
    }

    public int getDayImage(int date) {
        // 0 is the empty-cell marker from the matrix and maps to no image, not to an index.
        return date == 0 ? 0 : DATE_IMAGES[date - 1];
    }

    /**
     * Emits the dates of the month's national holidays, read from their yyyy-MM-dd dates.
     */
    public Observable<List<Integer>> nationalHolidayObservable(String monthName, Helper helper) {
        return Observable.create(emitter -> {
            List<Integer> holidays = new ArrayList<>();
            for (OtherFestival holiday : new RepoImplCollectiveDataSheet(helper).getNationalHolidaysByMonth(monthName)) {
                // substring(8) keeps the dd part of yyyy-MM-dd, so "2023-08-15" gives 15.
                holidays.add(Integer.parseInt(holiday.getDate().substring(8)));
            }
            emitter.onNext(holidays);
            emitter.onComplete();
        });
    }
}
