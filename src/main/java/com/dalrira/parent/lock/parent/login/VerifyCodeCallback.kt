package com.dalrira.parent.lock.parent.login

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.callback.BaseCallback
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import retrofit2.Call
import retrofit2.Response

class VerifyCodeCallback constructor(private val consumer: Consumer<BaseResponse>) :
    BaseCallback<CommonResponse<BaseResponse>>() {
    override fun onFailure(
        call: Call<CommonResponse<BaseResponse>>,
        t: Throwable
    ) {
        super.onFailure(call, t)
        consumer.accept(BaseResponse(429, t.message))
    }

    /**
     * Hands the outcome to the consumer, as BindPhoneCallback does: the body's code and message,
     * or 429 for a null body or an unsuccessful response.
     */
    override fun onResponse(
        call: Call<CommonResponse<BaseResponse>>,
        response: Response<CommonResponse<BaseResponse>>
    ) {
        super.onResponse(call, response)
        val res = response.body()
        if (response.isSuccessful && res != null) {
            consumer.accept(BaseResponse(res.code, res.message, res.data))
        } else {
            consumer.accept(BaseResponse(429, response.message()))
        }
    }
}
