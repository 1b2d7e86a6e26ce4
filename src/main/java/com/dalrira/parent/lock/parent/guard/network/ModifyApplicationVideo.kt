/*
 * Sends a status change for the application-video switch, but only when a device is bound;
 * otherwise it logs and returns without ever calling the consumer. The request wraps the status
 * with a value from TimeUtil.getChildId() and carries the tracking config as JSON when one is
 * created. It is reported before being queued asynchronously with ApplicationVideoCallback, which
 * receives the consumer and the possibly null config.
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

fun GuardNetwork.modifyApplicationVideo(status :Int, consumer :Consumer<CommonResponse<BaseResponse>>) {
    if (!DeviceHelper.hasDevices()) {
        Logger.log("GuardNetwork", "modifyApplicationVideo ignore, cause: not bind device ")
        return
    }

    val time = TimeUtil.getChildId()
    val switchStatusParams : SwitchStatusParams = SwitchStatusParams(time, status)
    val request :CommonRequest<SwitchStatusParams> = CommonRequest<SwitchStatusParams>(switchStatusParams)
    val eventUtil = ParentSDLAEventUtil
    val config = eventUtil.createDefaultConfig("vs")
    if (config != null) {
        request.logtrack = config.toJson()
    }
    val call = this.api.modifyApplicationVideo(request)

    config?.let {
        eventUtil.reportWithRequest(config, call.request())
    }

    call.enqueue(ApplicationVideoCallback(consumer,config))
}
