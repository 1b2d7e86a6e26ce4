/*
 * Turns the result of an asynchronous answer-switch modify call into one consumer call: the body
 * on an HTTP success, null on an HTTP error or a thrown failure, with each path logged under the
 * "GuardNetwork" tag.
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
 * A null consumer is allowed. Both the Throwable path and the path where isSuccessful is false then only
 * log.
 */
internal class AnswerSwitchCallback(
    private val consumer: Consumer<CommonResponse<BaseResponse>>?
) : BaseCallback<CommonResponse<BaseResponse>>() {
    /**
     * Runs when the call ends without an HTTP response; a null message is logged as the text
     * "null".
     */
    override fun onFailure(call: Call<CommonResponse<BaseResponse>>, t: Throwable) {
        Logger.log("GuardNetwork", "modifyAnswerSwitch onFailure  =" + t.message)
        consumer?.accept(null)
    }

    override fun onResponse(
        call: Call<CommonResponse<BaseResponse>>,
        response: Response<CommonResponse<BaseResponse>>
    ) {
        // The base class handles the response before it is logged and before the consumer is told.
        super.onResponse(call, response)
        Logger.log("GuardNetwork", "modifyAnswerSwitch response is "+response.body())
        if (response.isSuccessful) {
            consumer?.accept(response.body())
        } else {
            consumer?.accept(null)
        }
    }
}
