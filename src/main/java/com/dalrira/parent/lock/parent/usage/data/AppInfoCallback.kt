/*
 * Maps the outcome of an enqueued app-info request to a BaseResponse for the consumer. A returned
 * list goes to RemoteDataRepository.handleInfoData, which stores package names, app names and icon
 * URLs. Success (200, with the server message) needs a 2xx reply, code 0 and a non-null list;
 * everything else reports -1.
 */
package com.dalrira.parent.lock.parent.usage.data

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.http.bean.AppInfoResponse
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.dalrira.parent.lock.parent.util.Logger

class AppInfoCallback(private val consumer: Consumer<BaseResponse>, private val repository: RemoteDataRepository) : Callback<CommonResponse<List<AppInfoResponse>>> {

    override fun onFailure(call: Call<CommonResponse<List<AppInfoResponse>>>, source: Throwable) {
        Logger.warn("RDataR", "appdata fail $source")
        consumer.accept(BaseResponse(-1, ""))
    }

    override fun onResponse(call: Call<CommonResponse<List<AppInfoResponse>>>, response: Response<CommonResponse<List<AppInfoResponse>>>) {
        Logger.debug("RDataR", "appinfo data response is " + response.isSuccessful())
        if (response.isSuccessful()) {
            val result = response.body()
            // A 2xx reply with no body is reported as -1 with an empty message.
            if (result == null) {
                consumer.accept(BaseResponse(-1, ""))
                return
            }
            if (result!!.code == 0) {
                val data = result!!.data
                if (data != null) {
                    // Saving runs on a background coroutine, so it can finish after the consumer
                    // hears 200.
                    repository.handleInfoData(data)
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
