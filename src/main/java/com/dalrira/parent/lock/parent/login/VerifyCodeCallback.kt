package com.dalrira.parent.lock.parent.login

import com.dalrira.parent.lock.parent.callback.BaseCallback
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import retrofit2.Call
import retrofit2.Response

class VerifyCodeCallback :
    BaseCallback<CommonResponse<BaseResponse>>() {
    /**
     * Adds nothing to the base onResponse handling; the result never reaches a consumer.
     */
    override fun onResponse(
        call: Call<CommonResponse<BaseResponse>>,
        response: Response<CommonResponse<BaseResponse>>
    ) {
        super.onResponse(call, response)
    }
}
