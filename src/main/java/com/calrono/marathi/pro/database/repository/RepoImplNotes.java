package com.calrono.marathi.pro.database.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calrono.marathi.pro.database.Helper;
import com.calrono.marathi.pro.domain.Notes;

public class RepoImplNotes implements RepoNotes {

    private final Helper helper;

    public RepoImplNotes(Helper helper) {
        this.helper = helper;
    }

    @Override
    public String getNoteMsg(String date) {
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT notes_msg FROM notes WHERE date = ?", new String[]{date});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    @Override
    public void saveNotes(Notes notes) {
        helper.getWritableDatabase().insertWithOnConflict("notes", null, toValues(notes),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateNotes(Notes notes) {
        helper.getWritableDatabase().update("notes", toValues(notes), "date = ?", new String[]{notes.getDate()});
    }

    private ContentValues toValues(Notes notes) {
        ContentValues values = new ContentValues();
        values.put("date", notes.getDate());
        values.put("notes_msg", notes.getNotesMsg());
        return values;
    }
}
