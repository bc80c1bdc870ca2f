package com.calrono.marathi.pro.domain;

/**
 * One Sankashti Chaturthi for one location; time is the moonrise there, in Marathi digits.
 */
public class Sankashti {

    /**
     * All three stay as plain text; nothing here parses them, so each keeps whatever form it was
     * stored in.
     */
    private String day;
    private String date;
    private String time;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
