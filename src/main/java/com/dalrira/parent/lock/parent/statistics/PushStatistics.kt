package com.dalrira.parent.lock.parent.statistics

import com.dalrira.parent.lock.parent.ParentApplication
import lib.base.analytics.event.report.EventReporter

/** Counts the pushes that arrive, by business type. */
object PushStatistics {
    @JvmStatic
    fun recordPush(msgType: Int?, pushId: String?) {
        EventReporter.report(ParentApplication.sInstance, "ev_push_arrive", "$msgType:${pushId ?: ""}")
    }
}
