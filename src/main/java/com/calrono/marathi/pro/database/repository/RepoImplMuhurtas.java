package com.calrono.marathi.pro.database.repository;

import android.database.Cursor;

import com.calrono.marathi.pro.database.Helper;
import com.calrono.marathi.pro.domain.Muhurtas;

import java.util.ArrayList;
import java.util.List;

public class RepoImplMuhurtas implements RepoMuhurtas {

    private static final String SELECT_MUHURTAS = "SELECT m.day, m.date, m.muhurt FROM muhurtas m"
            + " JOIN muhurta_kinds k ON k.muhurt = m.muhurt";

    private final Helper helper;

    public RepoImplMuhurtas(Helper helper) {
        this.helper = helper;
    }

    @Override
    public List<String> getMuhurtas() {
        return helper.readColumn("SELECT muhurt FROM muhurta_kinds ORDER BY id");
    }

    @Override
    public List<Muhurtas> getMuhurtByMonthAndMuhurt(String monthName, String muhurt) {
        return readMuhurtas(SELECT_MUHURTAS + " WHERE m.month = ? AND m.muhurt = ? ORDER BY m.date",
                new String[]{monthName, muhurt});
    }

    @Override
    public List<Muhurtas> getMuhurtInfoByMonth(String monthName) {
        return readMuhurtas(SELECT_MUHURTAS + " WHERE m.month = ? ORDER BY m.date, k.id",
                new String[]{monthName});
    }

    @Override
    public List<String> getTodayMuhurt(String date) {
        return helper.readColumn("SELECT m.muhurt FROM muhurtas m JOIN muhurta_kinds k ON k.muhurt = m.muhurt"
                + " WHERE m.date = ? ORDER BY k.id", date);
    }

    /**
     * Marathi digits sort like ASCII ones, so ordering by the date text is date order.
     */
    private List<Muhurtas> readMuhurtas(String sql, String[] args) {
        List<Muhurtas> muhurtas = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                Muhurtas muhurta = new Muhurtas();
                muhurta.setDay(cursor.getString(0));
                muhurta.setDate(cursor.getString(1));
                muhurta.setMuhurt(cursor.getString(2));
                muhurtas.add(muhurta);
            }
        } finally {
            cursor.close();
        }
        return muhurtas;
    }
}
