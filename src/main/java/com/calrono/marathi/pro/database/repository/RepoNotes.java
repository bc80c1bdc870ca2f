package com.calrono.marathi.pro.database.repository;

import com.calrono.marathi.pro.domain.Notes;

/**
 * One note per date of the daily view, keyed by the date text the screen passes.
 */
public interface RepoNotes {

    /**
     * The note for that date, or an empty string when there is none.
     */
    String getNoteMsg(String date);

    /**
     * Replaces any note already stored for that date.
     */
    void saveNotes(Notes notes);

    void updateNotes(Notes notes);
}
