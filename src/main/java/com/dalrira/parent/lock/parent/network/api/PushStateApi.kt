package com.dalrira.parent.lock.parent.network.api

import com.dalrira.common.http.bean.PushReportParams
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** Which of the pushes sent to a child device the child has acknowledged. */
interface PushStateApi {
    /** The reply's data lists the acknowledged ones of the asked push ids (the requests' bids). */
    @POST("push/queryPushState")
    fun queryPushState(@Body request: CommonRequest<PushReportParams>): Call<CommonResponse<List<String>>>
}
