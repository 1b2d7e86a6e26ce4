/*
 * Sends a hotspot switch status for the bound device and handles the reply in an inline callback.
 * Without a bound device it logs and returns, so the consumer is never called. The request carries
 * the status, a value from TimeUtil.getChildId(), an optional bcode and, when a tracking config
 * exists, its JSON, and it is reported before being enqueued. On an HTTP-successful reply a
 * background sync is launched with the same bCode and the request's bid, then the consumer gets
 * the body; error statuses and failures give it null.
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
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.callback.BaseCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response

fun GuardNetwork.modifyHotSpotSwitch(status :Int, bCode: String?, consumer :Consumer<CommonResponse<BaseResponse>>) {
    if (!DeviceHelper.hasDevices()) {
        Logger.log("GuardNetwork", "modifyHotSpotSwitch ignore, cause: not bind device ")
        return
    }

    val time =TimeUtil.getChildId()
    val switchStatusParams = SwitchStatusParams(time, status)
    val request = CommonRequest<SwitchStatusParams>(switchStatusParams)
    // bcode is left unset when bCode is null, while syncState later still receives that null
    // bCode.
    bCode?.let {
        request.bcode = bCode
    }
    val eventUtil = ParentSDLAEventUtil
    val config = eventUtil.createDefaultConfig("hpwth")
    if (config != null) {
        request.logtrack = config.toJson()
    }
    val call = this.api.modifyHotSpotSwitch(request)

    // The outgoing request is reported only when a config exists, yet reportWithResponse below
    // runs even with a null config.
    config?.let {
        eventUtil.reportWithRequest(config, call.request())
    }

    call.enqueue(object : BaseCallback<CommonResponse<BaseResponse>>() {

        override fun onResponse(call: Call<CommonResponse<BaseResponse>>, response: Response<CommonResponse<BaseResponse>>) {
            super.onResponse(call, response)
            Logger.log("GuardNetwork", "modifyHotSpotSwitch response is " + response.body())
            if (response.isSuccessful) {
                // Refresh the local sync state for this switch in the background
                GlobalScope.launch(Dispatchers.IO) {
                    SyncStateHelper.getInstance().syncState(bCode, request.bid)
                }
                consumer.accept(response.body())
            }else{
                consumer?.accept(null)
            }
            // Falls back to response.code() when the body or its code is null.
            eventUtil.reportWithResponse("hpwth", config, response.body()?.code ?: response.code())
        }

        // A transport failure reports no event and skips the sync.
        override fun onFailure(call: Call<CommonResponse<BaseResponse>>, t: Throwable) {
            Logger.log("GuardNetwork", "modifyHotSpotSwitch onFailure  =" + t.message)
            consumer?.accept(null)
        }
    })
}
