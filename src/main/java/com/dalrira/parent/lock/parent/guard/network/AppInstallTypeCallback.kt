/*
 * Reports the outcome of an asynchronous install-type modify call to an optional consumer and logs
 * each outcome under "GuardNetwork".
 */
package com.dalrira.parent.lock.parent.guard.network

import androidx.core.util.Consumer

import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.CommonResponse

import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.callback.BaseCallback

import retrofit2.Call
import retrofit2.Response

/**
 * Null results come from both the Throwable path and a response where isSuccessful is false, so consumers
 * cannot tell them apart.
 */
internal class AppInstallTypeCallback(
    private val consumer: Consumer<CommonResponse<BaseResponse>>?
) : BaseCallback<CommonResponse<BaseResponse>>() {
    override fun onFailure(call: Call<CommonResponse<BaseResponse>>, t: Throwable) {
        Logger.log("GuardNetwork", "modifyAppInstallType onFailure  =" + t.message)
        consumer?.accept(null)
    }

    override fun onResponse(
        call: Call<CommonResponse<BaseResponse>>,
        response: Response<CommonResponse<BaseResponse>>
    ) {
        // The base class sees the response before the consumer does.
        super.onResponse(call, response)
        Logger.log("GuardNetwork", "modifyAppInstallType response is "+response.body())
        // isSuccessful covers HTTP codes 200 to 299. The body may carry its own code, which this
        // class does not inspect.
        if (response.isSuccessful) {
            consumer?.accept(response.body())
        } else {
            // An HTTP error such as 404 or 500 ends here, the same way a thrown failure does.
            consumer?.accept(null)
        }
    }
}
