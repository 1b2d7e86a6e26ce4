/*
 * Retrofit callback for operations that reply with CommonResponse<BaseResponse>. After the base
 * class handles the response, it passes a successful body to the consumer, then reports the status
 * through MemberRepository.logEvent under the given event name on every response.
 */
package com.dalrira.parent.lock.parent.profiles.ui

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.telrodor.sdk.wrapper.SDLAConfig
import com.dalrira.parent.lock.parent.callback.BaseCallback
import retrofit2.Call
import retrofit2.Response

class CommonResponseCallback(
    private val callback: Consumer<CommonResponse<BaseResponse>>,
    private val repository: MemberRepository,
    private val eventName: String,
    private val sdlaConfig: SDLAConfig?
) : BaseCallback<CommonResponse<BaseResponse>>() {

    override fun onResponse(
        call: Call<CommonResponse<BaseResponse>>,
        response: Response<CommonResponse<BaseResponse>>
    ) {
        super.onResponse(call, response)
        if (response.isSuccessful()) {
            callback.accept(response.body())
        }
        // Uses the body's code field when a body was parsed; otherwise falls back to the HTTP
        // status, e.g. 500 when an error reply has no body.
        val statusCode = response.body()?.code ?: response.code()
        repository.logEvent(eventName, sdlaConfig, statusCode)
    }
}
