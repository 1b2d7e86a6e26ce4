package com.dalrira.parent.lock.parent.network.api

import com.dalrira.parent.lock.parent.http.bean.AllAppDto
import com.dalrira.parent.lock.parent.http.bean.AppDetailFetchParams
import com.dalrira.parent.lock.parent.http.bean.AppDetailResponse
import com.dalrira.parent.lock.parent.http.bean.AppInstallAuthorizeParams
import com.dalrira.parent.lock.parent.http.bean.AppInstallRejectParams
import com.dalrira.parent.lock.parent.http.bean.AppListParams
import com.dalrira.parent.lock.parent.http.bean.AppUpdateCategoryParams
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.CommonListResponse
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.network.RetrofitClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The apps of the child device: install requests, categories, the installed list. */
interface AppApi {
    @POST("app/getAppDetail")
    fun getAppDetail(@Body request: CommonRequest<AppDetailFetchParams>): Call<CommonResponse<AppDetailResponse>>

    @POST("app/authorizeInstall")
    fun authorizeInstall(@Body request: CommonRequest<AppInstallAuthorizeParams>): Call<CommonResponse<BaseResponse>>

    @POST("app/rejectInstall")
    fun rejectInstall(@Body request: CommonRequest<AppInstallRejectParams>): Call<CommonResponse<BaseResponse>>

    @POST("app/updateAppCategory")
    fun updateAppCategory(@Body request: CommonRequest<AppUpdateCategoryParams>): Call<CommonResponse<BaseResponse>>

    @POST("app/getChildAppList")
    fun getChildAppList(@Body request: CommonRequest<AppListParams>): Call<CommonListResponse<AllAppDto>>

    companion object {
        @JvmStatic
        fun getInstance(): AppApi = RetrofitClient.create(AppApi::class.java)
    }
}
