package com.dalrira.parent.lock.parent.guard.state

import com.dalrira.common.http.bean.PushReportParams
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.network.RetrofitClient
import com.dalrira.parent.lock.parent.network.api.PushStateApi
import com.dalrira.parent.lock.parent.util.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Asks the server which of the settings' pushes the child device has acknowledged and hands the
 * answer to SyncStateHelper: acknowledged bids succeed, the others fail. A failed query is retried.
 */
object PushStateQueryManager {
    @JvmStatic fun getInstance() = this

    fun queryPushState(bids: ArrayList<String>) {
        GlobalScope.launch(Dispatchers.IO) {
            val acked = runCatching {
                RetrofitClient.instance.create(PushStateApi::class.java)
                    .queryPushState(CommonRequest(PushReportParams(pushIds = bids))).execute().body()
            }.onFailure { Logger.error("PushStateQueryManager", "queryPushState $it") }
                .getOrNull()?.takeIf { it.code == 0 }?.data
            val helper = SyncStateHelper.getInstance()
            if (acked == null) return@launch helper.retryQuery()
            val (done, waiting) = bids.partition { it in acked }
            if (done.isNotEmpty()) helper.onBidSuccess(ArrayList(done))
            if (waiting.isNotEmpty()) helper.onBidFail(ArrayList(waiting))
        }
    }
}
