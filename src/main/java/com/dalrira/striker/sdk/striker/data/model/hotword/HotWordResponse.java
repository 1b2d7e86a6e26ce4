/*
 * Holds a parsed hot word reply: the string fields bid and ret and the list of HotWord entries
 * under the JSON key data. A reply lacking a key leaves that field null after Gson parsing, so
 * callers must check data before iterating.
 */
package com.dalrira.striker.sdk.striker.data.model.hotword;

import java.util.List;

public class HotWordResponse {

    private String bid;
    private String ret;
    private List<HotWord> data;

    public String getBid() {
        return bid;
    }

    public List<HotWord> getData() {
        return data;
    }

    public String getRet() {
        return ret;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setData(List<HotWord> data) {
        this.data = data;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        return "HotWordResponse{" +
                "bid='" + bid + '\'' +
                ", ret='" + ret + '\'' +
                ", data=" + data +
                '}';
    }
}
