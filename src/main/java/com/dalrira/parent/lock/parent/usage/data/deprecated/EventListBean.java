/*
 * Wraps a list of EventBean objects that starts empty and cannot be set to null.
 */
package com.dalrira.parent.lock.parent.usage.data.deprecated;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class EventListBean {
    private ArrayList<EventBean> eventList;

    public EventListBean() {
        eventList = new ArrayList<EventBean>();
    }

    public final ArrayList<EventBean> getEventList() {
        return eventList;
    }

    public final void setEventList(ArrayList<EventBean> arrayList) {
        // Throws on null; the getter hands out this same list, not a copy.
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        eventList = arrayList;
    }
}
