/*
 * Holds three long time values, the total, a per-day average and playDayTime, each 0 until set.
 * The bean only stores them; it computes none, so the average is never checked against the total.
 */
package com.dalrira.parent.lock.parent.usage.web.bean;

/**
 * 总时长信息
 */
public final class TotalTimeWebBean {
    private long totaltime;
    private long averageDayTime;
    private long playDayTime;

    public TotalTimeWebBean() {
    }

    public final long getTotaltime() {
        return this.totaltime;
    }

    public final void setTotaltime(long totaltime) {
        this.totaltime = totaltime;
    }

    public final long getAverageDayTime() {
        return this.averageDayTime;
    }

    public final void setAverageDayTime(long averageDayTime) {
        this.averageDayTime = averageDayTime;
    }

    public final long getPlayDayTime() {
        return this.playDayTime;
    }

    public final void setPlayDayTime(long playDayTime) {
        this.playDayTime = playDayTime;
    }
}
