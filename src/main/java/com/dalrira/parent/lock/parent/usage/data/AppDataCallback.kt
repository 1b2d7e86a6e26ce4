/*
 * Maps the outcome of an enqueued app-data request to a BaseResponse for the consumer and passes
 * any returned payload to RemoteDataRepository.handleAppData. Only a 2xx reply whose body has code
 * 0 and non-null data counts as success (200). Every other path reports -1.
 */
package com.dalrira.parent.lock.parent.usage.data

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.http.bean.AppResponseParams
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.dalrira.parent.lock.parent.util.Logger

class AppDataCallback(private val consumer: Consumer<BaseResponse>, private val repository: RemoteDataRepository) : Callback<CommonResponse<AppResponseParams>> {

    /**
     * Transport and conversion errors end here, reporting -1 with an empty message.
     */
    override fun onFailure(call: Call<CommonResponse<AppResponseParams>>, source: Throwable) {
        Logger.warn("RDataR", "appdata fail $source")
        consumer.accept(BaseResponse(-1, ""))
    }

    override fun onResponse(call: Call<CommonResponse<AppResponseParams>>, response: Response<CommonResponse<AppResponseParams>>) {
        Logger.debug("RDataR", "appdata response is " + response.isSuccessful())
        if (response.isSuccessful()) {
            val result = response.body()
            if (result == null) {
                consumer.accept(BaseResponse(-1, ""))
                return
            }
            // A 2xx reply can still carry a non-zero server code; in that case the server's
            // message is forwarded with -1.
            if (result!!.code == 0) {
                val data = result!!.data
                if (data != null) {
                    // handleAppData works in a background coroutine, so the consumer hears 200
                    // before the rows are saved.
                    repository.handleAppData(data)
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
