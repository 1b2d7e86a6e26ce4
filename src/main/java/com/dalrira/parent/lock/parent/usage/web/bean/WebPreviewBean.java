/*
 * Carries a title and a url string between Android components as a Parcelable. writeToParcel
 * writes title then url, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order, so both sides must change together when a field is added. writeString and
 * readString carry a null string through as null.
 */
package com.dalrira.parent.lock.parent.usage.web.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class WebPreviewBean implements Parcelable {
    /**
     * Android finds this static field by the name CREATOR.
     */
    public static final CREATOR CREATOR = new CREATOR();
    private String title;
    private String url;

    public WebPreviewBean() {
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.title);
        parcel.writeString(this.url);
    }
    public static final class CREATOR implements Parcelable.Creator<WebPreviewBean> {
        private CREATOR() {
        }
        @Override
        public WebPreviewBean createFromParcel(Parcel parcel) {
            return new WebPreviewBean(parcel);
        }
        @Override
        public WebPreviewBean[] newArray(int size) {
            return new WebPreviewBean[size];
        }
    }
    @Override
    public int describeContents() {
        return 0;
    }

    public WebPreviewBean(Parcel parcel) {
        this();
        this.title = parcel.readString();
        this.url = parcel.readString();
    }
}
