package com.calrono.marathi.pro.database.repository;

import com.calrono.marathi.pro.domain.OtherFestival;

import java.util.List;

/**
 * The data sheet has one row for every date of 2023. The text getters take the Marathi-digit
 * yyyy-MM-dd date and return null when that date has no such text.
 */
public interface RepoCollectiveDataSheet {

    /**
     * Takes the ASCII yyyy-MM-dd date; false for any date outside the sheet, i.e. outside 2023.
     */
    Boolean isDateValid(String date);

    List<OtherFestival> getFestivalListByMonth(String monthName);

    List<OtherFestival> getNationalHolidaysByMonth(String monthName);

    String getDaySummary(String date);

    String getFestivals(String date);

    String getDailyPanchang(String date);

    String getDailyHighLights(String date);

    String getShubhAshubhDay(String date);

    String getIslamicDate(String date);
}
