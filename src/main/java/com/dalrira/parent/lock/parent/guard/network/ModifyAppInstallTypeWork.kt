/*
 * Sends a list of install-type settings for the bound device in one asynchronous request.
 * AppInstallTypeCallback turns the reply into the body or null for the consumer.
 */
package com.dalrira.parent.lock.parent.guard.network

import androidx.core.util.Consumer

import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.InstallAppType
import com.dalrira.parent.lock.parent.http.bean.InstallAppTypeParams

import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil

internal fun GuardNetwork.modifyAppInstallTypeWork(
    installAppTypes: List<InstallAppType>,
    consumer: Consumer<CommonResponse<BaseResponse>>?
) {
    // No bound device means no request and no consumer call.
    if (!DeviceHelper.hasDevices()) {
        Logger.log("GuardNetwork","modifyAppInstallType ignore, cause: not bind device ")
        return
    }
    val time = TimeUtil.getChildId()
    // toMutableList copies the list, so later changes to the caller's list do not alter the
    // request. An empty list is sent as it is.
    val request = CommonRequest(InstallAppTypeParams(time, installAppTypes.toMutableList()))
    api.modifyAppInstallType(request).enqueue(AppInstallTypeCallback(consumer))
}
