/*
 * Requests one page of URL-intercept records for the bound device and routes the result to one of
 * two consumers. A 2xx reply hands the body to consumer. A non-2xx reply hands the HTTP status
 * message to errConsumer, and a transport failure hands it the fixed text "onFailure". Every reply
 * is reported as event "ups", but a failure is not. With no bound device, run returns before
 * either consumer is called, so a caller waiting on them gets no answer.
 */
package com.dalrira.parent.lock.parent.guard.network

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.UrlInterceptRequestParams
import com.dalrira.parent.lock.parent.http.bean.WebInterceptPageDto
import com.dalrira.parent.lock.parent.statistics.ParentSDLAEventUtil
import com.dalrira.parent.lock.parent.callback.BaseCallback
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import retrofit2.Call
import retrofit2.Response

internal class UrlInterceptPageQueryTask(
    private val page: Int,
    private val network: GuardNetwork,
    private val consumer: Consumer<CommonResponse<WebInterceptPageDto>>,
    private val errConsumer: Consumer<String?>
) {

    fun run() {
        // Nothing to query while no device is bound
        if (!DeviceHelper.instance.hasDevices()) {
            Logger.info("GuardNetwork", "queryUrlInterceptPage ignore, cause: not bind device ")
            return
        }

        // The page number is passed as given, with no range check here.
        val currentTime = TimeUtil.getChildId()
        val params = UrlInterceptRequestParams(currentTime, page)
        val commonRequest = CommonRequest(params)

        val config = ParentSDLAEventUtil.instance.createDefaultConfig("up")
        // Unlike the switch updates, this request carries no bcode; only logtrack is added, and
        // only when a config exists.
        config?.let { commonRequest.logtrack = it.toJson() }

        val call = this.network.api.queryUrlInterceptPage(commonRequest)
        config?.let { ParentSDLAEventUtil.instance.reportWithRequest(it, call.request()) }
        call.enqueue(object : BaseCallback<CommonResponse<WebInterceptPageDto>>() {

            override fun onResponse(call: Call<CommonResponse<WebInterceptPageDto>>,
                                    response: Response<CommonResponse<WebInterceptPageDto>>) {
                super.onResponse(call, response)
                Logger.info("GuardNetwork", "queryUrlInterceptPage response is ${response.body()}")
                if (response.isSuccessful) {
                    consumer.accept(response.body())
                } else {
                    // response.message() is the HTTP status message, not anything from the
                    // server's body.
                    errConsumer.accept(response.message())
                }

                // Prefer the server's own code, fall back to the HTTP status
                val responseCode = response.body()?.code ?: response.code()
                ParentSDLAEventUtil.instance.reportWithResponse("ups", config, responseCode)
            }

            override fun onFailure(call: Call<CommonResponse<WebInterceptPageDto>>, t: Throwable) {
                errConsumer.accept("onFailure")
            }
        })
    }
}
