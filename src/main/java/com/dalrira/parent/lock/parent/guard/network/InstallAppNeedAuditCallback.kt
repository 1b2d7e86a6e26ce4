/*
 * Handles the reply to a switch-status request: it logs the result, passes the body or null to the
 * caller's consumer, and reports the response code to the event statistics. On an HTTP-successful
 * reply it also starts a background state sync keyed by the given bCode and the request's bid, and
 * only bid is read from the request. A transport failure only logs and hands null to the consumer,
 * without a sync or an event report.
 */
package com.dalrira.parent.lock.parent.guard.network

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.guard.state.SyncStateHelper
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.SwitchStatusParams
import com.dalrira.parent.lock.parent.statistics.ParentSDLAEventUtil
import com.telrodor.sdk.wrapper.SDLAConfig
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.callback.BaseCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response

class InstallAppNeedAuditCallback(
    private val consumer: Consumer<CommonResponse<BaseResponse>>,
    private val config: SDLAConfig?,
    private val bCode: String?,
    private val request: CommonRequest<SwitchStatusParams>): BaseCallback<CommonResponse<BaseResponse>>() {
    override fun onFailure(
        call: Call<CommonResponse<BaseResponse>>,
        t: Throwable
    ) {
        Logger.log("GuardNetwork", "modifyInstallAppNeedAudit onFailure  =" + t.message)
        // Callers get the same null here as for an HTTP error status, so they cannot tell the two
        // cases apart from the value alone.
        consumer?.accept(null)
    }

    override fun onResponse(
        call: Call<CommonResponse<BaseResponse>>,
        response: Response<CommonResponse<BaseResponse>>
    ) {
        super.onResponse(call, response)
        Logger.log("GuardNetwork", "modifyInstallAppNeedAudit response is " + response.body())
        if (response.isSuccessful) {
            // Refresh the local sync state for this switch in the background
            GlobalScope.launch(Dispatchers.IO) {
                SyncStateHelper.getInstance().syncState(bCode, request.bid)
            }
            // The body may still be null on a successful status, for example an empty response, so
            // consumers must handle null in both branches.
            consumer.accept(response.body())
        }else{
            consumer?.accept(null)
        }
        // Reported even when config is null. The code falls back to response.code() when the body or
        // its code is null.
        ParentSDLAEventUtil.reportWithResponse("iss", config, response.body()?.code ?: response.code())
    }
}
