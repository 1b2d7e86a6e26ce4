/*
 * Holds a parsed search reply: string fields bid and ret and a single SearchSpace under the JSON
 * key data, unlike HotWordResponse, whose data is a list. A reply without data leaves it null
 * after Gson parsing.
 */
package com.dalrira.striker.sdk.striker.data.model.search;

public class SearchResponse {

    private String bid;
    private String ret;
    private SearchSpace data;

    public String getBid() {
        return bid;
    }

    public SearchSpace getData() {
        return data;
    }

    public String getRet() {
        return ret;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setData(SearchSpace data) {
        this.data = data;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        return "SearchResponse{" +
                "bid='" + bid + '\'' +
                ", ret='" + ret + '\'' +
                ", data=" + data +
                '}';
    }
}
