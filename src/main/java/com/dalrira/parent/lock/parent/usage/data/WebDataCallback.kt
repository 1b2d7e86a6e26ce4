/*
 * Routes the result of an enqueued web-usage request. A 2xx reply with code 0 and a non-null list
 * goes to RemoteDataRepository.handleWebData. Transport errors, non-2xx replies, non-zero codes
 * and a null data list report -1 with an empty message.
 */
package com.dalrira.parent.lock.parent.usage.data

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.WebDataParams
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.dalrira.parent.lock.parent.util.Logger

class WebDataCallback(private val consumer: Consumer<BaseResponse>, private val repository: RemoteDataRepository) : Callback<CommonResponse<List<WebDataParams>>> {

    /**
     * Transport and conversion errors end here, with no server message to pass on.
     */
    override fun onFailure(call: Call<CommonResponse<List<WebDataParams>>>, source: Throwable) {
        Logger.warn("RDataR", "appdata fail $source")
        consumer.accept(BaseResponse(-1, ""))
    }

    override fun onResponse(call: Call<CommonResponse<List<WebDataParams>>>, response: Response<CommonResponse<List<WebDataParams>>>) {
        Logger.debug("RDataR", "webdata response is " + response.isSuccessful())
        if (response.isSuccessful()) {
            val result = response.body()
            if (result == null) {
                consumer.accept(BaseResponse(200, ""))
                return
            }
            if (result!!.code == 0) {
                val data = result!!.data
                if (data != null) {
                    // handleWebData filters and saves the records, and moves
                    // pull_web_success_last_time forward, on a background coroutine.
                    repository.handleWebData(data)
                    return
                }
                consumer.accept(BaseResponse(-1, ""))
                return
            }
            consumer.accept(BaseResponse(-1, ""))
            return
        }
        consumer.accept(BaseResponse(-1, ""))
    }
}
