/*
 * Plain data holder for a layout reply: a request serial id, a return code and a list of ModInfo
 * blocks, each listing its ad spaces. The return code is kept as a String and is not checked here.
 */
package com.dalrira.striker.sdk.striker.data.model.adLayout;

import java.util.List;

/**
 * 模块服务
 */

public class AdLayoutResponse {

    private String bid; //请求广告流水 id
    private String ret; //返回代码
    /**
     * Null until set; toString then prints null for data.
     */
    private List<ModInfo> data;     //数据块

    public String getBid() {
        return bid;
    }

    public List<ModInfo> getData() {
        return data;
    }

    public String getRet() {
        return ret;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setData(List<ModInfo> data) {
        this.data = data;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        return "AdLayoutResponse{" +
                "bid='" + bid + '\'' +
                ", ret='" + ret + '\'' +
                ", data=" + data +
                '}';
    }
}
