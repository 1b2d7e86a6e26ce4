package com.dalrira.parent.lock.parent.login

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.callback.BaseCallback
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import retrofit2.Call
import retrofit2.Response

class BindPhoneCallback constructor(private val consumer: Consumer<BaseResponse>) :
    BaseCallback<CommonResponse<BaseResponse>>() {
    override fun onFailure(
        call: Call<CommonResponse<BaseResponse>>,
        t: Throwable
    ) {
        super.onFailure(call, t)
        consumer.accept(BaseResponse(429, t.message))
    }

    override fun onResponse(
        call: Call<CommonResponse<BaseResponse>>,
        response: Response<CommonResponse<BaseResponse>>
    ) {
        super.onResponse(call, response)
        // Any body code is forwarded along with its data, even when the data is null. Only a null
        // body or a false isSuccessful maps to 429.
        if (response.isSuccessful) {
            val res = response.body()
            if (res == null) {
                consumer.accept(BaseResponse(429, response.message()))
            } else {
                consumer.accept(BaseResponse(res.code, res.message, res.data))
            }
        } else {
            consumer.accept(BaseResponse(429, response.message()))
        }
    }
}
