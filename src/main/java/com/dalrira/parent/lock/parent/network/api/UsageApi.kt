package com.dalrira.parent.lock.parent.network.api

import com.dalrira.parent.lock.parent.http.bean.AppInfoParam
import com.dalrira.parent.lock.parent.http.bean.AppInfoResponse
import com.dalrira.parent.lock.parent.http.bean.AppResponseParams
import com.dalrira.parent.lock.parent.http.bean.AppStatisUsageParams
import com.dalrira.parent.lock.parent.http.bean.ChildIdParams
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.DataRequestParams
import com.dalrira.parent.lock.parent.http.bean.WebDataParams
import com.dalrira.parent.lock.parent.network.RetrofitClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The child device's usage: app events, totals, app names and icons, web visits. */
interface UsageApi {
    /** Asks the child device to upload its latest usage. */
    @POST("usage/fetchFresh")
    fun fetchFresh(@Body request: CommonRequest<ChildIdParams>): Call<CommonResponse<Any?>>

    @POST("usage/fetchAppData")
    fun fetchAppData(@Body request: CommonRequest<DataRequestParams>): Call<CommonResponse<AppResponseParams>>

    @POST("usage/fetchAppStatis")
    fun fetchAppStatis(@Body request: CommonRequest<DataRequestParams>): Call<CommonResponse<List<AppStatisUsageParams>>>

    @POST("usage/fetchAppInfo")
    fun fetchAppInfo(@Body request: CommonRequest<AppInfoParam>): Call<CommonResponse<List<AppInfoResponse>>>

    @POST("usage/fetchWebData")
    fun fetchWebData(@Body request: CommonRequest<DataRequestParams>): Call<CommonResponse<List<WebDataParams>>>

    companion object {
        @JvmStatic
        fun create(): UsageApi = RetrofitClient.create(UsageApi::class.java)
    }
}
