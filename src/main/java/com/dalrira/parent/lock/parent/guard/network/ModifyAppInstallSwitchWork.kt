/*
 * Asks the server to change the app-install switch to the given status. AppInstallSwitchCallback
 * logs the reply and passes the body or null to the consumer.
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

internal fun GuardNetwork.modifyAppInstallSwitchWork(
    status: Int,
    consumer: Consumer<CommonResponse<BaseResponse>>?
) {
    // When DeviceHelper reports no bound device, the request is skipped after a log line and the
    // consumer hears nothing.
    if (!DeviceHelper.hasDevices()) {
        Logger.log("GuardNetwork","modifyAppInstallSwitch ignore, cause: not bind device ")
        return
    }
    val time = TimeUtil.getChildId()
    val request = CommonRequest(SwitchStatusParams(time, status))
    api.modifyAppInstallSwitch(request).enqueue(AppInstallSwitchCallback(consumer))
}
