/*
 * Reads and writes app settings in three private SharedPreferences files. One holds the chosen
 * location and rashi with their list positions, one holds the varshik month, and one holds the
 * festival month. Each save commits with apply(), which updates the in-memory copy at once and
 * writes to disk in the background, so a read right after a save sees the new value. Each getter
 * supplies its own default when the key is absent.
 */
package com.calrono.marathi.pro.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrono.marathi.pro.R;

public class Prefs
{
    /**
     * Shared by the location and rashi keys, while the month values use files of their own, so
     * clearVarshikMonthName cannot erase these.
     */
    public static final String PREFS_STORE_SANKASHTI = "STORE_SANKASHTI";
    public static final String KEY_LOCATION = "location";
    public static final String KEY_LOCATION_POSITION = "location_position";


    public static void saveLocation(Context context, String location)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_STORE_SANKASHTI,Context.MODE_PRIVATE).edit();
        // Stored trimmed; a null location throws NullPointerException here before anything is
        // written.
        editor.putString(KEY_LOCATION, location.trim());
        editor.apply();
    }

    public static String getKeyLocation(Context context)
    {
        // Falls back to the first entry of R.array.location until a location has been saved.
        return context.getSharedPreferences(PREFS_STORE_SANKASHTI,Context.MODE_PRIVATE).getString(KEY_LOCATION,
                context.getResources().getStringArray(R.array.location)[0]);
    }


    public static void saveLocationPosition(Context context, Integer position)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_STORE_SANKASHTI,Context.MODE_PRIVATE).edit();
        // A null position throws on unboxing before the edit is applied.
        editor.putInt(KEY_LOCATION_POSITION, position);
        editor.apply();
    }

    public static Integer getKeyLocationPosition(Context context)
    {
        return context.getSharedPreferences(PREFS_STORE_SANKASHTI,Context.MODE_PRIVATE).getInt(KEY_LOCATION_POSITION, 0);
    }


    public static final String KEY_RASHI_NAME = "rashi";
    public static final String KEY_RASHI_POSITION = "rashi_position";

    public static void saveRashiSelectionData(Context context,String inputText)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_STORE_SANKASHTI,Context.MODE_PRIVATE).edit();
        editor.putString(KEY_RASHI_NAME,inputText);
        editor.apply();
    }

    public static String getKeyRashiSelectionData(Context context)
    {
        // Returns the text "none" when no rashi has been saved, so callers can test for that
        // value.
        return context.getSharedPreferences(PREFS_STORE_SANKASHTI,Context.MODE_PRIVATE).getString(KEY_RASHI_NAME,"none");
    }

    public static void saveRashiPosition(Context context, Integer position)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_STORE_SANKASHTI,Context.MODE_PRIVATE).edit();
        editor.putInt(KEY_RASHI_POSITION, position);
        editor.apply();
    }

    public static Integer getKeyRashiPosition(Context context)
    {
        return context.getSharedPreferences(PREFS_STORE_SANKASHTI,Context.MODE_PRIVATE).getInt(KEY_RASHI_POSITION, 0);
    }





    public static final String KEY_MONTH_NAME = "month_name";
    public  static final String PREFS_STORE_MONTH_NAME = "STORE_MONTH";

    public static void saveVarshikMonthName(Context context, Integer month)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_STORE_MONTH_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(KEY_MONTH_NAME, month);
        editor.apply();
    }

    public static Integer getVarshikMonthName(Context context)
    {
        // -1 means no month has been saved, or that clearVarshikMonthName has removed it.
        return context.getSharedPreferences(PREFS_STORE_MONTH_NAME, Context.MODE_PRIVATE).getInt(KEY_MONTH_NAME, -1);
    }


    public static final String KEY_FESTIVAL_MONTH_NAME = "month_festival_name";
    public  static final String PREFS_STORE_FESTIVAL_MONTH_NAME = "STORE_FESTIVAL_MONTH";

    public static void saveFestivalsMonthName(Context context, Integer month)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_STORE_FESTIVAL_MONTH_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(KEY_FESTIVAL_MONTH_NAME, month);
        editor.apply();
    }

    public static Integer getFestivalsMonthName(Context context)
    {
        // Uses the same -1 default as the varshik month, but lives in its own file and is
        // untouched by clearVarshikMonthName.
        return context.getSharedPreferences(PREFS_STORE_FESTIVAL_MONTH_NAME, Context.MODE_PRIVATE).getInt(KEY_FESTIVAL_MONTH_NAME, -1);
    }

    public static void clearVarshikMonthName (Context context)
    {
        // Clears the whole STORE_MONTH file, which in this class holds only KEY_MONTH_NAME, so
        // getVarshikMonthName then returns -1.
        context.getSharedPreferences(PREFS_STORE_MONTH_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
