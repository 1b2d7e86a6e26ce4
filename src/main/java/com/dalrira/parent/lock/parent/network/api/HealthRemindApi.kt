package com.dalrira.parent.lock.parent.network.api

import com.dalrira.parent.lock.parent.healthremind.common.model.HealthRemindDetail
import com.dalrira.parent.lock.parent.healthremind.common.model.HealthRemindDetailReq
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The detail of a child's health remind (to-dos 22001-22003). */
interface HealthRemindApi {
    @POST("healthRemind/getDetail")
    fun getDetail(@Body request: CommonRequest<HealthRemindDetailReq>): Call<CommonResponse<HealthRemindDetail>>
}
