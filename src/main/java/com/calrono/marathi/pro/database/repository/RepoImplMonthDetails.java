package com.calrono.marathi.pro.database.repository;

import com.calrono.marathi.pro.database.Helper;

import java.util.List;

public class RepoImplMonthDetails implements RepoMonthDetails {

    private final Helper helper;

    public RepoImplMonthDetails(Helper helper) {
        this.helper = helper;
    }

    @Override
    public List<String> getMonthList() {
        return helper.readColumn("SELECT month_name FROM month_details ORDER BY month_number");
    }

    @Override
    public String getMonthNameFromDatabase(Integer monthNumber) {
        return helper.readFirst("SELECT month_name FROM month_details WHERE month_number = ?", String.valueOf(monthNumber));
    }

    @Override
    public Integer getMonthNumberFromDatabase(String monthName) {
        String monthNumber = helper.readFirst("SELECT month_number FROM month_details WHERE month_name = ?", monthName);
        return monthNumber != null ? Integer.valueOf(monthNumber) : null;
    }

    @Override
    public String getMonthInfoFromDatabase(String monthName) {
        return helper.readFirst("SELECT month_info FROM month_details WHERE month_name = ?", monthName);
    }
}
