/*
 * Sends an input-method switch status for the bound device and delivers the reply through an
 * inline callback. With no bound device it logs and returns without calling the consumer. The
 * request holds the status and a value from TimeUtil.getChildId(), plus the tracking config as
 * JSON when one is created, and it is reported before being enqueued. Unlike the hotspot switch,
 * no bcode is sent and no state sync runs after success.
 */
package com.dalrira.parent.lock.parent.guard.network

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.SwitchStatusParams
import com.dalrira.parent.lock.parent.statistics.ParentSDLAEventUtil
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.callback.BaseCallback
import retrofit2.Call
import retrofit2.Response

fun GuardNetwork.modifyInputMethod(status :Int, consumer :Consumer<CommonResponse<BaseResponse>>) {
    if (!DeviceHelper.hasDevices()) {
        Logger.log("GuardNetwork", "modifyInputMethod ignore, cause: not bind device ")
        return
    }

    val time = TimeUtil.getChildId()
    val switchStatusParams: SwitchStatusParams = SwitchStatusParams(time, status)
    val request = CommonRequest<SwitchStatusParams>(switchStatusParams)
    val eventUtil = ParentSDLAEventUtil
    val config = eventUtil.createDefaultConfig("im")
    if (config != null) {
        request.logtrack = config.toJson()
    }
    val call = this.api.modifyInputMethod(request)

    config?.let {
        eventUtil.reportWithRequest(config, call.request())
    }

    call.enqueue(object : BaseCallback<CommonResponse<BaseResponse>>() {

        override fun onResponse(call: Call<CommonResponse<BaseResponse>>, response: Response<CommonResponse<BaseResponse>>) {
            super.onResponse(call, response)
            Logger.log("GuardNetwork", "modifyInputMethod response is " + response.body())
            // The consumer gets the body, which may itself be null, on a 2xx status and null
            // otherwise, and only then is the response code reported.
            if (response.isSuccessful) {
                consumer.accept(response.body())
            }else{
                consumer?.accept(null)
            }
            // Falls back to response.code() when the body or its code is null.
            eventUtil.reportWithResponse("ims", config, response.body()?.code ?: response.code())
        }

        // Only logs and passes null; no event is reported for transport failures.
        override fun onFailure(call: Call<CommonResponse<BaseResponse>>, t: Throwable) {
            Logger.log("GuardNetwork", "modifyInputMethod onFailure  =" + t.message)
            consumer?.accept(null)
        }
    })
}
