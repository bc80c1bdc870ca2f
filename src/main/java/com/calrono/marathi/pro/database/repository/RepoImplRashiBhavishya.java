package com.calrono.marathi.pro.database.repository;

import android.database.Cursor;

import com.calrono.marathi.pro.database.Helper;

public class RepoImplRashiBhavishya implements RepoRashiBhavishya {

    private final Helper helper;

    public RepoImplRashiBhavishya(Helper helper) {
        this.helper = helper;
    }

    @Override
    public String getRashiDetailsByMonth(String rashi, String monthName) {
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT details FROM rashi_bhavishya WHERE rashi = ? AND month = ?", new String[]{rashi, monthName});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
