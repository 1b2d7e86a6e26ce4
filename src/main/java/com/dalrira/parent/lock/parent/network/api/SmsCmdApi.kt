package com.dalrira.parent.lock.parent.network.api

import com.dalrira.parent.lock.parent.http.bean.ChildIdParams
import com.dalrira.parent.lock.parent.http.bean.SmsCmdStatusResponse
import com.dalrira.parent.lock.parent.http.bean.SmsCmdSwitchParams
import com.dalrira.parent.lock.parent.http.bean.SmsCmdSwitchResponse
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.network.RetrofitClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** Offline control of the child device by SMS command: the switch, the phone, the command's state. */
interface SmsCmdApi {
    @POST("smscmd/modifySwitch")
    fun modifySwitch(@Body request: CommonRequest<SmsCmdSwitchParams>): Call<CommonResponse<SmsCmdSwitchResponse>>

    @POST("smscmd/querySwitch")
    fun querySwitch(@Body request: CommonRequest<ChildIdParams>): Call<CommonResponse<SmsCmdSwitchResponse>>

    @POST("smscmd/queryStatus")
    fun queryStatus(@Body request: CommonRequest<ChildIdParams>): Call<CommonResponse<SmsCmdStatusResponse>>

    companion object {
        @JvmStatic
        fun create(): SmsCmdApi = RetrofitClient.create(SmsCmdApi::class.java)
    }
}
