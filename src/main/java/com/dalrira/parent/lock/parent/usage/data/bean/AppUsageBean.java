/*
 * Plain mutable record of one app's foreground time for a child on a given date, with no
 * validation in its setters.
 */
package com.dalrira.parent.lock.parent.usage.data.bean;

public final class AppUsageBean {
  /**
   * childId and date are boxed and start null until set. totalTimeForeground starts at 0.
   */
  private Long childId;
  private Long date;
  private String packageName;
  private long totalTimeForeground;
  /**
   * Defaults to -1, the same default AppBean uses for appType.
   */
  private int appType = -1;

  public final int getAppType() {
    return appType;
  }

  public final Long getChildId() {
    return childId;
  }

  public final Long getDate() {
    return date;
  }

  public final String getPackageName() {
    return packageName;
  }

  public final long getTotalTimeForeground() {
    return totalTimeForeground;
  }

  public final void setAppType(int appType) {
    this.appType = appType;
  }

  public final void setChildId(Long childId) {
    this.childId = childId;
  }

  public final void setDate(Long date) {
    this.date = date;
  }

  public final void setPackageName(String str) {
    packageName = str;
  }

  public final void setTotalTimeForeground(long totalTimeForeground) {
    this.totalTimeForeground = totalTimeForeground;
  }
}
