/*
 * Static calendar helpers: two build epoch-millisecond timestamps in the device's default time
 * zone, starting from the current moment, and one maps a yyyy-MM-dd date string to its short
 * Marathi weekday name.
 */
package com.calrono.marathi.pro.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalUtil {

    private static final String TAG = CalUtil.class.getCanonicalName();

    /**
     * Today's date at 10:00. Seconds and milliseconds are not reset, so they carry over from the
     * current moment.
     */
    public static Long getMorningTenHourMillis() {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.HOUR_OF_DAY, 10);
        mCalendar.set(Calendar.MINUTE, 0);
        return mCalendar.getTimeInMillis();
    }

    /**
     * Month is the zero-based Calendar value, so 0 is January and 11 is December. Seconds are
     * zeroed, but milliseconds keep the current value. Out-of-range fields roll over under the
     * default lenient Calendar, so date 32 in month 0 lands on 1 February.
     */
    public static Long getReminderMilis(Integer year, Integer month, Integer date, Integer hr24, Integer min) {

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month);
        mCalendar.set(Calendar.DATE, date);
        mCalendar.set(Calendar.HOUR_OF_DAY, hr24);
        mCalendar.set(Calendar.MINUTE, min);
        mCalendar.set(Calendar.SECOND, 0);

        return mCalendar.getTimeInMillis();
    }

    /**
     * Parses with the pattern yyyy-MM-dd and formats the weekday name. It then maps each of the
     * seven English names to its Marathi abbreviation through independent checks.
     */
    public static String getCalendarDay(String dateCal) {

        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = input.parse(dateCal);
        } catch (ParseException e) {
            Log.i(TAG, e.getMessage());
        }
        // The day name is formatted in English whatever the device locale, for the match below.
        String fullName = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(date);

        String dayInMarathi = "";

        if (fullName.equalsIgnoreCase("sunday")) {
            dayInMarathi = "रवि";
        }

        if (fullName.equalsIgnoreCase("monday")) {
            dayInMarathi = "सोम";
        }

        if (fullName.equalsIgnoreCase("tuesday")) {
            dayInMarathi = "मंगळ";
        }

        if (fullName.equalsIgnoreCase("wednesday")) {
            dayInMarathi = "बुध";
        }

        if (fullName.equalsIgnoreCase("thursday")) {
            dayInMarathi = "गुरु";
        }

        if (fullName.equalsIgnoreCase("friday")) {
            dayInMarathi = "शुक्र";
        }

        if (fullName.equalsIgnoreCase("saturday")) {
            dayInMarathi = "शनि";
        }

        return dayInMarathi;
    }
}
