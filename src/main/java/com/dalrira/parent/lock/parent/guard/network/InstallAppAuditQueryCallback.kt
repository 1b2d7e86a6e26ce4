/*
 * Handles the reply to the query of whether installing apps needs audit. The response is logged, a
 * 2xx body is passed to the consumer, and every response is reported as event "iqs" together with
 * config, which may be null.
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

internal class InstallAppAuditQueryCallback(
    private val consumer: Consumer<CommonResponse<SwitchStatusResponse>>,
    private val config: SDLAConfig?
) : BaseCallback<CommonResponse<SwitchStatusResponse>>() {

    override fun onResponse(call: Call<CommonResponse<SwitchStatusResponse>>,
                            response: Response<CommonResponse<SwitchStatusResponse>>) {
        super.onResponse(call, response)
        Logger.info("GuardNetwork", "queryInstallAppNeedAudit response is ${response.body()}")
        if (response.isSuccessful) {
            consumer.accept(response.body())
        }

        // Prefer the server's own code, fall back to the HTTP status
        val responseCode = response.body()?.code ?: response.code()
        ParentSDLAEventUtil.instance.reportWithResponse("iqs", config, responseCode)
    }

    override fun onFailure(call: Call<CommonResponse<SwitchStatusResponse>>, t: Throwable) {
        // Failures are logged only, with no consumer call and no event.
        Logger.info("GuardNetwork", "queryInstallAppNeedAudit onFailure  =${t.message}")
    }
}
