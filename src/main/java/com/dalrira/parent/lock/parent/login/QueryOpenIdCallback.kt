package com.dalrira.parent.lock.parent.login

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.callback.BaseCallback
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.QueryOpenidResult
import retrofit2.Call
import retrofit2.Response

class QueryOpenIdCallback (private val consumer: Consumer<CommonResponse<QueryOpenidResult>>) : BaseCallback<CommonResponse<QueryOpenidResult>>() {
    override fun onResponse(
        call: Call<CommonResponse<QueryOpenidResult>>,
        response: Response<CommonResponse<QueryOpenidResult>>
    ) {
        super.onResponse(call, response)
        Logger.log("Login", "queryOpenId, response:${response.body()}")
        if (response.isSuccessful) {
            // This parses as (code ?: 0) == 0, so a null body counts as code 0 and accept receives
            // null. A false isSuccessful or a non-zero code reaches no consumer.
            if (response.body()?.code ?: 0 == 0) {
                consumer.accept(response.body())
            }
        }
    }
}
