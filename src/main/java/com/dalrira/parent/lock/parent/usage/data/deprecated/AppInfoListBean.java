/*
 * Wraps a list of AppInfoBean objects that starts empty and is never null.
 */
package com.dalrira.parent.lock.parent.usage.data.deprecated;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * 批量APP
 */
public final class AppInfoListBean {
    private ArrayList<AppInfoBean> appList;

    public AppInfoListBean() {
        appList = new ArrayList<AppInfoBean>();
    }

    public final ArrayList<AppInfoBean> getAppList() {
        return appList;
    }

    public final void setAppList(ArrayList<AppInfoBean> arrayList) {
        // Throws on a null list, so getAppList never returns null.
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        appList = arrayList;
    }
}
