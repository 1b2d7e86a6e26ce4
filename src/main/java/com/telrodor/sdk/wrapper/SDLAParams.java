/*
 * Holds the caller-supplied settings: device id, user id, token, url and client type. They are
 * built through Builder, and the file also has constant tables for client types and method codes.
 * build copies each builder field into a new instance, so later calls on the builder do not change
 * params that were already built.
 */
package com.telrodor.sdk.wrapper;

import androidx.annotation.Keep;

@Keep
public class SDLAParams {

    private String deviceId;
    private String uid;
    private String token;
    private String url;
    private int clientType;

    public int getClientType() {
        return clientType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Keep
    public static class Builder {

        private String deviceId;
        private String uid;
        private String token;
        private String url;
        /**
         * Stays 0 unless setClientType is called, and 0 matches neither ClientType constant.
         */
        private int clientType;



        public Builder setClientType(int clientType) {
            this.clientType = clientType;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public SDLAParams build() {
            SDLAParams params = new SDLAParams();
            params.setUid(uid);
            params.setDeviceId(deviceId);
            params.setToken(token);
            params.setClientType(clientType);
            params.setUrl(url);
            return params;
        }
    }


    /**
     * Integer codes for which side of the app is in use, passed through Builder.setClientType.
     */
    @Keep
    public static class ClientType {
        /**
         * 家长端
         */
        public static final int CLIENT_TYPE_PARENT = 1;
        /**
         * 儿童端
         */
        public static final int CLIENT_TYPE_CHILD = 2;

    }

    /**
     * These codes are strings, so they can be passed straight to SDLAConfig.Builder.setMethod and
     * stored in the string __method field.
     */
    @Keep
    public static class Method {

        //send
        public static final String SEND = "1";
        //receive
        public static final String RECEIVE = "2";
        //push
        public static final String PUSH = "3";
        //pull
        public static final String PULL = "4";
        //exec
        public static final String EXEC = "5";
    }

}
