/*
 * Handles the reply to the input-method switch status query. The response is logged, a 2xx body
 * goes to the consumer, and every response, successful or not, is reported as event "imqs" with a
 * result code. Transport failures are only logged, so for them the consumer is never called and no
 * event is reported.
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

internal class InputMethodQueryCallback(
    private val consumer: Consumer<CommonResponse<SwitchStatusResponse>>,
    private val config: SDLAConfig?
) : BaseCallback<CommonResponse<SwitchStatusResponse>>() {

    override fun onResponse(call: Call<CommonResponse<SwitchStatusResponse>>,
                            response: Response<CommonResponse<SwitchStatusResponse>>) {
        super.onResponse(call, response)
        Logger.info("GuardNetwork", "queryInputMethod response is ${response.body()}")
        // Non-2xx replies skip the consumer, so the caller hears nothing back for them.
        if (response.isSuccessful) {
            consumer.accept(response.body())
        }

        // Prefer the server's own code, fall back to the HTTP status
        val responseCode = response.body()?.code ?: response.code()
        ParentSDLAEventUtil.instance.reportWithResponse("imqs", config, responseCode)
    }

    override fun onFailure(call: Call<CommonResponse<SwitchStatusResponse>>, t: Throwable) {
        Logger.info("GuardNetwork", "queryInputMethod onFailure  =${t.message}")
    }
}
