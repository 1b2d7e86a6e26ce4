/*
 * Wraps a list of UrlBean objects, created empty.
 */
package com.dalrira.parent.lock.parent.usage.data.deprecated;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class UrlListBean {
    private ArrayList<UrlBean> urlList;

    public UrlListBean() {
        urlList = new ArrayList<UrlBean>();
    }

    public final ArrayList<UrlBean> getUrlList() {
        return urlList;
    }

    public final void setUrlList(ArrayList<UrlBean> arrayList) {
        // Throws on a null list, so the field stays non-null and the getter returns the stored
        // list itself.
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        urlList = arrayList;
    }
}
