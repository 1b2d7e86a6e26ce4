package com.dalrira.parent.lock.parent.network.api

import com.dalrira.parent.lock.parent.http.bean.ChildIdParams
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.DeleteWechatInstantAppParams
import com.dalrira.parent.lock.parent.http.bean.ModifyWechatSwitchParams
import com.dalrira.parent.lock.parent.http.bean.WechatControlResponse
import com.dalrira.parent.lock.parent.http.bean.WechatInstantAppAuthParams
import com.dalrira.parent.lock.parent.network.RetrofitClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** WeChat control on the child device: switches and the mini-program whitelist. */
interface WechatApi {
    @POST("wechat/getWechatSwitches")
    fun getWechatSwitches(@Body request: CommonRequest<ChildIdParams>): Call<CommonResponse<WechatControlResponse?>>

    @POST("wechat/modifyWechatSwitch")
    fun modifyWechatSwitch(@Body request: CommonRequest<ModifyWechatSwitchParams?>): Call<CommonResponse<Any>>

    @POST("wechat/authWechatInstantApp")
    fun authWechatInstantApp(@Body request: CommonRequest<WechatInstantAppAuthParams?>): Call<CommonResponse<Any?>>

    @POST("wechat/updateWechatInstantApp")
    fun updateWechatInstantApp(@Body request: CommonRequest<WechatInstantAppAuthParams?>): Call<CommonResponse<Any?>>

    @POST("wechat/deleteWechatInstantApp")
    fun deleteWechatInstantApp(@Body request: CommonRequest<DeleteWechatInstantAppParams>): Call<CommonResponse<Any?>>

    companion object {
        @JvmStatic
        fun create(): WechatApi = RetrofitClient.create(WechatApi::class.java)
    }
}
