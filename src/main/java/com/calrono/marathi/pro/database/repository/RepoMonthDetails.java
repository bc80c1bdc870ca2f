package com.calrono.marathi.pro.database.repository;

import java.util.List;

/**
 * The twelve Gregorian months by their Marathi names, numbered 1 to 12.
 */
public interface RepoMonthDetails {

    /**
     * All twelve names, January first, so the list can be indexed by Calendar.MONTH.
     */
    List<String> getMonthList();

    /**
     * Null when the number is not 1 to 12.
     */
    String getMonthNameFromDatabase(Integer monthNumber);

    /**
     * Null when the name is not one of the twelve.
     */
    Integer getMonthNumberFromDatabase(String monthName);

    String getMonthInfoFromDatabase(String monthName);
}
