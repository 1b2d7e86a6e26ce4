/*
 * Describes one A/B test and the plan a user is placed in, passes it between components as a
 * Parcelable, and dumps it as indented JSON for logs. The Parcel constructor mirrors writeToParcel
 * field for field. toString builds on toJsonObject, which turns metric into a JSON array and vars
 * into JSON through JsonUtils.
 */
package com.telrodor.sdk.report.abtest;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import lib.sdk.core.report.abtest.JsonUtils;
import lib.sdk.core.report.abtest.ReportLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestInfo implements Parcelable {

    public String testName;
    public String planName;
    public int planIndex;
    public String testId;
    public String planId;
    public Bundle vars;
    public String[] metric;
    public boolean isJoinTest = false;

    public TestInfo() {
    }

    @Override
    public String toString() {
        // Renders with a two-space indent. Any failure is logged and the method returns null
        // instead of a string.
        try {
            JSONObject object = toJsonObject();
            return object.toString(2);
        } catch (Throwable e) {
            ReportLog.error("error dump testinfo.", e);
        }
        return null;
    }

    public TestInfo(Parcel parcel) {
        this.testName = parcel.readString();
        this.planName = parcel.readString();
        this.planIndex = parcel.readInt();
        this.testId = parcel.readString();
        this.planId = parcel.readString();
        this.vars = parcel.readBundle();
        // createStringArray gives back null when a null array was written, so a null metric
        // survives the round trip as null.
        this.metric = parcel.createStringArray();
        this.isJoinTest = parcel.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A Throwable partway through is only logged, so the parcel may hold just the fields
        // written before it.
        try {
            parcel.writeString(this.testName);
            parcel.writeString(this.planName);
            parcel.writeInt(this.planIndex);
            parcel.writeString(this.testId);
            parcel.writeString(this.planId);
            parcel.writeBundle(this.vars);
            parcel.writeStringArray(this.metric);
            parcel.writeByte((byte) (this.isJoinTest ? 1 : 0));
        } catch (Throwable e) {
            ReportLog.error("writeToParcel", e);
        }
    }

    public static final Creator<TestInfo> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new TestInfo(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new TestInfo[size];
        }
    };

    /**
     * putOpt skips null values, so null ids or names are left out of the object. planIndex and
     * isJoinTest are primitives and are always present. A metric of ["a","b"] becomes the JSON
     * array ["a","b"], and the key is omitted when metric is null.
     */
    public final JSONObject toJsonObject() throws JSONException {
        JSONObject object = new JSONObject();
        object.putOpt("testId", this.testId);
        object.putOpt("planId", this.planId);
        object.putOpt("testName", this.testName);
        object.putOpt("planName", this.planName);
        object.putOpt("planIndex", this.planIndex);
        object.putOpt("isJoinTest", this.isJoinTest);
        if (this.metric != null) {
            JSONArray array = new JSONArray();
            String[] metrics = this.metric;
            int length = metrics.length;

            for (int i = 0; i < length; ++i) {
                String value = metrics[i];
                array.put(value);
            }

            object.putOpt("metric", array);
        }

        object.putOpt("vars", JsonUtils.bundleToJson(this.vars));
        return object;
    }

}
