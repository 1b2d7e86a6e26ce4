/*
 * Holds a list of StatusAggregationWebBean groups with totalItem and exceptionItem counts. The
 * counts are set separately from the list and are not derived from it, so nothing here keeps them
 * in agreement with its contents.
 */
package com.dalrira.parent.lock.parent.usage.web.bean;

import java.util.ArrayList;

public final class StatusAllWebBean {
    private ArrayList<StatusAggregationWebBean> stausList;
    private int totalItem;
    private int exceptionItem;

    /**
     * Only the list is created; both counts keep Java's default of 0.
     */
    public StatusAllWebBean() {
        this.stausList = new ArrayList<>();
    }

    public final ArrayList<StatusAggregationWebBean> getStausList() {
        return this.stausList;
    }

    public final void setStausList(ArrayList<StatusAggregationWebBean> arrayList) {
        this.stausList = arrayList;
    }

    public final int getTotalItem() {
        return this.totalItem;
    }

    public final void setTotalItem(int totalItem) {
        this.totalItem = totalItem;
    }

    public final int getExceptionItem() {
        return this.exceptionItem;
    }

    public final void setExceptionItem(int exceptionItem) {
        this.exceptionItem = exceptionItem;
    }
}
