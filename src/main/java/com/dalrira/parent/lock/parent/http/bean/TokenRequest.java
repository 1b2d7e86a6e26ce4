/*
 * Mutable Gson request body with appId, signature and timestamp under those JSON keys. The
 * timestamp is kept as a string, and no field is validated, so unset fields stay null.
 */
package com.dalrira.parent.lock.parent.http.bean;

import com.google.gson.annotations.SerializedName;

public final class TokenRequest {
    @SerializedName("appId")
    private String appId;
    @SerializedName("signature")
    private String signature;
    @SerializedName("timestamp")
    private String timestamp;

    public final String getAppId() {
        return this.appId;
    }

    public final String getSignature() {
        return this.signature;
    }

    public final String getTimestamp() {
        return this.timestamp;
    }

    public final void setAppId(String _appId) {
        this.appId = _appId;
    }

    public final void setSignature(String _signature) {
        this.signature = _signature;
    }

    public final void setTimestamp(String _timestamp) {
        this.timestamp = _timestamp;
    }

    /**
     * Joins all three values in the order signature, appId, timestamp; string concatenation
     * renders a null field as the text null.
     */
    public String toString() {
        return "TokenRequest{signature = '" + signature + "'," +
                "appId = '" + appId + "'," +
                "timestamp = '" + timestamp + "'}";
    }
}
