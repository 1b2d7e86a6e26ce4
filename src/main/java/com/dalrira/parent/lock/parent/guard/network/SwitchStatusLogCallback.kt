package com.dalrira.parent.lock.parent.guard.network

import androidx.core.util.Consumer

import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.SwitchStatusResponse
import com.dalrira.parent.lock.parent.statistics.ParentSDLAEventUtil
import com.telrodor.sdk.wrapper.SDLAConfig

import shared.common.framework.app.base.util.Logger
import shared.common.framework.app.base.net.BaseCallback

import q.d
import q.r

/**
 * The consumer is optional. Without one, the response is still logged and reported.
 */
internal class SwitchStatusLogCallback(
    private val consumer: Consumer<CommonResponse<SwitchStatusResponse>>?,
    private val config: SDLAConfig
) : BaseCallback<CommonResponse<SwitchStatusResponse>>() {

    override fun b(
        call: d<CommonResponse<SwitchStatusResponse>>,
        response: r<CommonResponse<SwitchStatusResponse>>
    ) {
        super.b(call, response)
        Logger.log(
            "GuardNetwork", "queryAppInstallSwitch = ${response.a()?.data}"
        )
        if (response.d()) {
            consumer?.accept(response.a())
        } else {
            consumer?.accept(null)
        }
        // The body's code is preferred. response.b() is used when the body or its code is null.
        val code = response.a()?.code ?: response.b()
        // Reported on every call of b(), whether or not response.d() is true.
        ParentSDLAEventUtil.reportWithResponse("aiaqs", config, code)
    }
}
