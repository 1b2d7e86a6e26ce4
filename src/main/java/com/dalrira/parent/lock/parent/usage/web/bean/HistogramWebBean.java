/*
 * Holds a histogram as a list of HistogramHourWebBean buckets plus a start value.
 */
package com.dalrira.parent.lock.parent.usage.web.bean;

import java.util.ArrayList;

public final class HistogramWebBean {
    private ArrayList<HistogramHourWebBean> partDatas;
    /**
     * Null until setStartTime is called.
     */
    private Integer startTime;

    public HistogramWebBean() {
        // The list starts empty, so getPartDatas is non-null until setPartDatas(null).
        this.partDatas = new ArrayList<>();
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this bean.
     */
    public final ArrayList<HistogramHourWebBean> getPartDatas() {
        return this.partDatas;
    }

    public final Integer getStartTime() {
        return this.startTime;
    }

    public final void setPartDatas(ArrayList<HistogramHourWebBean> partDatas) {
        this.partDatas = partDatas;
    }

    public final void setStartTime(Integer startTime) {
        this.startTime = startTime;
    }

}
