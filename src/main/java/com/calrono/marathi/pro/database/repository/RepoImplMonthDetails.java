package com.calrono.marathi.pro.database.repository;

import android.database.Cursor;

import com.calrono.marathi.pro.database.Helper;

import java.util.ArrayList;
import java.util.List;

public class RepoImplMonthDetails implements RepoMonthDetails {

    private final Helper helper;

    public RepoImplMonthDetails(Helper helper) {
        this.helper = helper;
    }

    @Override
    public List<String> getMonthList() {
        List<String> months = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT month_name FROM month_details ORDER BY month_number", null);
        try {
            while (cursor.moveToNext()) {
                months.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return months;
    }

    @Override
    public String getMonthNameFromDatabase(Integer monthNumber) {
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT month_name FROM month_details WHERE month_number = ?",
                new String[]{String.valueOf(monthNumber)});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public Integer getMonthNumberFromDatabase(String monthName) {
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT month_number FROM month_details WHERE month_name = ?", new String[]{monthName});
        try {
            return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public String getMonthInfoFromDatabase(String monthName) {
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT month_info FROM month_details WHERE month_name = ?", new String[]{monthName});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
