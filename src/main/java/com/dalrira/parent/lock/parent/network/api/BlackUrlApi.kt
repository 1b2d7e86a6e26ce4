package com.dalrira.parent.lock.parent.network.api

import com.dalrira.parent.lock.parent.http.bean.AddBlackUrlParams
import com.dalrira.parent.lock.parent.http.bean.BlackUrlPageResult
import com.dalrira.parent.lock.parent.http.bean.ChildIdParams
import com.dalrira.parent.lock.parent.http.bean.DeleteBlackUrlParams
import com.dalrira.parent.lock.parent.http.bean.UpdateBlackUrlParams
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.network.RetrofitClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The web addresses the child device blocks (the parent's black list). */
interface BlackUrlApi {
    @POST("blackurl/addBlackUrl")
    fun addBlackUrl(@Body request: CommonRequest<AddBlackUrlParams>): Call<CommonResponse<Any?>>

    @POST("blackurl/updateBlackUrl")
    fun updateBlackUrl(@Body request: CommonRequest<UpdateBlackUrlParams>): Call<CommonResponse<Any?>>

    @POST("blackurl/loadUrls")
    fun loadUrls(@Body request: CommonRequest<ChildIdParams>): Call<CommonResponse<BlackUrlPageResult>>

    @POST("blackurl/deleteUrls")
    fun deleteUrls(@Body request: CommonRequest<DeleteBlackUrlParams>): Call<CommonResponse<Any?>>

    companion object {
        @JvmStatic
        fun create(): BlackUrlApi = RetrofitClient.create(BlackUrlApi::class.java)
    }
}
