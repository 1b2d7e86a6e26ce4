/*
 * Holds one recorded app event as a mutable bean: child id and device id, package and class name,
 * app type, and enter, exit and today time values. Each is exposed through plain getters and
 * setters, and EventListBean collects these beans.
 */
package com.dalrira.parent.lock.parent.usage.data.deprecated;

public final class EventBean {
    /**
     * Primitive long, defaults to 0; every other field starts null.
     */
    private long childId;
    /**
     * Enter, exit and today times are boxed Long, so callers must handle null before unboxing them
     * into arithmetic.
     */
    private Long enterTime;
    private Long exitTime;
    private Long todayTime;
    private String packageName;
    private String className;
    /**
     * Boxed Integer like AppInfoBean's app type, so it reads null until set.
     */
    private Integer appType;
    private String childDeviceId;

    public final Integer getAppType() {
        return appType;
    }
    public final String getChildDeviceId() {
        return childDeviceId;
    }
    public final long getChildId() {
        return childId;
    }
    public final String getClassName() {
        return className;
    }
    public final Long getEnterTime() {
        return enterTime;
    }
    public final Long getExitTime() {
        return exitTime;
    }
    public final String getPackageName() {
        return packageName;
    }
    public final Long getTodayTime() {
        return todayTime;
    }


    public final void setAppType(Integer appType) {
        this.appType = appType;
    }
    public final void setChildDeviceId(String childDeviceId) {
        this.childDeviceId = childDeviceId;
    }
    public final void setChildId(long childId) {
        this.childId = childId;
    }
    public final void setClassName(String className) {
        this.className = className;
    }
    public final void setEnterTime(Long enterTime) {
        this.enterTime = enterTime;
    }
    public final void setExitTime(Long exitTime) {
        this.exitTime = exitTime;
    }
    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    public final void setTodayTime(Long todayTime) {
        this.todayTime = todayTime;
    }
}
