/*
 * Sends the URL-intercept switch status for the bound device and handles the reply in an inline
 * callback. The request is built from the value of TimeUtil.getChildId() and status. It is tagged
 * with bCode and tracking data when they are present, and it is reported as a request event before
 * it is enqueued. On a 2xx reply, bCode and the request's bid are saved through SyncStateHelper in
 * the background and the body goes to the consumer. Every reply is reported as event "uss".
 */
package com.dalrira.parent.lock.parent.guard.network

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.guard.state.SyncStateHelper
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.SwitchStatusParams
import com.dalrira.parent.lock.parent.statistics.ParentSDLAEventUtil
import com.dalrira.parent.lock.parent.callback.BaseCallback
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response

internal class ModifyUrlInterceptTask(
    private val status: Int,
    private val bCode: String?,
    private val network: GuardNetwork,
    private val consumer: Consumer<CommonResponse<BaseResponse>>
) {

    fun run() {
        // Nothing to sync while no device is bound
        if (!DeviceHelper.instance.hasDevices()) {
            Logger.info("GuardNetwork", "modifyUrlIntercept ignore, cause: not bind device ")
            return
        }

        val currentTime = TimeUtil.getChildId()
        val params = SwitchStatusParams(currentTime, status)
        val commonRequest = CommonRequest(params)
        // A null bCode leaves bcode unset on the request and is passed to saveBid as null later.
        bCode?.let { commonRequest.bcode = it }

        val config = ParentSDLAEventUtil.instance.createDefaultConfig("us")
        // logtrack is set before the call is created from commonRequest, so the tracking data is
        // part of the body that is sent.
        config?.let { commonRequest.logtrack = it.toJson() }

        val call = this.network.api.modifyUrlIntercept(commonRequest)
        config?.let { ParentSDLAEventUtil.instance.reportWithRequest(it, call.request()) }

        call.enqueue(object : BaseCallback<CommonResponse<BaseResponse>>() {

            override fun onResponse(call: Call<CommonResponse<BaseResponse>>,
                                    response: Response<CommonResponse<BaseResponse>>) {
                super.onResponse(call, response)
                Logger.info("GuardNetwork", "modifyUrlIntercept response is ${response.body()}")
                // Non-2xx replies neither save the bid nor reach the consumer.
                if (response.isSuccessful) {
                    // saveBid runs on the IO dispatcher and is not ordered with
                    // consumer.accept below. The consumer may see the body before the sync state
                    // is recorded.
                    GlobalScope.launch(Dispatchers.IO) {
                        SyncStateHelper.getInstance().saveBid(bCode, commonRequest.bid)
                    }
                    consumer.accept(response.body())
                }

                // Prefer the server's own code, fall back to the HTTP status
                val responseCode = response.body()?.code ?: response.code()
                ParentSDLAEventUtil.instance.reportWithResponse("uss", config, responseCode)
            }

            // A transport failure is logged only, with no sync-state save, no consumer call and no
            // event.
            override fun onFailure(call: Call<CommonResponse<BaseResponse>>, t: Throwable) {
                Logger.info("GuardNetwork", "modifyUrlIntercept onFailure  =${t.message}")
            }
        })
    }
}
