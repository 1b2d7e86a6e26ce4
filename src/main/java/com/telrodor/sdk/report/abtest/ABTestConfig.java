/*
 * Carries one A/B test's state across Android components as a Parcelable: the enabled and joined
 * flags, name, test and plan ids, a variables Bundle and an extras Bundle. The Parcel constructor
 * and writeToParcel must read and write the same fields in the same order, and the framework
 * rebuilds instances through CREATOR.
 */
package com.telrodor.sdk.report.abtest;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import lib.sdk.core.report.abtest.ABTestExtra;

public class ABTestConfig implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ABTestConfig> CREATOR = new Creator() {
        public final Object createFromParcel(Parcel parcel) {
            return new ABTestConfig(parcel);
        }

        public final Object[] newArray(int size) {
            return new ABTestConfig[size];
        }
    };

    public boolean enabled = false;
    public boolean joined = false;
    public String name;
    public String testId;
    public String planId;
    public Bundle vars = new Bundle();
    /**
     * writeToParcel does not write this field, so an instance rebuilt from a Parcel has it null.
     */
    public ABTestExtra extra;
    public Bundle extras;

    public ABTestConfig() {
    }

    public ABTestConfig(Parcel parcel) {
        this.enabled = parcel.readByte() != 0;
        this.joined = parcel.readByte() != 0;
        this.name = parcel.readString();
        this.testId = parcel.readString();
        this.planId = parcel.readString();
        // Both Bundles are read with this class's own loader, so Parcelable values stored inside
        // them can be resolved.
        this.vars = parcel.readBundle(this.getClass().getClassLoader());
        this.extras = parcel.readBundle(this.getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel != null) {
            parcel.writeByte((byte) (this.enabled ? 1 : 0));
            parcel.writeByte((byte) (this.joined ? 1 : 0));
            parcel.writeString(this.name);
            parcel.writeString(this.testId);
            parcel.writeString(this.planId);
            parcel.writeBundle(this.vars);
            parcel.writeBundle(this.extras);
        }
    }

}
