/*
 * Mutable holder of usage totals for one date, split into fixed categories. Each category total
 * starts at a boxed 0 while date starts null. The setters accept null, so any getter can return
 * null after a null is set.
 */
package com.dalrira.parent.lock.parent.usage.data.bean;

public final class CategoryUsageBean {
  /**
   * Unlike the category totals, date has no default and stays null until setDate is called.
   */
  private Long date;
  /**
   * The totals are boxed Longs initialized to 0, so they are non-null until a caller explicitly
   * stores null.
   */
  private Long entertainmentTime = 0L;
  private Long gameTime = 0L;
  private Long learnTime = 0L;
  private Long otherTime = 0L;
  private Long systemTime = 0L;
  private Long tencentBaiduTime = 0L;
  private Long videoTime = 0L;

  public final Long getDate() {
    return date;
  }

  public final Long getEntertainmentTime() {
    return entertainmentTime;
  }

  public final Long getGameTime() {
    return gameTime;
  }

  public final Long getLearnTime() {
    return learnTime;
  }

  public final Long getOtherTime() {
    return otherTime;
  }

  public final Long getSystemTime() {
    return systemTime;
  }

  public final Long getTencentBaiduTime() {
    return tencentBaiduTime;
  }

  public final Long getVideoTime() {
    return videoTime;
  }

  public final void setDate(Long date) {
    this.date = date;
  }

  public final void setEntertainmentTime(Long entertainmentTime) {
    this.entertainmentTime = entertainmentTime;
  }

  public final void setGameTime(Long gameTime) {
    this.gameTime = gameTime;
  }

  public final void setLearnTime(Long learnTime) {
    this.learnTime = learnTime;
  }

  public final void setOtherTime(Long otherTime) {
    this.otherTime = otherTime;
  }

  public final void setSystemTime(Long systemTime) {
    this.systemTime = systemTime;
  }

  public final void setTencentBaiduTime(Long tencentBaiduTime) {
    this.tencentBaiduTime = tencentBaiduTime;
  }

  public final void setVideoTime(Long videoTime) {
    this.videoTime = videoTime;
  }
}
