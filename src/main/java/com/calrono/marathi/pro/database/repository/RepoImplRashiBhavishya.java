package com.calrono.marathi.pro.database.repository;

import com.calrono.marathi.pro.database.Helper;

public class RepoImplRashiBhavishya implements RepoRashiBhavishya {

    private final Helper helper;

    public RepoImplRashiBhavishya(Helper helper) {
        this.helper = helper;
    }

    @Override
    public String getRashiDetailsByMonth(String rashi, String monthName) {
        return helper.readFirst("SELECT details FROM rashi_bhavishya WHERE rashi = ? AND month = ?", rashi, monthName);
    }
}
