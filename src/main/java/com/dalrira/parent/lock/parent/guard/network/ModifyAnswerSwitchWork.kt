/*
 * Sends the answer switch status for the bound device to the server and returns at once. The
 * outcome arrives later through AnswerSwitchCallback.
 */
package com.dalrira.parent.lock.parent.guard.network

import androidx.core.util.Consumer

import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.SwitchStatusParams

import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil

internal fun GuardNetwork.modifyAnswerSwitchWork(
    status: Int,
    consumer: Consumer<CommonResponse<BaseResponse>>?
) {
    // Without a bound device nothing is sent, and the consumer is never called, not even with
    // null.
    if (!DeviceHelper.hasDevices()) {
        Logger.log("GuardNetwork","modifyAnswerSwitch ignore, cause: not bind device ")
        return
    }
    val time = TimeUtil.getChildId()
    val request = CommonRequest(SwitchStatusParams(time, status))
    // enqueue does not block. The callback runs when the call completes.
    api.modifyAnswerSwitch(request).enqueue(AnswerSwitchCallback(consumer))
}
