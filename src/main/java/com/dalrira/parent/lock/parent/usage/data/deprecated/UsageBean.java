/*
 * Holds a usage summary for one child device as a mutable bean: child and device ids, update and
 * today times, and four usage values kept as strings for categories, apps, entertainment apps and
 * URLs. Fields are only stored and returned; no parsing or validation happens here.
 */
package com.dalrira.parent.lock.parent.usage.data.deprecated;

public final class UsageBean {
    /**
     * Primitive long, reads 0 until set; the other fields read null.
     */
    private long childId;
    private Long updateTime;
    /**
     * The category, app, entertainment and URL usage values are plain strings, and any format is
     * accepted.
     */
    private String categoryUsed;
    private String appUsed;
    private String appEntertainmentUsed;
    private String urlUsed;
    private Long todayTime;
    private String childDeviceId;

    public final String getAppEntertainmentUsed() {
        return appEntertainmentUsed;
    }
    public final String getAppUsed() {
        return appUsed;
    }
    public final String getCategoryUsed() {
        return categoryUsed;
    }
    public final String getChildDeviceId() {
        return childDeviceId;
    }
    public final long getChildId() {
        return childId;
    }
    public final Long getTodayTime() {
        return todayTime;
    }
    public final Long getUpdateTime() {
        return updateTime;
    }
    public final String getUrlUsed() {
        return urlUsed;
    }

    public final void setAppUsed(String appUsed) {
        this.appUsed = appUsed;
    }
    public final void setAppEntertainmentUsed(String appEntertainmentUsed) {
        this.appEntertainmentUsed = appEntertainmentUsed;
    }
    public final void setCategoryUsed(String categoryUsed) {
        this.categoryUsed = categoryUsed;
    }
    public final void setChildDeviceId(String childDeviceId) {
        this.childDeviceId = childDeviceId;
    }
    public final void setChildId(long childId) {
        this.childId = childId;
    }
    public final void setTodayTime(Long todayTime) {
        this.todayTime = todayTime;
    }
    public final void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
    public final void setUrlUsed(String urlUsed) {
        this.urlUsed = urlUsed;
    }
}
