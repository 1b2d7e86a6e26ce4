package com.dalrira.parent.lock.parent.network.api

import com.dalrira.parent.lock.parent.http.bean.AppLockCleanParams
import com.dalrira.parent.lock.parent.http.bean.AppLockPasswordParams
import com.dalrira.parent.lock.parent.http.bean.AppLockPatternParams
import com.dalrira.parent.lock.parent.http.bean.AppLockPatternResult
import com.dalrira.parent.lock.parent.http.bean.AppLockResult
import com.dalrira.parent.lock.parent.http.bean.ClearPasswordParams
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.network.RetrofitClient
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The parent app's own lock password, kept on the server, and the child's requests to clear it. */
interface AppLockApi {
    @POST("applock/getPassword")
    fun getPassword(@Body request: CommonRequest<String>): Call<CommonResponse<AppLockResult>>

    @POST("applock/savePassword")
    fun savePassword(@Body request: CommonRequest<AppLockPasswordParams>): Call<CommonResponse<Any?>>

    @POST("applock/getPattern")
    fun getPattern(@Body request: CommonRequest<String>): Call<CommonResponse<AppLockPatternResult>>

    @POST("applock/savePattern")
    fun savePattern(@Body request: CommonRequest<AppLockPatternParams>): Call<CommonResponse<Any?>>

    /** Clears the password after an SMS code of type 4. */
    @POST("applock/cleanPassword")
    fun cleanPassword(@Body request: CommonRequest<AppLockCleanParams>): Call<CommonResponse<Any?>>

    /** Agrees to a child's request (notice 23001) to clear the child device's password. */
    @POST("applock/replyClearPassword")
    fun replyClearPassword(@Body request: CommonRequest<ClearPasswordParams>): Call<CommonResponse<Any?>>

    /** Refuses a child's request (notice 23001) to clear the child device's password. */
    @POST("applock/refuseClearPassword")
    fun refuseClearPassword(@Body request: CommonRequest<ClearPasswordParams>): Call<CommonResponse<Any?>>

    /** Tells the server that the fingerprint check of the forgot-password screen failed. */
    @POST("applock/reportFingerprintFail")
    fun reportFingerprintFail(@Body request: CommonRequest<String>): Call<CommonResponse<Any?>>

    companion object {
        @JvmStatic
        fun create(): AppLockApi = RetrofitClient.create(AppLockApi::class.java)
    }
}
