/*
 * Holds the otherTime and playTime long values of one point; both start at 0 and the setters store
 * any value without checking sign or range.
 */
package com.dalrira.parent.lock.parent.usage.web.bean;

/**
 * 折线图-点数据
 */
public final class PolyDotWebBean {
    private long otherTime;
    private long playTime;
    public PolyDotWebBean() {
    }

    public final long getOtherTime() {
        return this.otherTime;
    }

    public final void setOtherTime(long otherTime) {
        this.otherTime = otherTime;
    }

    public final long getPlayTime() {
        return this.playTime;
    }

    public final void setPlayTime(long playTime) {
        this.playTime = playTime;
    }
}
