package com.dalrira.parent.lock.parent.appstore

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.callback.BaseCallback
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.SwitchStatusResponse
import com.dalrira.parent.lock.parent.util.Logger
import retrofit2.Call as d
import retrofit2.Response as r

/**
 * The consumer is called only when response.isSuccessful is true. No other path in this class calls it.
 */
class QuerySwitchCallback (private val consumer: Consumer<CommonResponse<SwitchStatusResponse>>?):
    BaseCallback<CommonResponse<SwitchStatusResponse>>() {
    override fun a(call: d<CommonResponse<SwitchStatusResponse>>, t: Throwable) {
        Logger.log("RemoteInstallRepository", "queryAppStoreLimitSwitch onFailure  =" + t.message)
    }

    override fun b(
        call: d<CommonResponse<SwitchStatusResponse>>,
        response: r<CommonResponse<SwitchStatusResponse>>
    ) {
        super.b(call, response)
        if (response.isSuccessful) {
            // The body is passed on as is and may be null.
            consumer?.accept(response.body())
        }
        val code = response.body()?.code ?: response.code()
    }
}
