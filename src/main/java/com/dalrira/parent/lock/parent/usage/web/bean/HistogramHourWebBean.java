/*
 * Holds one histogram bucket: a play time, an other time, and an exception flag.
 */
package com.dalrira.parent.lock.parent.usage.web.bean;

public final class HistogramHourWebBean {
    private long playTime;
    private long otherTime;
    /**
     * A boxed Boolean that starts at false. setException accepts null, so callers that unbox it
     * must check.
     */
    private Boolean exception = false;
    public HistogramHourWebBean(){}

    public final Boolean getException() {
        return exception;
    }

    public final long getOtherTime() {
        return otherTime;
    }

    public final long getPlayTime() {
        return playTime;
    }

    public final void setException(Boolean exception) {
        this.exception = exception;
    }

    public final void setOtherTime(long otherTime) {
        this.otherTime = otherTime;
    }

    public final void setPlayTime(long playTime) {
        this.playTime = playTime;
    }
}
