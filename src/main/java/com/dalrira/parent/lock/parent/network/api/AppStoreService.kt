package com.dalrira.parent.lock.parent.network.api

import com.dalrira.parent.lock.parent.appstore.bean.InstallAppParams
import com.dalrira.parent.lock.parent.appstore.bean.RemoteInstallAppParams
import com.dalrira.parent.lock.parent.appstore.bean.RevertInstallParams
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.ChildIdParams
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.SwitchStatusParams
import com.dalrira.parent.lock.parent.http.bean.SwitchStatusResponse
import com.dalrira.parent.lock.parent.network.RetrofitClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** Remote installs: apps the parent sends to the child device. */
interface AppStoreService {
    @POST("appstore/installApp")
    fun installApp(@Body request: CommonRequest<InstallAppParams>): Call<CommonResponse<Any?>>

    @POST("appstore/modifySwitch")
    fun modifySwitch(@Body request: CommonRequest<SwitchStatusParams>): Call<CommonResponse<BaseResponse>>

    @POST("appstore/queryAppStoreLimitSwitch")
    fun queryAppStoreLimitSwitch(@Body request: CommonRequest<ChildIdParams>): Call<CommonResponse<SwitchStatusResponse>>

    @POST("appstore/queryInstallApps")
    fun queryInstallApps(@Body request: CommonRequest<ChildIdParams>): Call<CommonResponse<RemoteInstallAppParams>>

    @POST("appstore/revertInstall")
    fun revertInstall(@Body request: CommonRequest<RevertInstallParams>): Call<CommonResponse<Any?>>

    companion object {
        @JvmStatic
        fun getInstance(): AppStoreService = RetrofitClient.create(AppStoreService::class.java)
    }
}
