package com.calrono.marathi.pro.database.repository;

import android.content.ContentValues;
import android.database.Cursor;

import com.calrono.marathi.pro.database.Helper;
import com.calrono.marathi.pro.domain.NotificationDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The daily festival notifications. A row is fired once; after that it is no longer returned.
 */
public class RepoImplNotification {

    private final Helper helper;

    public RepoImplNotification(Helper helper) {
        this.helper = helper;
    }

    /**
     * The rows of that day of that month not fired yet; the day is the day of the month.
     */
    public List<NotificationDetails> getNotification(Integer day, String monthName) {
        List<NotificationDetails> details = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT date_english, date_marathi, month, message FROM notification"
                        + " WHERE date_english = ? AND month = ? AND fired = 0 ORDER BY id",
                new String[]{String.valueOf(day), monthName});
        try {
            while (cursor.moveToNext()) {
                NotificationDetails detail = new NotificationDetails();
                detail.setDateEnglish(cursor.getInt(0));
                detail.setDateMarathi(cursor.getString(1));
                detail.setMonth(cursor.getString(2));
                detail.setMessage(cursor.getString(3));
                details.add(detail);
            }
        } finally {
            cursor.close();
        }
        return details;
    }

    /**
     * Marks the rows of that day as fired and returns how many were changed.
     */
    public int updateNotificationStatus(Integer day, String monthName) {
        ContentValues values = new ContentValues();
        values.put("fired", 1);
        return helper.getWritableDatabase().update("notification", values,
                "date_english = ? AND month = ? AND fired = 0", new String[]{String.valueOf(day), monthName});
    }
}
