/*
 * Holds one website visit as a mutable bean: child and device ids, the site's name, short and full
 * URL and icon, enter, exit, today and used time values, and an hour number. Every field has a
 * plain getter and setter with no checks or derived values, and UrlListBean collects these beans.
 */
package com.dalrira.parent.lock.parent.usage.data.deprecated;

public final class UrlBean {
    /**
     * The only primitive field, defaulting to 0; all others start null.
     */
    private long childId;
    /**
     * Enter, exit, today and used times are stored independently; nothing here ties usedTime to
     * the gap between enter and exit.
     */
    private Long enterTime;
    private Long exitTime;
    /**
     * Boxed Integer with no range check, so any int or null can be stored.
     */
    private Integer hour;
    private Long todayTime;
    private Long usedTime;
    private String webFullUrl;
    private String webName;
    private String webUrl;
    private String icon;
    private String childDeviceId;

    public final String getChildDeviceId() {
        return childDeviceId;
    }
    public final long getChildId() {
        return childId;
    }
    public final Long getEnterTime() {
        return enterTime;
    }
    public final Long getExitTime() {
        return exitTime;
    }
    public final Integer getHour() {
        return hour;
    }
    public final String getIcon() {
        return icon;
    }
    public final Long getTodayTime() {
        return todayTime;
    }
    public final Long getUsedTime() {
        return usedTime;
    }
    public final String getWebFullUrl() {
        return webFullUrl;
    }
    public final String getWebName() {
        return webName;
    }
    public final String getWebUrl() {
        return webUrl;
    }


    public final void setChildDeviceId(String childDeviceId) {
        this.childDeviceId = childDeviceId;
    }
    public final void setChildId(long childId) {
        this.childId = childId;
    }
    public final void setEnterTime(Long enterTime) {
        this.enterTime = enterTime;
    }
    public final void setExitTime(Long exitTime) {
        this.exitTime = exitTime;
    }
    public final void setHour(Integer hour) {
        this.hour = hour;
    }
    public final void setIcon(String icon) {
        this.icon = icon;
    }
    public final void setTodayTime(Long todayTime) {
        this.todayTime = todayTime;
    }
    public final void setUsedTime(Long usedTime) {
        this.usedTime = usedTime;
    }
    public final void setWebFullUrl(String webFullUrl) {
        this.webFullUrl = webFullUrl;
    }
    public final void setWebName(String webName) {
        this.webName = webName;
    }
    public final void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
