/*
 * Holds a short app description (package, name, icon string and a tag) and carries it across an
 * Android Parcel. writeToParcel writes the four fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.dalrira.parent.lock.parent.usage.web.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class AppIntroduceBean implements Parcelable {
    private String appPkg;
    private String appName;
    private String appIcon;
    /**
     * Unlike the primitive appTag in AppDetailBean, this tag is a boxed Integer with a default of
     * -1. It can become null through the setter or a parcel read.
     */
    private Integer appTag = -1;

    public AppIntroduceBean(){}

    public final String getAppIcon() {
        return appIcon;
    }

    public final String getAppName() {
        return appName;
    }

    public final String getAppPkg() {
        return appPkg;
    }

    public final Integer getAppTag() {
        return appTag;
    }

    public final void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final void setAppPkg(String appPkg) {
        this.appPkg = appPkg;

    }

    public final void setAppTag(Integer appTag) {
        this.appTag = appTag;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(appPkg);
        parcel.writeString(appName);
        parcel.writeString(appIcon);
        // writeValue accepts a null tag; the three strings before it go through writeString, which
        // also carries null.
        parcel.writeValue(appTag);
    }

    /**
     * The Parcelable machinery finds this through the public static field named CREATOR; the
     * private constructor keeps that field as the sole instance.
     */
    public static final class CREATOR implements Parcelable.Creator<AppIntroduceBean> {

        private CREATOR() {}

        @Override
        public AppIntroduceBean createFromParcel(Parcel parcel) {
            return new AppIntroduceBean(parcel);
        }

        @Override
        public AppIntroduceBean[] newArray(int size) {
            return new AppIntroduceBean[size];
        }
    }

    public AppIntroduceBean(final Parcel parcel) {
        // The reads below replace every default set by this(). They must keep the same order as
        // writeToParcel.
        this();
        appPkg = parcel.readString();
        appName = parcel.readString();
        appIcon = parcel.readString();
        // appTag is written with writeValue, so it has to be read back the same way
        Object objectAppTag = parcel.readValue(int.class.getClassLoader());
        appTag = objectAppTag instanceof Integer ? (Integer) objectAppTag : null;
    }

    public static final CREATOR CREATOR = new CREATOR();
}
