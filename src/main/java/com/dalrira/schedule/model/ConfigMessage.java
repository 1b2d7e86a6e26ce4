package com.dalrira.schedule.model;

/**
 * The schedule's settings: term start date, first day of the week, number of weeks and the time
 * they were last changed. A zero field counts as unset.
 */
public class ConfigMessage {
    private int maxWeek;
    private int year;
    private int month;
    private int day;
    private int firstDayOfWeek;
    private long timeStamp;

    public ConfigMessage(int maxWeek, int year, int month, int day, int firstDayOfWeek) {
        this.maxWeek = maxWeek;
        this.year = year;
        this.month = month;
        this.day = day;
        this.firstDayOfWeek = firstDayOfWeek;
        this.timeStamp = System.currentTimeMillis();
    }

    public int getMaxWeek() {
        return maxWeek;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
