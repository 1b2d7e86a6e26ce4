/*
 * An Alarm with extra fields for editing: title, subtitle, calendar date, remind and repeat kind,
 * and display texts. The constructor sets time from the given millisecond timestamp, or the
 * current time when it is null. It splits that instant into year, month, day, hour and minutes
 * using the device's default-time-zone Calendar. The setters only store values and never recompute
 * time, so after edits the date fields and time can disagree until a caller reconciles them.
 */
package com.dalrira.parent.lock.parent.alarm.model;

import com.dalrira.parent.lock.parent.alarm.bean.Alarm;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmExt extends Alarm {

    public String title;
    public String subtitle;
    public int year;
    public int month;
    public int day;
    public int remindType;
    /** 0 once, then the repeat kinds the repeat screen offers; 5 custom days. */
    public int repeatType;
    /**
     * Start as empty strings, but unlike the title and subtitle setters, their setters accept
     * null.
     */
    public String repeatText = "";
    public String dateText = "";

    public AlarmExt(Long timestamp) {
        super();
        this.title = "";
        this.subtitle = "";
        if (timestamp == null) {
            timestamp = System.currentTimeMillis();
        }
        // A null argument is replaced before unboxing, so the no-argument constructor gets the
        // current time.
        this.time = timestamp;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so a March timestamp stores 2 here, and setMonth expects
        // the same range.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY); //24小时制
        minutes = calendar.get(Calendar.MINUTE);
    }

    public AlarmExt() {
        this(null);
    }

    public final int getDay() {
        return day;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final int getMonth() {
        return month;
    }

    public final String getTitle() {
        return title;
    }

    public final int getRemindType() {
        return remindType;
    }

    public final int getYear() {
        return year;
    }

    public final void setDay(int day) {
        this.day = day;
    }

    public final void setSubtitle(String subtitle) {
        // Intrinsics throws a NullPointerException for a null argument, so subtitle and title stay
        // non-null.
        Intrinsics.checkNotNullParameter(subtitle, "<set-?>");
        this.subtitle = subtitle;
    }

    public final void setMonth(int month) {
        this.month = month;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public final void setYear(int year) {
        this.year = year;
    }

    public final int getRepeatType() {
        return repeatType;
    }

    public final void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public final String getRepeatText() {
        return repeatText;
    }

    public final void setRepeatText(String repeatText) {
        this.repeatText = repeatText;
    }

    public final String getDateText() {
        return dateText;
    }

    public final void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public final String getDayOfWeekText(android.content.Context context) {
        // Text comes from the inherited daysOfWeek with the given Context.
        return daysOfWeek.getDaysText(context);
    }
}
