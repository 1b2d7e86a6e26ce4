package com.dalrira.parent.lock.parent.guard.network

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.SwitchStatusParams
import com.dalrira.parent.lock.parent.statistics.ParentSDLAEventUtil
import base.common.foundation.core.support.util.Logger
import base.common.foundation.core.support.util.TimeUtil
import base.common.foundation.core.support.net.BaseCallback
import q.d
import q.r

/**
 * Same flow as modifyHotSpotSwitch, but without bCode and without the sync step. With no bound
 * device the consumer is never called.
 */
fun GuardNetwork.modifyInputMethod(status :Int, consumer :Consumer<CommonResponse<BaseResponse>>) {
    if (!DeviceHelper.hasDevices()) {
        Logger.log("GuardNetwork", "modifyInputMethod ignore, cause: not bind device ")
        return
    }

    val time = TimeUtil.currentTime()
    val switchStatusParams: SwitchStatusParams = SwitchStatusParams(time, status)
    val request = CommonRequest<SwitchStatusParams>(switchStatusParams)
    val eventUtil = ParentSDLAEventUtil
    val config = eventUtil.createDefaultConfig("im")
    // Without a config the request has no logtrack and no request event is reported.
    if (config != null) {
        request.logtrack = config.toJson()
    }
    val call = this.api.modifyInputMethod(request)

    config?.let {
        eventUtil.reportWithRequest(config, call.D())
    }

    call.f(object : BaseCallback<CommonResponse<BaseResponse>>() {

        override fun b(call: d<CommonResponse<BaseResponse>>, response: r<CommonResponse<BaseResponse>>) {
            super.b(call, response)
            Logger.log("GuardNetwork", "modifyInputMethod response is " + response.a())
            // The consumer gets the body on this branch and null on the other branch or on
            // failure.
            if (response.d()) {
                consumer.accept(response.a())
            }else{
                consumer?.accept(null)
            }
            // Falls back to response.b() when the body or its code is null.
            eventUtil.reportWithResponse("ims", config, response.a()?.code ?: response.b())
        }

        // Failure reports no response event.
        override fun a(call: d<CommonResponse<BaseResponse>>, t: Throwable) {
            Logger.log("GuardNetwork", "modifyInputMethod onFailure  =" + t.message)
            consumer?.accept(null)
        }
    })
}
