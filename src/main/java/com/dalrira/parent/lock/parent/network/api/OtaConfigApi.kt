package com.dalrira.parent.lock.parent.network.api

import com.dalrira.parent.lock.parent.ota.bean.ConfigResult
import com.dalrira.parent.lock.parent.ota.bean.OtaConfigQueryRequest
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.network.RetrofitClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** Which features the child device's software offers (module configs per app version). */
interface OtaConfigApi {
    @POST("otaconfig/query")
    fun query(@Body request: CommonRequest<OtaConfigQueryRequest>): Call<CommonResponse<ConfigResult>>

    companion object {
        @JvmStatic
        fun create(): OtaConfigApi = RetrofitClient.create(OtaConfigApi::class.java)
    }
}
