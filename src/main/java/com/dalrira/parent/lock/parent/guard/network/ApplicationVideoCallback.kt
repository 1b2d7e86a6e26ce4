package com.dalrira.parent.lock.parent.guard.network

import androidx.core.util.Consumer

import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.statistics.ParentSDLAEventUtil
import com.telrodor.sdk.wrapper.SDLAConfig

import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.callback.BaseCallback

import retrofit2.Call
import retrofit2.Response

/**
 * The consumer only sees a body when response.isSuccessful is true. It never receives null from this class.
 */
internal class ApplicationVideoCallback(
    private val consumer: Consumer<CommonResponse<BaseResponse>>,
    private val config: SDLAConfig?
) : BaseCallback<CommonResponse<BaseResponse>>() {
    /**
     * Only logs. The consumer is not called on this path.
     */
    override fun onFailure(call: Call<CommonResponse<BaseResponse>>, t: Throwable) {
        Logger.log("GuardNetwork", "modifyApplicationVideo onFailure  =" + t.message)
    }

    override fun onResponse(
        call: Call<CommonResponse<BaseResponse>>,
        response: Response<CommonResponse<BaseResponse>>
    ) {
        super.onResponse(call, response)
        Logger.log("GuardNetwork", "modifyApplicationVideo response is " + response.body())
        if (response.isSuccessful) {
            consumer.accept(response.body())
        }
        val code = response.body()?.code ?: response.code()
        // Reported after every onResponse() call, using the body's code or response.code() when that is null.
        ParentSDLAEventUtil.reportWithResponse("vss", config, code)
    }
}
