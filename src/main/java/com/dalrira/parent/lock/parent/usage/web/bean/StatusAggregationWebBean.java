/*
 * Holds one status code with its list of StatusItemWebBean text entries.
 */
package com.dalrira.parent.lock.parent.usage.web.bean;

import java.util.ArrayList;

/**
 * 各种状态聚合消息
 */
public final class StatusAggregationWebBean {
    private Integer status;
    private ArrayList<StatusItemWebBean> textList;

    /**
     * A fresh bean has status 1 and an empty, non-null list; only a setter can make either null.
     */
    public StatusAggregationWebBean() {
        Integer num = 1;
        this.status =  num;
        this.textList =new ArrayList<>();
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, so callers can append to it directly.
     */
    public final ArrayList<StatusItemWebBean> getTextList() {
        return this.textList;
    }

    public final void setTextList(ArrayList<StatusItemWebBean> arrayList) {
        this.textList = arrayList;
    }
}
