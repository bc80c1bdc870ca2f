package com.calrono.marathi.pro.domain;

/**
 * A note the user wrote for one date of the daily view.
 */
public class Notes {

    private String date;
    private String notesMsg;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNotesMsg() {
        return notesMsg;
    }

    public void setNotesMsg(String notesMsg) {
        this.notesMsg = notesMsg;
    }
}
