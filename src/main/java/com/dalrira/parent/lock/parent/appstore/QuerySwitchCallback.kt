/*
 * Hands the app-store limit switch status to a consumer as the whole CommonResponse body, which
 * can be null even on a 2xx status. A transport failure is only logged under the
 * RemoteInstallRepository tag. A caller that waits on the consumer to learn the call has finished
 * therefore hears nothing in those cases.
 */
package com.dalrira.parent.lock.parent.appstore

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.callback.BaseCallback
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.SwitchStatusResponse
import com.dalrira.parent.lock.parent.util.Logger
import retrofit2.Call
import retrofit2.Response

/**
 * The consumer is called only when response.isSuccessful is true. No other path in this class calls it.
 */
class QuerySwitchCallback (private val consumer: Consumer<CommonResponse<SwitchStatusResponse>>?):
    BaseCallback<CommonResponse<SwitchStatusResponse>>() {
    override fun onFailure(call: Call<CommonResponse<SwitchStatusResponse>>, t: Throwable) {
        Logger.log("RemoteInstallRepository", "queryAppStoreLimitSwitch onFailure  =" + t.message)
    }

    override fun onResponse(
        call: Call<CommonResponse<SwitchStatusResponse>>,
        response: Response<CommonResponse<SwitchStatusResponse>>
    ) {
        super.onResponse(call, response)
        if (response.isSuccessful) {
            consumer?.accept(response.body())
        }
        val code = response.body()?.code ?: response.code()
    }
}
