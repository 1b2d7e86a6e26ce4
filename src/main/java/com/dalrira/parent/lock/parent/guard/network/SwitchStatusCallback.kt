/*
 * Delivers the result of an asynchronous switch status call to a required consumer. The consumer
 * gets the body for an HTTP success and null otherwise, and nothing is logged.
 */
package com.dalrira.parent.lock.parent.guard.network

import androidx.core.util.Consumer

import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.SwitchStatusResponse

import com.dalrira.parent.lock.parent.callback.BaseCallback

import retrofit2.Call
import retrofit2.Response

/**
 * The consumer gets the body only when response.isSuccessful is true. Every other path, including the
 * Throwable one, delivers null.
 */
internal class SwitchStatusCallback(
    private val consumer: Consumer<CommonResponse<SwitchStatusResponse>>
) : BaseCallback<CommonResponse<SwitchStatusResponse>>() {
    override fun onFailure(
        call: Call<CommonResponse<SwitchStatusResponse>>,
        t: Throwable
    ) {
        // The Throwable is dropped without logging, and only null reaches the consumer.
        consumer.accept(null)
    }

    override fun onResponse(
        call: Call<CommonResponse<SwitchStatusResponse>>,
        response: Response<CommonResponse<SwitchStatusResponse>>
    ) {
        // The base class handles the response before the consumer does.
        super.onResponse(call, response)
        if (response.isSuccessful) {
            consumer.accept(response.body())
        } else {
            consumer.accept(null)
        }
    }
}
