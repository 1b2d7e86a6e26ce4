package com.dalrira.parent.lock.parent.network.api

import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.LoginParams
import com.dalrira.parent.lock.parent.http.bean.LoginResult
import com.dalrira.parent.lock.parent.http.bean.QueryOpenidResult
import com.dalrira.parent.lock.parent.http.bean.QuickLoginParams
import com.dalrira.parent.lock.parent.http.bean.QuickLoginResult
import com.dalrira.parent.lock.parent.http.bean.VerifyCodeParams
import com.dalrira.parent.lock.parent.network.RetrofitClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The parent's account: SMS code, login, phone binding, WeChat binding, device report. */
interface LoginApiService {
    /** type 1 login, 2 change phone, 3 log-off, 4 clear password */
    @POST("user/sendVerifyCode")
    fun sendVerifyCode(@Body request: CommonRequest<VerifyCodeParams>): Call<CommonResponse<BaseResponse>>

    @POST("user/login")
    fun login(@Body request: CommonRequest<LoginParams>): Call<CommonResponse<LoginResult>>

    @POST("user/bindPhone")
    fun bindPhone(@Body request: CommonRequest<LoginParams>): Call<CommonResponse<BaseResponse>>

    /** Deletes the signed-in account after an SMS code of type 3. */
    @POST("user/loginOff")
    fun loginOff(@Body request: CommonRequest<LoginParams>): Call<CommonResponse<BaseResponse>>

    @POST("user/unbind")
    fun unbind(@Body request: CommonRequest<String>): Call<CommonResponse<BaseResponse>>

    @POST("user/queryOpenId")
    fun queryOpenId(@Body request: CommonRequest<String>): Call<CommonResponse<QueryOpenidResult>>

    @POST("user/quickLogin")
    fun quickLogin(@Body request: CommonRequest<QuickLoginParams>): Call<CommonResponse<QuickLoginResult>>

    @POST("user/updateDevice")
    fun updateDevice(@Body request: CommonRequest<String>): Call<CommonResponse<Any?>>

    companion object {
        @JvmStatic
        fun getInstance(): LoginApiService = RetrofitClient.create(LoginApiService::class.java)
    }
}
