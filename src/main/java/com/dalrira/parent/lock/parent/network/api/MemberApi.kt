package com.dalrira.parent.lock.parent.network.api

import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.ChildIdParams
import com.dalrira.parent.lock.parent.http.bean.ChildParentIdentityParams
import com.dalrira.parent.lock.parent.http.bean.ChildParentNameParams
import com.dalrira.parent.lock.parent.http.bean.ChildParentParams
import com.dalrira.parent.lock.parent.http.bean.CommonListResponse
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.MemberInfo
import com.dalrira.parent.lock.parent.network.RetrofitClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The family members (parents) bound to a child device. */
interface MemberApi {
    @POST("member/removeParent")
    fun removeParent(@Body request: CommonRequest<ChildParentParams>): Call<CommonResponse<BaseResponse>>

    @POST("member/transferParent")
    fun transferParent(@Body request: CommonRequest<ChildParentParams>): Call<CommonResponse<BaseResponse>>

    @POST("member/updateParentIdentity")
    fun updateParentIdentity(@Body request: CommonRequest<ChildParentIdentityParams>): Call<CommonResponse<BaseResponse>>

    @POST("member/updateParentName")
    fun updateParentName(@Body request: CommonRequest<ChildParentNameParams>): Call<CommonResponse<BaseResponse>>

    @POST("member/getParentList")
    fun getParentList(@Body request: CommonRequest<ChildIdParams>): Call<CommonListResponse<MemberInfo>>

    companion object {
        @JvmStatic
        fun getInstance(): MemberApi = RetrofitClient.create(MemberApi::class.java)
    }
}
