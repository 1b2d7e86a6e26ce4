/*
 * Marks a time-management update as synced by passing its code and the request's bid to the shared
 * sync-state singleton.
 */
package com.dalrira.parent.lock.parent.guard.network

import com.dalrira.parent.lock.parent.guard.network.model.TimeManageUpdate
import com.dalrira.parent.lock.parent.guard.state.SyncStateHelper
import com.dalrira.parent.lock.parent.http.bean.CommonRequest

internal class TimeManageUpdateSaver(
    private val bCode: String,
    private val request: CommonRequest<TimeManageUpdate>
) {
    /**
     * Unlike the app settings saver, no package is passed here.
     */
    fun save() {
        SyncStateHelper.getInstance().markBidSynced(
            bCode,
            request.bid
        )
    }
}
