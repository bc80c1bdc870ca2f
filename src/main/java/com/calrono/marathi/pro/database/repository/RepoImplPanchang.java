package com.calrono.marathi.pro.database.repository;

import android.database.Cursor;

import com.calrono.marathi.pro.database.Helper;
import com.calrono.marathi.pro.domain.Panchang;

import java.util.ArrayList;
import java.util.List;

public class RepoImplPanchang {

    private final Helper helper;

    public RepoImplPanchang(Helper helper) {
        this.helper = helper;
    }

    /**
     * The panchang rows of one month, by its Marathi name, in date order.
     */
    public List<Panchang> getPanchangInfo(String monthName) {
        List<Panchang> rows = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT date, day, marathi_month, tithi, tithi_upto, nakshatra, nakshatra_upto, yoga, yoga_upto,"
                        + " karan, karan_upto, moon_rashi, sunrise, sunset, saur_date"
                        + " FROM panchang WHERE month = ? ORDER BY date", new String[]{monthName});
        try {
            while (cursor.moveToNext()) {
                Panchang panchang = new Panchang();
                panchang.setDate(cursor.getString(0));
                panchang.setDay(cursor.getString(1));
                panchang.setMarathiMonth(cursor.getString(2));
                panchang.setTithi(cursor.getString(3));
                panchang.setTimeUpToTithi(cursor.getString(4));
                panchang.setNakshtra(cursor.getString(5));
                panchang.setTimeUpToNakshtra(cursor.getString(6));
                panchang.setYoga(cursor.getString(7));
                panchang.setTimeUpToYoga(cursor.getString(8));
                panchang.setKaran(cursor.getString(9));
                panchang.setTimeUpToKaran(cursor.getString(10));
                panchang.setMoonRashi(cursor.getString(11));
                panchang.setSunrise(cursor.getString(12));
                panchang.setSunset(cursor.getString(13));
                panchang.setBharatiyaSaurDate(cursor.getString(14));
                rows.add(panchang);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }
}
