/*
 * Holds one app's usage entry (package, name, icon string, usage and progress times, type,
 * category and an interval type) and carries it across an Android Parcel. Every numeric field is a
 * primitive, so after parcelling only the three strings can be null. CREATOR rebuilds instances
 * from a Parcel and also provides getDrawable, which turns an encoded icon string into a Drawable
 * through BitmapCodec.
 */
package com.dalrira.parent.lock.parent.usage.web.bean;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.dalrira.parent.lock.parent.util.BitmapCodec;

public final class AppWebBean implements Parcelable {
    private String pkgName;
    private String appName;
    private String appIcon;
    /**
     * Both times are longs that stay at 0 until set.
     */
    private long appUsageTime;
    private long appProgressTime;
    private int appType = -1;
    private int appCategory = -1;
    /**
     * intervalType starts at 1, while appType and appCategory start at -1.
     */
    private int intervalType = 1;
    public AppWebBean(){}

    public final int getAppCategory() {
        return appCategory;
    }

    public final String getAppIcon() {
        return appIcon;
    }

    public final String getAppName() {
        return appName;
    }

    public final long getAppProgressTime() {
        return appProgressTime;
    }

    public final int getAppType() {
        return appType;
    }

    public final long getAppUsageTime() {
        return appUsageTime;
    }

    public final int getIntervalType() {
        return intervalType;
    }

    public final String getPkgName() {
        return pkgName;
    }

    public final void setAppCategory(int appCategory) {
        this.appCategory = appCategory;
    }

    public final void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final void setAppProgressTime(long appProgressTime) {
        this.appProgressTime = appProgressTime;
    }

    public final void setAppType(int appType) {
        this.appType = appType;
    }

    public final void setAppUsageTime(long appUsageTime) {
        this.appUsageTime = appUsageTime;
    }

    public final void setIntervalType(int intervalType) {
        this.intervalType = intervalType;
    }

    public final void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // appProgressTime is written last, after intervalType, rather than in declaration order.
        // The Parcel constructor also reads it last, and the two orders must stay identical.
        parcel.writeString(pkgName);
        parcel.writeString(appName);
        parcel.writeString(appIcon);
        parcel.writeLong(appUsageTime);
        parcel.writeInt(appType);
        parcel.writeInt(appCategory);
        parcel.writeInt(intervalType);
        parcel.writeLong(appProgressTime);
    }

    public static final class CREATOR implements Parcelable.Creator<AppWebBean> {

        private CREATOR() {}

        @Override
        public AppWebBean createFromParcel(Parcel parcel) {
            return new AppWebBean(parcel);
        }

        @Override
        public AppWebBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the Creator
            // contract.
            return new AppWebBean[size];
        }

        /**
         * This sits on the CREATOR class, so it is reached through AppWebBean.CREATOR. content is
         * passed straight to BitmapCodec.decodeBitmap, and the result is wrapped without any
         * Resources.
         */
        public final Drawable getDrawable(String content) {
            Bitmap bitmap = BitmapCodec.INSTANCE.decodeBitmap(content);
            return new BitmapDrawable(bitmap);
        }
    }

    public AppWebBean(final Parcel parcel) {
        // this() sets the -1 and 1 defaults, and the reads below then overwrite them with whatever
        // was written.
        this();
        pkgName = parcel.readString();
        appName = parcel.readString();
        appIcon = parcel.readString();
        appUsageTime = parcel.readLong();
        appType = parcel.readInt();
        appCategory = parcel.readInt();
        intervalType = parcel.readInt();
        appProgressTime = parcel.readLong();
    }
    /**
     * The public static field named CREATOR is the one the Parcelable machinery looks up.
     */
    public static final CREATOR CREATOR = new CREATOR();
}
