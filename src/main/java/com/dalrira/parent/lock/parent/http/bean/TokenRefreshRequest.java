/*
 * Mutable Gson request body carrying appId and token under those JSON keys. Both fields start
 * null, and the setters accept null.
 */
package com.dalrira.parent.lock.parent.http.bean;

import com.google.gson.annotations.SerializedName;

public final class TokenRefreshRequest {
    @SerializedName("appId")
    private String appId;
    @SerializedName("token")
    private String token;

    public final String getAppId() {
        return this.appId;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setAppId(String _appId) {
        this.appId = _appId;
    }

    public final void setToken(String _token) {
        this.token = _token;
    }

    /**
     * Builds a debug string with both values quoted; a null field prints as the text null.
     */
    public String toString() {
        return "TokenRequest{token = '" + token + "'," +
                "appId = '" + appId + "'}";
    }
}
