/*
 * Holds a decoded ad reply: a bid string, a ret string and the list of AdSpace entries, with plain
 * accessors and a one-line toString.
 */
package com.dalrira.striker.sdk.striker.data.model.adApp;

import java.util.List;

public class AdAppResponse {

    private String bid;
    private String ret;
    /**
     * Null until set; check it before iterating.
     */
    private List<AdSpace> data;


    public String getBid() {
        return bid;
    }

    public List<AdSpace> getData() {
        return data;
    }

    public String getRet() {
        return ret;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setData(List<AdSpace> data) {
        this.data = data;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        return "AdAppResponse{" +
                "bid='" + bid + '\'' +
                ", ret='" + ret + '\'' +
                ", data=" + data +
                '}';
    }
}
