package com.calrono.marathi.pro.database.repository;

import android.database.Cursor;

import com.calrono.marathi.pro.database.Helper;
import com.calrono.marathi.pro.domain.Sankashti;

import java.util.ArrayList;
import java.util.List;

/**
 * Sankashti Chaturthi dates with the moonrise time at each location.
 */
public class RepoImplSankashti {

    private final Helper helper;

    public RepoImplSankashti(Helper helper) {
        this.helper = helper;
    }

    public List<Sankashti> getAllSankashtis(String monthName, String location) {
        List<Sankashti> sankashtis = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT day, date, time FROM sankashti WHERE month = ? AND location = ? ORDER BY date",
                new String[]{monthName, location});
        try {
            while (cursor.moveToNext()) {
                Sankashti sankashti = new Sankashti();
                sankashti.setDay(cursor.getString(0));
                sankashti.setDate(cursor.getString(1));
                sankashti.setTime(cursor.getString(2));
                sankashtis.add(sankashti);
            }
        } finally {
            cursor.close();
        }
        return sankashtis;
    }

    /**
     * In the order of the location spinner, Mumbai first.
     */
    public List<String> getSankashtiLocation() {
        return helper.readColumn("SELECT location FROM sankashti_locations ORDER BY id");
    }
}
