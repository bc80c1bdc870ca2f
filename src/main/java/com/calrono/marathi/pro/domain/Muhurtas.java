package com.calrono.marathi.pro.domain;

/**
 * One muhurta on one date; date is the Marathi-digit yyyy-MM-dd form.
 */
public class Muhurtas {

    private String day;
    private String date;
    private String muhurt;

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

    public String getMuhurt() {
        return muhurt;
    }

    public void setMuhurt(String muhurt) {
        this.muhurt = muhurt;
    }
}
