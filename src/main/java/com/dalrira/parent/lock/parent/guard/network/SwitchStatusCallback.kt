package com.dalrira.parent.lock.parent.guard.network

import androidx.core.util.Consumer

import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.SwitchStatusResponse

import com.dalrira.parent.lock.parent.callback.BaseCallback

import retrofit2.Call as d
import retrofit2.Response as r

/**
 * The consumer gets the body only when response.isSuccessful is true. Every other path, including the
 * Throwable one, delivers null.
 */
internal class SwitchStatusCallback(
    private val consumer: Consumer<CommonResponse<SwitchStatusResponse>>
) : BaseCallback<CommonResponse<SwitchStatusResponse>>() {
    override fun a(
        call: d<CommonResponse<SwitchStatusResponse>>,
        t: Throwable
    ) {
        consumer.accept(null)
    }

    override fun b(
        call: d<CommonResponse<SwitchStatusResponse>>,
        response: r<CommonResponse<SwitchStatusResponse>>
    ) {
        // Base handling runs before the consumer is notified.
        super.b(call, response)
        if (response.isSuccessful) {
            consumer.accept(response.body())
        } else {
            consumer.accept(null)
        }
    }
}
