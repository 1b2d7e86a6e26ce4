package com.dalrira.parent.lock.parent.network.api

import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.ContactApplyParams
import com.dalrira.parent.lock.parent.http.bean.ContactParams
import com.dalrira.parent.lock.parent.http.bean.ContactQueryParams
import com.dalrira.parent.lock.parent.http.bean.ContactResult
import com.dalrira.parent.lock.parent.http.bean.ContactUpdateParams
import com.dalrira.parent.lock.parent.http.bean.SwitchStatusParams
import com.dalrira.parent.lock.parent.network.RetrofitClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The call-in whitelist of the child device and the child's requests to add contacts. */
interface ContactApi {
    @POST("contact/addContact")
    fun addContact(@Body request: CommonRequest<ContactParams>): Call<CommonResponse<Any?>>

    @POST("contact/deleteContact")
    fun deleteContact(@Body request: CommonRequest<ContactParams>): Call<CommonResponse<Any?>>

    @POST("contact/updateContact")
    fun updateContact(@Body request: CommonRequest<ContactUpdateParams>): Call<CommonResponse<Any?>>

    @POST("contact/approveContact")
    fun approveContact(@Body request: CommonRequest<ContactApplyParams>): Call<CommonResponse<Any?>>

    @POST("contact/rejectContact")
    fun rejectContact(@Body request: CommonRequest<ContactApplyParams>): Call<CommonResponse<Any?>>

    @POST("contact/modifyContactSwitch")
    fun modifyContactSwitch(@Body request: CommonRequest<SwitchStatusParams>): Call<CommonResponse<BaseResponse?>>

    @POST("contact/queryContacts")
    fun queryContacts(@Body request: CommonRequest<ContactQueryParams>): Call<CommonResponse<ContactResult?>>

    companion object {
        @JvmStatic
        fun create(): ContactApi = RetrofitClient.create(ContactApi::class.java)
    }
}
