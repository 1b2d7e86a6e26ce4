package com.dalrira.parent.lock.parent.network.api

import com.dalrira.parent.lock.parent.http.bean.ApplyBindNumParams
import com.dalrira.parent.lock.parent.http.bean.ApplyBindParams
import com.dalrira.parent.lock.parent.http.bean.ApplyBindResult
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.BindNoResult
import com.dalrira.parent.lock.parent.http.bean.ChildExtResult
import com.dalrira.parent.lock.parent.http.bean.ChildIdParams
import com.dalrira.parent.lock.parent.http.bean.ChildParentParams
import com.dalrira.parent.lock.parent.http.bean.CommonListResponse
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.DeviceDataDto
import com.dalrira.parent.lock.parent.http.bean.UnbindCleanApp
import com.dalrira.parent.lock.parent.http.bean.UnbindParams
import com.dalrira.parent.lock.parent.http.bean.UpdateChildInfoParams
import com.dalrira.parent.lock.parent.http.bean.UploadResult
import com.dalrira.parent.lock.parent.http.bean.UserExperSwitchStatusParams
import com.dalrira.parent.lock.parent.http.bean.UserExperSwitchStatusResponse
import com.dalrira.parent.lock.parent.http.bean.VipDataResult
import com.dalrira.parent.lock.parent.location.data.ChildPositionResult
import com.dalrira.parent.lock.parent.network.RetrofitClient
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The child devices bound to the parent's account. */
interface DeviceApiService {
    @POST("device/unbind")
    fun unbind(@Body request: CommonRequest<UnbindParams>): Call<CommonResponse<Any?>>

    @POST("device/updateChildInfo")
    fun updateChildInfo(@Body request: CommonRequest<UpdateChildInfoParams>): Call<CommonResponse<Any>>

    /** form: file, uid, type (1 child avatar, 2 member avatar, 3 contact avatar), token */
    @POST("device/uploadImage")
    fun uploadImage(@Body body: MultipartBody): Call<CommonResponse<UploadResult>>

    @POST("device/uploadRegistrationId")
    fun uploadRegistrationId(@Body request: CommonRequest<Any>): Call<CommonResponse<Any?>>

    @POST("device/applyBind")
    fun applyBind(@Body request: CommonRequest<ApplyBindParams>): Call<CommonResponse<ApplyBindResult?>>

    @POST("device/applyBindNum")
    fun applyBindNum(@Body request: CommonRequest<ApplyBindNumParams>): Call<CommonResponse<ApplyBindResult?>>

    @POST("device/authorizeBind")
    fun authorizeBind(@Body request: CommonRequest<ChildParentParams>): Call<CommonResponse<Any?>>

    @POST("device/authorizeBindWithCleanApp")
    fun authorizeBindWithCleanApp(@Body request: CommonRequest<ChildParentParams>): Call<CommonResponse<Any?>>

    @POST("device/getBindDeviceList")
    fun getBindDeviceList(@Body request: CommonRequest<String>): Call<CommonListResponse<ApplyBindResult>>

    @POST("device/queryChildDeviceExt")
    fun queryChildDeviceExt(@Body request: CommonRequest<ChildIdParams>): Call<CommonResponse<ChildExtResult>>

    @POST("device/queryDeviceData")
    fun queryDeviceData(@Body request: CommonRequest<ChildIdParams>): Call<CommonResponse<DeviceDataDto>>

    @POST("device/queryUnbindCleanApps")
    fun queryUnbindCleanApps(@Body request: CommonRequest<ChildIdParams>): Call<CommonListResponse<UnbindCleanApp>>

    /** form: files (one part per file), childId, remark, uid, token */
    @POST("device/uploadLog")
    fun uploadLog(@Body body: MultipartBody): Call<CommonResponse<Any?>>

    @POST("device/modifyUserExperienceSwitch")
    fun modifyUserExperienceSwitch(@Body request: CommonRequest<UserExperSwitchStatusParams>): Call<CommonResponse<BaseResponse?>>

    @POST("device/queryBindNo")
    fun queryBindNo(@Body request: CommonRequest<ChildIdParams>): Call<CommonResponse<BindNoResult?>>

    @POST("device/queryVipData")
    fun queryVipData(@Body request: CommonRequest<ChildIdParams>): Call<CommonResponse<VipDataResult?>>

    @POST("device/queryDeviceLocation")
    fun queryDeviceLocation(@Body request: CommonRequest<ChildIdParams>): Call<CommonResponse<Any?>>

    @POST("device/queryChildPosition")
    fun queryChildPosition(@Body request: CommonRequest<ChildIdParams>): Call<CommonResponse<ChildPositionResult?>>

    @POST("device/queryUserExperienceSwitch")
    fun queryUserExperienceSwitch(@Body request: CommonRequest<ChildIdParams>): Call<CommonResponse<UserExperSwitchStatusResponse>>

    companion object {
        @JvmStatic
        fun create(): DeviceApiService = RetrofitClient.create(DeviceApiService::class.java)
    }
}
