package com.dalrira.parent.lock.parent.network.api

import com.dalrira.parent.lock.parent.cota.OtaUpdateRequest
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.network.RetrofitClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** Firmware updates of the child devices, sent through the app's server. */
interface OtaService {
    @POST("ota/sendUpdate")
    fun sendUpdate(@Body request: CommonRequest<OtaUpdateRequest>): Call<CommonResponse<Any?>>

    companion object {
        @JvmStatic
        fun create(): OtaService = RetrofitClient.create(OtaService::class.java)
    }
}
