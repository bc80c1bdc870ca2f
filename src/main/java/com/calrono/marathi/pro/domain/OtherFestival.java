package com.calrono.marathi.pro.domain;

/**
 * One festival or holiday row of the data sheet; date is the Marathi-digit yyyy-MM-dd form.
 */
public class OtherFestival {

    private String day;
    private String date;
    private String festival;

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

    public String getFestival() {
        return festival;
    }

    public void setFestival(String festival) {
        this.festival = festival;
    }
}
