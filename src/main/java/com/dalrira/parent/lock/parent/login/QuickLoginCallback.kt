/*
 * Turns the outcome of a quick-login request into one BaseResponse for the consumer given at
 * construction, with the same code mapping that login results use. Each override first runs the
 * BaseCallback version and then calls accept exactly once for every outcome: failure, unsuccessful
 * status, null body, or a body with any code.
 */
package com.dalrira.parent.lock.parent.login

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.callback.BaseCallback
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.QuickLoginResult
import retrofit2.Call
import retrofit2.Response

class QuickLoginCallback constructor(private val consumer: Consumer<BaseResponse>) :
    BaseCallback<CommonResponse<QuickLoginResult>>() {
    override fun onFailure(
        call: Call<CommonResponse<QuickLoginResult>>,
        t: Throwable
    ) {
        super.onFailure(call, t)
        // A failure with no HTTP response reuses code 429 and passes the throwable's message,
        // which may be null.
        consumer.accept(BaseResponse(429, t.message))
    }

    override fun onResponse(
        call: Call<CommonResponse<QuickLoginResult>>,
        response: Response<CommonResponse<QuickLoginResult>>
    ) {
        super.onResponse(call, response)
        // Code 0 with data forwards the data. Code 0 without data, or a null body, becomes 200201.
        // Other codes pass through without data, and a false isSuccessful gives 429 with response.message().
        if (response.isSuccessful) {
            val res = response.body()
            if (res == null) {
                consumer.accept(BaseResponse(200201, response.message()))
            } else {
                if (res.code == 0) {
                    if (res.data != null) {
                        consumer.accept(BaseResponse(res.code, res.message, res.data))
                    } else {
                        // Code 0 with no data is rewritten to 200201, so a consumer that sees code
                        // 0 can rely on the data being non-null.
                        consumer.accept(BaseResponse(200201, res.message))
                    }
                } else {
                    // The data is dropped even when present, so for non-zero codes the consumer
                    // gets only the code and the message.
                    consumer.accept(BaseResponse(res.code, res.message))
                }
            }
        } else {
            consumer.accept(BaseResponse(429, response.message()))
        }
    }
}
