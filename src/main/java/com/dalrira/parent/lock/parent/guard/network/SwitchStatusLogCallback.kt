package com.dalrira.parent.lock.parent.guard.network

import androidx.core.util.Consumer

import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.SwitchStatusResponse
import com.dalrira.parent.lock.parent.statistics.ParentSDLAEventUtil
import com.telrodor.sdk.wrapper.SDLAConfig

import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.callback.BaseCallback

import retrofit2.Call as d
import retrofit2.Response as r

/**
 * The consumer is optional. Without one, the response is still logged and reported.
 */
internal class SwitchStatusLogCallback(
    private val consumer: Consumer<CommonResponse<SwitchStatusResponse>>?,
    private val config: SDLAConfig?
) : BaseCallback<CommonResponse<SwitchStatusResponse>>() {

    override fun b(
        call: d<CommonResponse<SwitchStatusResponse>>,
        response: r<CommonResponse<SwitchStatusResponse>>
    ) {
        super.b(call, response)
        Logger.log(
            "GuardNetwork", "queryAppInstallSwitch = ${response.body()?.data}"
        )
        if (response.isSuccessful) {
            consumer?.accept(response.body())
        } else {
            consumer?.accept(null)
        }
        // The body's code is preferred. response.code() is used when the body or its code is null.
        val code = response.body()?.code ?: response.code()
        // Reported on every call of b(), whether or not response.isSuccessful is true.
        ParentSDLAEventUtil.reportWithResponse("aiaqs", config, code)
    }
}
