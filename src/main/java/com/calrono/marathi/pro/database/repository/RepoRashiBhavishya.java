package com.calrono.marathi.pro.database.repository;

/**
 * Monthly predictions, one per rashi and month.
 */
public interface RepoRashiBhavishya {

    /**
     * Takes the English rashi key (Mesh to Meen) and the Marathi month name; null when either is
     * unknown.
     */
    String getRashiDetailsByMonth(String rashi, String monthName);
}
