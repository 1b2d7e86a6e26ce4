/*
 * Parcelable holder for one time slice of app usage: a start hour and three long durations.
 * writeToParcel and the Parcel constructor must use the same order: startHour as an int, then
 * playTime, otherTime and totalTime as longs. CREATOR rebuilds instances from a parcel. Nothing
 * ties totalTime to playTime plus otherTime; each value is stored exactly as set.
 */
package com.dalrira.parent.lock.parent.usage.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppPeriodInfo implements Parcelable {
  public static final CREATOR CREATOR = new CREATOR(null);
  private long otherTime;
  private long playTime;
  private int startHour;
  private long totalTime;

  public AppPeriodInfo() {
  }

  @Override
  public int describeContents() { return 0; }

  /**
   * Reordering these writes without changing the Parcel constructor would mix up the three long
   * fields silently, since they share one type.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    Intrinsics.checkNotNullParameter(dest, "parcel");
    dest.writeInt(startHour);
    dest.writeLong(playTime);
    dest.writeLong(otherTime);
    dest.writeLong(totalTime);
  }

  public final long getOtherTime() {
    return otherTime;
  }

  public final long getPlayTime() {
    return playTime;
  }

  public final int getStartHour() {
    return startHour;
  }

  public final long getTotalTime() {
    return totalTime;
  }

  public final void setOtherTime(long otherTime) {
    this.otherTime = otherTime;
  }

  public final void setPlayTime(long playTime) {
    this.playTime = playTime;
  }

  public final void setStartHour(int startHour) {
    this.startHour = startHour;
  }

  public final void setTotalTime(long totalTime) {
    this.totalTime = totalTime;
  }

  /**
   * Calls the empty constructor first, then reads in the order writeToParcel wrote. A parcel
   * written some other way yields wrong values rather than an error.
   */
  public AppPeriodInfo(Parcel parcel) {
    this();
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    startHour = parcel.readInt();
    playTime = parcel.readLong();
    otherTime = parcel.readLong();
    totalTime = parcel.readLong();
  }

  /**
   * Used by the framework through the static CREATOR field. newArray only allocates an empty typed
   * array.
   */
  public static final class CREATOR implements Creator<AppPeriodInfo> {
    private CREATOR() { }

    @Override
    public AppPeriodInfo createFromParcel(Parcel source) {
      Intrinsics.checkNotNullParameter(source, "parcel");
      return new AppPeriodInfo(source);
    }

    @Override
    public AppPeriodInfo[] newArray(int size) {
      return new AppPeriodInfo[size];
    }

    public CREATOR(DefaultConstructorMarker marker) {
      this();
    }
  }
}
