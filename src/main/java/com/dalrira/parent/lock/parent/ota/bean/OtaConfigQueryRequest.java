/*
 * Gson-serialized request body for querying OTA configuration for one child: the child id plus the
 * app package, app id and app key, each under the JSON name in its SerializedName annotation.
 */
package com.dalrira.parent.lock.parent.ota.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class OtaConfigQueryRequest implements Serializable {
    @SerializedName("childId")
    private long childId;
    @SerializedName("appPkg")
    private String appPkg;
    @SerializedName("appId")
    private String appId;
    @SerializedName("appKey")
    private String appKey;

    /**
     * The strings start as empty rather than null. Gson omits null fields by default, so a fresh
     * request still sends all three keys, while childId starts at 0.
     */
    public OtaConfigQueryRequest() {
        this.appPkg = "";
        this.appId = "";
        this.appKey = "";
    }

    public final String getAppId() {
        return this.appId;
    }

    public final String getAppKey() {
        return this.appKey;
    }

    public final String getAppPkg() {
        return this.appPkg;
    }

    public final long getChildId() {
        return this.childId;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public final void setAppPkg(String appPkg) {
        this.appPkg = appPkg;
    }

    public final void setChildId(long childId) {
        this.childId = childId;
    }
}
