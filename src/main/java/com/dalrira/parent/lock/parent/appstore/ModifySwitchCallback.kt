/*
 * Passes the result of the app-store limit switch update to a consumer. On a 2xx status the
 * consumer gets the whole response body; on a non-2xx status or a transport failure it gets null.
 * A transport failure is logged under the RemoteInstallRepository tag before the null is handed
 * on.
 */
package com.dalrira.parent.lock.parent.appstore

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.callback.BaseCallback
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.util.Logger
import retrofit2.Call
import retrofit2.Response

class ModifySwitchCallback(private val consumer: Consumer<CommonResponse<BaseResponse>>?) :
    BaseCallback<CommonResponse<BaseResponse>>() {
    override fun onFailure(call: Call<CommonResponse<BaseResponse>>, t: Throwable) {
        Logger.log("RemoteInstallRepository", "modifyAppStoreLimitSwitch onFailure  =" + t.message)
        consumer?.accept(null)
    }

    override fun onResponse(
        call: Call<CommonResponse<BaseResponse>>,
        response: Response<CommonResponse<BaseResponse>>
    ) {
        super.onResponse(call, response)
        if (response.isSuccessful) {
            // The whole body goes to the consumer, and response.body() can itself be null here.
            consumer?.accept(response.body())
        } else {
            // A non-2xx status is not logged here, unlike a transport failure.
            consumer?.accept(null)
        }
        val code = response.body()?.code ?: response.code()

    }
}
