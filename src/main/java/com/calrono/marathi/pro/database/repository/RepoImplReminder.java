package com.calrono.marathi.pro.database.repository;

import android.content.ContentValues;
import android.database.Cursor;

import com.calrono.marathi.pro.database.Helper;
import com.calrono.marathi.pro.domain.Reminder;

import java.util.ArrayList;
import java.util.List;

/**
 * Reminders the user set. Dates are ASCII yyyy-MM-dd and times HH:mm, so both sort as text.
 */
public class RepoImplReminder {

    private final Helper helper;

    public RepoImplReminder(Helper helper) {
        this.helper = helper;
    }

    /**
     * Returns the new row id, or -1 when the insert failed.
     */
    public long saveDainikReminderData(Reminder reminder) {
        ContentValues values = new ContentValues();
        values.put("date", reminder.getDate());
        values.put("time", reminder.getTime());
        values.put("festival_name", reminder.getFestivalName());
        values.put("music", reminder.getMusic());
        return helper.getWritableDatabase().insert("reminder", null, values);
    }

    /**
     * The reminders due at that date and minute.
     */
    public List<Reminder> getReminder(String date, String time) {
        return readReminders("SELECT date, time, festival_name, music FROM reminder"
                + " WHERE date = ? AND time = ? ORDER BY id", new String[]{date, time});
    }

    public List<Reminder> getReminders() {
        return readReminders("SELECT date, time, festival_name, music FROM reminder"
                + " ORDER BY date, time, id", null);
    }

    private List<Reminder> readReminders(String sql, String[] args) {
        List<Reminder> reminders = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                Reminder reminder = new Reminder();
                reminder.setDate(cursor.getString(0));
                reminder.setTime(cursor.getString(1));
                reminder.setFestivalName(cursor.getString(2));
                reminder.setMusic(cursor.getString(3));
                reminders.add(reminder);
            }
        } finally {
            cursor.close();
        }
        return reminders;
    }
}
