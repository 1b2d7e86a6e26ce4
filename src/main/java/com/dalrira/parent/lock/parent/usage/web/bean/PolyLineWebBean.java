/*
 * Holds a list of Long x-axis values and a list of PolyDotWebBean points, both starting empty. The
 * getters return the stored lists themselves, and nothing here keeps the two lengths equal.
 */
package com.dalrira.parent.lock.parent.usage.web.bean;

import java.util.ArrayList;

public final class PolyLineWebBean {
    private ArrayList<Long> xAxis= new ArrayList<>();
    private ArrayList<PolyDotWebBean> partDatas= new ArrayList<>();

    public final ArrayList<PolyDotWebBean> getPartDatas() {
        return this.partDatas;
    }

    public final void setPartDatas(ArrayList<PolyDotWebBean> arrayList) {
        this.partDatas = arrayList;
    }

    public final ArrayList<Long> getXAxis() {
        return this.xAxis;
    }

    public final void setXAxis(ArrayList<Long> arrayList) {
        this.xAxis = arrayList;
    }
    public PolyLineWebBean() {
    }
}
