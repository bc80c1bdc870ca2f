package com.calrono.marathi.pro.database.repository;

import android.content.ContentValues;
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
        String notesMsg = helper.readFirst("SELECT notes_msg FROM notes WHERE date = ?", date);
        return notesMsg != null ? notesMsg : "";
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
