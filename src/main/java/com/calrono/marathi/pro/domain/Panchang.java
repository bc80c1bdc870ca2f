package com.calrono.marathi.pro.domain;

/**
 * One row of the monthly panchang table. Text values may hold "##" where a line breaks.
 */
public class Panchang {

    private String date;
    private String day;
    private String marathiMonth;
    private String tithi;
    private String timeUpToTithi;
    private String nakshtra;
    private String timeUpToNakshtra;
    private String yoga;
    private String timeUpToYoga;
    private String karan;
    private String timeUpToKaran;
    private String moonRashi;
    private String sunrise;
    private String sunset;
    private String bharatiyaSaurDate;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMarathiMonth() {
        return marathiMonth;
    }

    public void setMarathiMonth(String marathiMonth) {
        this.marathiMonth = marathiMonth;
    }

    public String getTithi() {
        return tithi;
    }

    public void setTithi(String tithi) {
        this.tithi = tithi;
    }

    public String getTimeUpToTithi() {
        return timeUpToTithi;
    }

    public void setTimeUpToTithi(String timeUpToTithi) {
        this.timeUpToTithi = timeUpToTithi;
    }

    public String getNakshtra() {
        return nakshtra;
    }

    public void setNakshtra(String nakshtra) {
        this.nakshtra = nakshtra;
    }

    public String getTimeUpToNakshtra() {
        return timeUpToNakshtra;
    }

    public void setTimeUpToNakshtra(String timeUpToNakshtra) {
        this.timeUpToNakshtra = timeUpToNakshtra;
    }

    public String getYoga() {
        return yoga;
    }

    public void setYoga(String yoga) {
        this.yoga = yoga;
    }

    public String getTimeUpToYoga() {
        return timeUpToYoga;
    }

    public void setTimeUpToYoga(String timeUpToYoga) {
        this.timeUpToYoga = timeUpToYoga;
    }

    public String getKaran() {
        return karan;
    }

    public void setKaran(String karan) {
        this.karan = karan;
    }

    public String getTimeUpToKaran() {
        return timeUpToKaran;
    }

    public void setTimeUpToKaran(String timeUpToKaran) {
        this.timeUpToKaran = timeUpToKaran;
    }

    public String getMoonRashi() {
        return moonRashi;
    }

    public void setMoonRashi(String moonRashi) {
        this.moonRashi = moonRashi;
    }

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public String getBharatiyaSaurDate() {
        return bharatiyaSaurDate;
    }

    public void setBharatiyaSaurDate(String bharatiyaSaurDate) {
        this.bharatiyaSaurDate = bharatiyaSaurDate;
    }
}
