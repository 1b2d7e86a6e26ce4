/*
 * Handles the reply to the URL-intercept switch status query. The response is logged, a 2xx body
 * goes to the consumer, and every response is reported as event "uqs" with config and a result
 * code.
 */
package com.dalrira.parent.lock.parent.guard.network

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.SwitchStatusResponse
import com.dalrira.parent.lock.parent.statistics.ParentSDLAEventUtil
import com.telrodor.sdk.wrapper.SDLAConfig
import com.dalrira.parent.lock.parent.callback.BaseCallback
import com.dalrira.parent.lock.parent.util.Logger
import retrofit2.Call
import retrofit2.Response

internal class UrlInterceptQueryCallback(
    private val consumer: Consumer<CommonResponse<SwitchStatusResponse>>,
    private val config: SDLAConfig?
) : BaseCallback<CommonResponse<SwitchStatusResponse>>() {

    override fun onResponse(call: Call<CommonResponse<SwitchStatusResponse>>,
                            response: Response<CommonResponse<SwitchStatusResponse>>) {
        super.onResponse(call, response)
        Logger.info("GuardNetwork", "queryUrlIntercept response is ${response.body()}")
        // A 2xx reply with an empty body can still pass null to the consumer, since body() is
        // nullable.
        if (response.isSuccessful) {
            consumer.accept(response.body())
        }

        // Prefer the server's own code, fall back to the HTTP status
        val responseCode = response.body()?.code ?: response.code()
        ParentSDLAEventUtil.instance.reportWithResponse("uqs", config, responseCode)
    }

    /**
     * Failures reach neither the consumer nor the event report, so only the log records them.
     */
    override fun onFailure(call: Call<CommonResponse<SwitchStatusResponse>>, t: Throwable) {
        Logger.info("GuardNetwork", "queryUrlIntercept onFailure  =${t.message}")
    }
}
