package com.calrono.marathi.pro.domain;

/**
 * A reminder saved from the daily view: date is ASCII yyyy-MM-dd, time is HH:mm and music is the
 * sound URI.
 */
public class Reminder {

    /**
     * The setters take any text and check nothing; the reminder list shows the date as dd/MM/yyyy,
     * then the time, then festivalName, all in Marathi digits.
     */
    private String date;
    private String time;
    private String festivalName;
    private String music;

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

    public String getFestivalName() {
        return festivalName;
    }

    public void setFestivalName(String festivalName) {
        this.festivalName = festivalName;
    }

    public String getMusic() {
        return music;
    }

    public void setMusic(String music) {
        this.music = music;
    }
}
