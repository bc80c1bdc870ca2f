/*
 * Converts digit strings between ASCII and Marathi digits using the convert_date string array,
 * where entry i holds the Marathi form of digit i. The '/' in dates and ':' in times are copied
 * unchanged. A separate helper turns a Marathi day/month pair into two integers by matching
 * against the mar_date array.
 */
package com.calrono.marathi.pro.utils;

import android.content.Context;
import android.util.Log;

import com.calrono.marathi.pro.R;

import java.util.ArrayList;

public class ConvertDate {

    private static final String TAG = ConvertDate.class.getCanonicalName();

    public static String convertDateToMarathi(Context context, String tvDate) {
        char[] c = tvDate.toCharArray();
        String[] dateList = context.getResources().getStringArray(R.array.convert_date);
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < tvDate.length(); i++) {
            if (c[i] == '/') {
                sb.append("/");
            } else {
                // Each non-slash character must be a single decimal digit, since parseInt throws
                // NumberFormatException on anything else. For example, "18/12" becomes entry 1,
                // entry 8, "/", entry 1, entry 2.
                sb.append(dateList[Integer.parseInt(String.valueOf(c[i]))]);
            }
        }
        return sb.toString();
    }

    public static String convertDateToEnglish(Context context, String tvDate) {
        char[] c = tvDate.toCharArray();
        String[] dateList = context.getResources().getStringArray(R.array.convert_date);
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < tvDate.length(); i++) {
            if (c[i] == '/') {
                sb.append("/");
            } else {
                for (int j = 0; j < dateList.length; j++) {
                    if (String.valueOf(c[i]).equals(dateList[j])) {
                        // The character's position in the array is appended as the ASCII digit. A
                        // character matching no entry is dropped, and one matching several entries
                        // appends each index.
                        sb.append(j);
                    }
                }
            }

        }
        return sb.toString();
    }

    public static String convertTimeToMarathi(Context context, String tvTime) {
        char[] c = tvTime.toCharArray();
        String[] dateList = context.getResources().getStringArray(R.array.convert_date);
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < tvTime.length(); i++) {
            if (c[i] == ':') {
                sb.append(":");
            } else {
                // Uses the same digit lookup as the date version, with ':' kept as the separator,
                // so "09:30" maps to entries 0, 9, ':', 3, 0.
                sb.append(dateList[Integer.parseInt(String.valueOf(c[i]))]);
            }
        }
        return sb.toString();
    }

    public static String convertTimeToEnglish(Context context, String tvTime) {
        char[] c = tvTime.toCharArray();
        String[] dateList = context.getResources().getStringArray(R.array.convert_date);
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < tvTime.length(); i++) {
            if (c[i] == ':') {
                sb.append(":");
            } else {
                for (int j = 0; j < dateList.length; j++) {
                    if (String.valueOf(c[i]).equals(dateList[j])) {
                        sb.append(j);
                    }
                }
            }

        }
        return sb.toString();
    }

    //Converts '१८/१२' to '18/12 format
    public static ArrayList<Integer> convertMarathiNumberToEnglish(Context context, String date) {
        // The input needs at least one '/', since dateSplit[1] is read right after the split and
        // throws otherwise.
        String[] dateSplit = date.split("/");
        Log.i(TAG, "date in marathi - " + dateSplit[0]);
        Log.i("@calrono", "month in marathi - " + dateSplit[1]);
        String[] marathiNumLi = context.getResources().getStringArray(R.array.mar_date);

        ArrayList<Integer> dateMonth = new ArrayList<>();

        int day = 0,
                month = 0;
        for (int i = 0; i < marathiNumLi.length; i++) {
            if (dateSplit[0].equals(marathiNumLi[i])) {
                // The matched entry itself is parsed. Integer.parseInt accepts any Unicode decimal
                // digit, so a Marathi entry such as १८ yields 18. A part with no match leaves its
                // value at 0.
                day = Integer.parseInt(marathiNumLi[i]);
            }
            if (dateSplit[1].equals(marathiNumLi[i])) {
                month = Integer.parseInt(marathiNumLi[i]);
            }
        }
        // Index 0 holds the day and index 1 the month.
        dateMonth.add(0, day);
        dateMonth.add(1, month);
        Log.i("@convertDate", "dateMonth - " + dateMonth);

        return dateMonth;
    }
}
