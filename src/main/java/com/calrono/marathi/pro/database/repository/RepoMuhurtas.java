package com.calrono.marathi.pro.database.repository;

import com.calrono.marathi.pro.domain.Muhurtas;

import java.util.List;

/**
 * Muhurta dates by month and kind. Months are the Marathi month names, dates the Marathi-digit
 * yyyy-MM-dd form.
 */
public interface RepoMuhurtas {

    /**
     * The kinds in their fixed order, vivah first.
     */
    List<String> getMuhurtas();

    List<Muhurtas> getMuhurtByMonthAndMuhurt(String monthName, String muhurt);

    List<Muhurtas> getMuhurtInfoByMonth(String monthName);

    /**
     * The kinds that have a muhurta on that date; empty when none.
     */
    List<String> getTodayMuhurt(String date);
}
