/*
 * Plain holder for an app detail reply: a request serial id, a return code and one AppInfo record,
 * the same shape as PreAppDetailResponse.
 */
package com.dalrira.striker.sdk.striker.data.model.appDetail;

import com.dalrira.striker.sdk.striker.data.model.adApp.AppInfo;

public class AppDetailResponse {
    private String bid;
    /**
     * A single object, unlike the list-valued data of the layout and category replies.
     */
    private AppInfo data;
    private String ret;

    public String getBid() {
        return bid;
    }

    public AppInfo getData() {
        return data;
    }

    public String getRet() {
        return ret;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setData(AppInfo data) {
        this.data = data;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        return "AppDetailResponse{" +
                "bid='" + bid + '\'' +
                ", ret='" + ret + '\'' +
                ", data=" + data +
                '}';
    }
}
