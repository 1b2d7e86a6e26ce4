package com.dalrira.parent.lock.parent.guard.network

import androidx.core.util.Consumer

import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.SwitchStatusResponse
import com.dalrira.parent.lock.parent.statistics.ParentSDLAEventUtil
import com.telrodor.sdk.wrapper.SDLAConfig

import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.callback.BaseCallback

import retrofit2.Call
import retrofit2.Response

/**
 * The consumer is optional. Without one, the response is still logged and reported.
 */
internal class SwitchStatusLogCallback(
    private val consumer: Consumer<CommonResponse<SwitchStatusResponse>>?,
    private val config: SDLAConfig?
) : BaseCallback<CommonResponse<SwitchStatusResponse>>() {

    override fun onResponse(
        call: Call<CommonResponse<SwitchStatusResponse>>,
        response: Response<CommonResponse<SwitchStatusResponse>>
    ) {
        super.onResponse(call, response)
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
        // Reported on every call of onResponse(), whether or not response.isSuccessful is true.
        ParentSDLAEventUtil.reportWithResponse("aiaqs", config, code)
    }
}
