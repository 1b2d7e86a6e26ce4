/*
 * Turns the result of a revert-install call into a BaseResponse for the consumer, holding the
 * body's code, message and data on a 2xx status. A transport failure or a non-2xx status gives
 * null instead. No statistics report is made on any path.
 */
package com.dalrira.parent.lock.parent.appstore

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.callback.BaseCallback
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import retrofit2.Call
import retrofit2.Response

class RevertInstallCallback(private val consumer: Consumer<BaseResponse>?) :
    BaseCallback<CommonResponse<Any?>?>() {
    override fun onFailure(call: Call<CommonResponse<Any?>?>, t: Throwable) {
        super.onFailure(call, t)
        consumer?.accept(null)
    }

    override fun onResponse(
        call: Call<CommonResponse<Any?>?>,
        response: Response<CommonResponse<Any?>?>
    ) {
        super.onResponse(call, response)
        // The body code is preferred, with response.code() as the fallback, and it is kept in the
        // BaseResponse for the consumer.
        val code = response.body()?.code ?: response.code()
        // On a 2xx status with no body, code falls back to response.code(), while message and data
        // are null.
        if (response.isSuccessful) {
            val baseResponse =
                BaseResponse(code, response.body()?.message, response.body()?.data)
            consumer?.accept(baseResponse)
        } else {
            consumer?.accept(null)
        }
    }
}
