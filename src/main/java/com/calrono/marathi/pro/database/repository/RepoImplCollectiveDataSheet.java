package com.calrono.marathi.pro.database.repository;

import android.database.Cursor;

import com.calrono.marathi.pro.database.Helper;
import com.calrono.marathi.pro.domain.OtherFestival;

import java.util.ArrayList;
import java.util.List;

public class RepoImplCollectiveDataSheet implements RepoCollectiveDataSheet {

    private final Helper helper;

    public RepoImplCollectiveDataSheet(Helper helper) {
        this.helper = helper;
    }

    @Override
    public Boolean isDateValid(String date) {
        return helper.readFirst("SELECT 1 FROM collective_data_sheet WHERE date_english = ?", date) != null;
    }

    @Override
    public List<OtherFestival> getFestivalListByMonth(String monthName) {
        return getListByMonth("festivals", monthName);
    }

    @Override
    public List<OtherFestival> getNationalHolidaysByMonth(String monthName) {
        return getListByMonth("national_holiday", monthName);
    }

    @Override
    public String getDaySummary(String date) {
        return getText("day_summary", date);
    }

    @Override
    public String getFestivals(String date) {
        return getText("festivals", date);
    }

    @Override
    public String getDailyPanchang(String date) {
        return getText("daily_panchang", date);
    }

    @Override
    public String getDailyHighLights(String date) {
        return getText("daily_highlights", date);
    }

    @Override
    public String getShubhAshubhDay(String date) {
        return getText("shubh_ashubh", date);
    }

    @Override
    public String getIslamicDate(String date) {
        return getText("islamic_date", date);
    }

    /**
     * The column name comes only from the callers above, never from outside.
     */
    private List<OtherFestival> getListByMonth(String column, String monthName) {
        List<OtherFestival> festivals = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT day, date_marathi, " + column + " FROM collective_data_sheet"
                        + " WHERE month = ? AND " + column + " IS NOT NULL ORDER BY date_english",
                new String[]{monthName});
        try {
            while (cursor.moveToNext()) {
                OtherFestival festival = new OtherFestival();
                festival.setDay(cursor.getString(0));
                festival.setDate(cursor.getString(1));
                festival.setFestival(cursor.getString(2));
                festivals.add(festival);
            }
        } finally {
            cursor.close();
        }
        return festivals;
    }

    private String getText(String column, String date) {
        return helper.readFirst("SELECT " + column + " FROM collective_data_sheet WHERE date_marathi = ?", date);
    }
}
