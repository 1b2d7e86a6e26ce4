package com.dalrira.parent.lock.parent.login

import com.dalrira.parent.lock.parent.callback.BaseCallback
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import retrofit2.Call as d
import retrofit2.Response as r

class VerifyCodeCallback :
    BaseCallback<CommonResponse<BaseResponse>>() {
    /**
     * Adds nothing to the base b handling; the result never reaches a consumer.
     */
    override fun b(
        call: d<CommonResponse<BaseResponse>>,
        response: r<CommonResponse<BaseResponse>>
    ) {
        super.b(call, response)
    }
}
