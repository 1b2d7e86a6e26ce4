/*
 * Holds the URLs of one screenshot in its original form and four sized variants, and is Parcelable
 * so AppInfo can carry a list of them. writeToParcel and the Parcel constructor use the same
 * order, original then 550, 330, 480 and 180, which is not sorted by size; both must change
 * together. AppInfo reads the list with this class's loader, which leads the framework to CREATOR.
 */
package com.dalrira.striker.sdk.striker.data.model.adApp;

import android.os.Parcel;
import android.os.Parcelable;

public class ScreenshotSpic implements Parcelable{

    private String original_url;
    private String size550_url;
    private String size330_url;
    private String size480_url;
    private String size180_url;

    /**
     * Leaves all five URLs null until the setters fill them.
     */
    public ScreenshotSpic(){

    }
    /**
     * Reads in the order written by writeToParcel; a null URL written there comes back as null.
     */
    public ScreenshotSpic(Parcel in) {
        original_url = in.readString();
        size550_url = in.readString();
        size330_url = in.readString();
        size480_url = in.readString();
        size180_url = in.readString();
    }

    /**
     * Used by Parcel when AppInfo's readList meets a ScreenshotSpic element; newArray returns an
     * array of nulls of the given size.
     */
    public static final Creator<ScreenshotSpic> CREATOR = new Creator<ScreenshotSpic>() {
        @Override
        public ScreenshotSpic createFromParcel(Parcel in) {
            return new ScreenshotSpic(in);
        }

        @Override
        public ScreenshotSpic[] newArray(int size) {
            return new ScreenshotSpic[size];
        }
    };

    public String getOriginal_url() {
        return original_url;
    }

    public String getSize180_url() {
        return size180_url;
    }

    public String getSize330_url() {
        return size330_url;
    }

    public String getSize480_url() {
        return size480_url;
    }

    public String getSize550_url() {
        return size550_url;
    }

    public void setOriginal_url(String original_url) {
        this.original_url = original_url;
    }

    public void setSize180_url(String size180_url) {
        this.size180_url = size180_url;
    }

    public void setSize330_url(String size330_url) {
        this.size330_url = size330_url;
    }

    public void setSize480_url(String size480_url) {
        this.size480_url = size480_url;
    }

    public void setSize550_url(String size550_url) {
        this.size550_url = size550_url;
    }

    @Override
    public String toString() {
        return "ScreenshotSpic{" +
                "original_url='" + original_url + '\'' +
                ", size550_url='" + size550_url + '\'' +
                ", size330_url='" + size330_url + '\'' +
                ", size480_url='" + size480_url + '\'' +
                ", size180_url='" + size180_url + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(original_url);
        dest.writeString(size550_url);
        dest.writeString(size330_url);
        dest.writeString(size480_url);
        dest.writeString(size180_url);
    }
}
