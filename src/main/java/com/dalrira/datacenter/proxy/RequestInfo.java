/*
 * Carries one reporting request, made up of a service key, log value, label, secure and gzip flags
 * and an extras Bundle, across process boundaries as a Parcelable. setLabel needs a non-empty key
 * already stored, so setKey must run before it. writeToParcel and the Parcel constructor must
 * handle the six fields in the same order: key, value, label, secure, compressed, extras.
 */
package com.dalrira.datacenter.proxy;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Request info for reporting
 **/

public class RequestInfo implements Parcelable{
    public String key;//Business type (service)
    public String value;//Log value
    public String label;//Mark, upload log file label
    public boolean secure;//Encrypted log
    public boolean compressed;//gzip compressed
    public Bundle extras;//Extended fields

    public RequestInfo() {
        // Starts with an empty Bundle so callers can put extras without a null check; only the
        // Parcel constructor replaces it.
        extras = new Bundle();
    }

    /**
     * TextUtils.isEmpty is true for null or length zero, so both cases throw
     * IllegalArgumentException.
     */
    public final void checkNotEmpty(String str) {
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("Parameter must not be empty.");
        }
    }

    //Set the key, only specified before Label settings
    public void setKey(String key) {
        checkNotEmpty(key);
        this.key  = key;
    }

    //Settings label
    public void setLabel(String label) {
        // Checks the stored key, not the label argument, so calling this before setKey throws; the
        // label itself may be empty or null.
        checkNotEmpty(this.key);
        this.label = label;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
        dest.writeString(label);
        // Booleans travel as the ints 1 and 0; the reader treats only 1 as true.
        dest.writeInt(secure ? 1 : 0);
        dest.writeInt(compressed ? 1 : 0);
        dest.writeBundle(extras);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RequestInfo> CREATOR = new Creator<RequestInfo>() {
        @Override
        public RequestInfo createFromParcel(Parcel in) {
            return new RequestInfo(in);
        }

        @Override
        public RequestInfo[] newArray(int size) {
            return new RequestInfo[size];
        }
    };

    public RequestInfo(Parcel source) {
        this.key = source.readString();
        this.value = source.readString();
        this.label = source.readString();
        this.secure = (source.readInt() == 1 ? true : false);
        this.compressed = (source.readInt() == 1 ? true : false);
        this.extras = source.readBundle(this.getClass().getClassLoader());
    }
}
