/*
 * Holds one app's usage and display data and carries it between components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order. That order is
 * packageName, label, iconUrl, totalTime, usedTime, appType, intervalType, totalTimestamp and
 * showType. appCategory is not written, so an unparceled copy keeps the -1 default from the no-arg
 * constructor. CREATOR rebuilds instances and also offers getDrawable, which turns an encoded
 * string into a drawable.
 */
package com.dalrira.parent.lock.parent.usage.data.bean;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.dalrira.parent.lock.parent.util.BitmapCodec;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppBean implements Parcelable {
  public static final CREATOR CREATOR = new CREATOR(null);
  private int appCategory;
  private int appType;
  private String iconUrl;
  private String intervalType;
  private String label;
  private String packageName;
  private int showType;
  private String totalTime;
  private long totalTimestamp;
  /**
   * Boxed, so it can be null after unparceling, while a fresh instance starts at 0.
   */
  private Long usedTime;

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The parameter name reported on null is "parcel", not "dest".
    Intrinsics.checkNotNullParameter(dest, "parcel");
    dest.writeString(packageName);
    dest.writeString(label);
    dest.writeString(iconUrl);
    dest.writeString(totalTime);
    // writeValue records a type tag, so a null usedTime survives the round trip. The matching
    // readValue is checked with instanceof.
    dest.writeValue(usedTime);
    dest.writeInt(appType);
    dest.writeString(intervalType);
    dest.writeLong(totalTimestamp);
    dest.writeInt(showType);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    // Only label, packageName, iconUrl, appType and appCategory appear. Times, intervalType and
    // showType are left out.
    return "{label:" + label + ", packageName:" + packageName + ", " +
      "iconUrl:" + iconUrl +
      ", appType:" + appType + ", appCategory:" + appCategory + "}";
  }

  public AppBean(Parcel parcel) {
    // Runs the defaults first, so appCategory, which the parcel does not carry, stays -1.
    this();
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    packageName = parcel.readString();
    label = parcel.readString();
    String str = parcel.readString();
    // iconUrl may be null, as its setter allows. intervalType must be non-null when written; a
    // null there throws during unparceling.
    iconUrl = str;
    totalTime = parcel.readString();
    // Any value that is not a Long, null included, leaves usedTime null instead of failing.
    Object tmp = parcel.readValue(Long.TYPE.getClassLoader());
    usedTime = tmp instanceof Long ? (Long)tmp : null;
    appType = parcel.readInt();
    str = parcel.readString();
    Intrinsics.checkNotNull(str);
    intervalType = str;
    totalTimestamp = parcel.readLong();
    showType = parcel.readInt();
  }

  public final int getAppCategory() {
    return appCategory;
  }

  public final int getAppType() {
    return appType;
  }

  public final String getIconUrl() {
    return iconUrl;
  }

  public final String getIntervalType() {
    return intervalType;
  }

  public final String getLabel() {
    return label;
  }

  public final String getPackageName() {
    return packageName;
  }

  public final int getShowType() {
    return showType;
  }

  public final String getTotalTime() {
    return totalTime;
  }

  public final long getTotalTimestamp() {
    return totalTimestamp;
  }

  public final Long getUsedTime() {
    return usedTime;
  }

  public final void setAppCategory(int appCategory) {
    this.appCategory = appCategory;
  }

  public final void setAppType(int appType) {
    this.appType = appType;
  }

  public final void setIconUrl(String str) {
    iconUrl = str;
  }

  public final void setIntervalType(String str) {
    // Rejects null, keeping intervalType non-null for writeToParcel and the Parcel constructor's
    // check.
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    intervalType = str;
  }

  public final void setLabel(String str) {
    label = str;
  }

  public final void setPackageName(String str) {
    packageName = str;
  }

  public final void setShowType(int showType) {
    this.showType = showType;
  }

  public final void setTotalTime(String str) {
    totalTime = str;
  }

  public final void setTotalTimestamp(long totalTimestamp) {
    this.totalTimestamp = totalTimestamp;
  }

  public final void setUsedTime(Long usedTime) {
    this.usedTime = usedTime;
  }

  public static final class CREATOR implements Creator<AppBean> {
    private CREATOR() {
    }

    /**
     * The content string is decoded through BitmapCodec and wrapped as a BitmapDrawable. It
     * must be non-null.
     */
    public final Drawable getDrawable(String data) {
      Intrinsics.checkNotNullParameter(data, "content");
      BitmapCodec companion = BitmapCodec.INSTANCE;
      Bitmap bitmap = companion.decodeBitmap(data);
      return new BitmapDrawable(bitmap);
    }

    @Override
    public AppBean createFromParcel(Parcel source) {
      Intrinsics.checkNotNullParameter(source, "parcel");
      return new AppBean(source);
    }

    @Override
    public AppBean[] newArray(int size) {
      return new AppBean[size];
    }

    public CREATOR(DefaultConstructorMarker marker) {
      this();
    }
  }

  /**
   * Defaults are usedTime 0, intervalType "today", and appType and appCategory both -1.
   */
  public AppBean() {
    usedTime = 0L;
    intervalType = "today";
    appType = -1;
    appCategory = -1;
  }
}
