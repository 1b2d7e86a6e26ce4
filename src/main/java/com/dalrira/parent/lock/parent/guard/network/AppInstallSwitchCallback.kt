package com.dalrira.parent.lock.parent.guard.network

import androidx.core.util.Consumer

import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.CommonResponse

import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.callback.BaseCallback

import retrofit2.Call
import retrofit2.Response

/**
 * The consumer gets the body when response.isSuccessful is true and null otherwise. The Throwable path also
 * delivers null after logging the message.
 */
internal class AppInstallSwitchCallback(
    private val consumer: Consumer<CommonResponse<BaseResponse>>?
) : BaseCallback<CommonResponse<BaseResponse>>() {
    override fun onFailure(call: Call<CommonResponse<BaseResponse>>, t: Throwable) {
        Logger.log("GuardNetwork", "modifyAppInstallSwitch onFailure  =" + t.message)
        consumer?.accept(null)
    }

    override fun onResponse(
        call: Call<CommonResponse<BaseResponse>>,
        response: Response<CommonResponse<BaseResponse>>
    ) {
        super.onResponse(call, response)
        // Logged before the consumer runs, so the body is recorded even if consumer handling
        // fails.
        Logger.log("GuardNetwork", "modifyAppInstallSwitch response is "+response.body())
        if (response.isSuccessful) {
            consumer?.accept(response.body())
        } else {
            consumer?.accept(null)
        }
        // The result code is evaluated but not reported
        val code = response.body()?.code ?: response.code()
    }
}
