package com.calrono.marathi.pro.domain;

/**
 * One daily notification row: dateEnglish is the day of the month, dateMarathi the same day in
 * Marathi digits.
 */
public class NotificationDetails {

    private Integer dateEnglish;
    private String dateMarathi;
    private String month;
    private String message;

    public Integer getDateEnglish() {
        return dateEnglish;
    }

    public void setDateEnglish(Integer dateEnglish) {
        this.dateEnglish = dateEnglish;
    }

    public String getDateMarathi() {
        return dateMarathi;
    }

    public void setDateMarathi(String dateMarathi) {
        this.dateMarathi = dateMarathi;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
