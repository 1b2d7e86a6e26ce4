/*
 * Maps the outcome of an enqueued usage-statistics request to a BaseResponse for the consumer.
 * Returned totals go to RemoteDataRepository.handleStatisData, which saves them unfiltered and
 * broadcasts an update. Only a 2xx reply with code 0 and non-null data gives 200 with the server
 * message; failures, non-2xx replies, missing bodies and non-zero codes give -1.
 */
package com.dalrira.parent.lock.parent.usage.data

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.http.bean.AppStatisUsageParams
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.dalrira.parent.lock.parent.util.Logger

class AppStatisCallback(private val consumer: Consumer<BaseResponse>, private val repository: RemoteDataRepository) : Callback<CommonResponse<List<AppStatisUsageParams>>> {

    override fun onFailure(call: Call<CommonResponse<List<AppStatisUsageParams>>>, source: Throwable) {
        Logger.warn("RDataR", "appdata fail $source")
        consumer.accept(BaseResponse(-1, ""))
    }

    override fun onResponse(call: Call<CommonResponse<List<AppStatisUsageParams>>>, response: Response<CommonResponse<List<AppStatisUsageParams>>>) {
        Logger.debug("RDataR", "appstatis response is " + response.isSuccessful())
        if (response.isSuccessful()) {
            val result = response.body()
            if (result == null) {
                consumer.accept(BaseResponse(-1, ""))
                return
            }
            // A non-zero server code skips the data, even if some was returned.
            if (result!!.code == 0) {
                val data = result!!.data
                if (data != null) {
                    // handleStatisData runs in a background coroutine, so the 200 below does not
                    // wait for the save.
                    repository.handleStatisData(data)
                    consumer.accept(BaseResponse(200, result!!.message))
                    return
                }
                consumer.accept(BaseResponse(-1, result!!.message))
                return
            }
            consumer.accept(BaseResponse(-1, result!!.message))
            return
        }
        consumer.accept(BaseResponse(-1, ""))
    }
}
