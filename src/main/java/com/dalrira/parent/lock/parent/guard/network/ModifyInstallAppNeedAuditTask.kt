/*
 * Builds and sends one install-audit switch update in a fixed order: first the device check, then
 * the request with status, an optional bCode and tracking data, then a request event, and finally
 * the asynchronous Retrofit call.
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

/**
 * Sends the install-audit switch status for the bound device. The reply goes to
 * InstallAppNeedAuditCallback, which also gets bCode and the request.
 */
internal class ModifyInstallAppNeedAuditTask(
    private val status: Int,
    private val bCode: String?,
    private val network: GuardNetwork,
    private val consumer: Consumer<CommonResponse<BaseResponse>>
) {

    /**
     * Each call builds a fresh request and enqueues it, so calling run again sends another update.
     */
    fun run() {
        // Nothing to sync while no device is bound
        if (!DeviceHelper.instance.hasDevices()) {
            Logger.info("GuardNetwork", "modifyInstallAppNeedAudit ignore, cause: not bind device ")
            return
        }

        val currentTime = TimeUtil.getChildId()
        val params = SwitchStatusParams(currentTime, status)
        val commonRequest = CommonRequest(params)
        // A null bCode leaves bcode untouched on the request.
        bCode?.let {
            commonRequest.bcode = it
        }

        // When no config is created, the request carries no logtrack, no request event is
        // reported, and the callback receives a null config.
        val config = ParentSDLAEventUtil.instance.createDefaultConfig("is")
        config?.let {
            commonRequest.logtrack = it.toJson()
        }

        val call = this.network.api.modifyInstallAppNeedAudit(commonRequest)
        config?.let {
            ParentSDLAEventUtil.instance.reportWithRequest(it, call.request())
        }

        // The callback gets the same request object, so it can read fields set above, such as bid.
        call.enqueue(InstallAppNeedAuditCallback(consumer, config, bCode, commonRequest))
    }
}
