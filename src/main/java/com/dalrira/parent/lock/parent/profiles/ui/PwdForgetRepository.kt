package com.dalrira.parent.lock.parent.profiles.ui

import com.dalrira.parent.lock.parent.callback.BaseCallback
import com.dalrira.parent.lock.parent.http.bean.AppLockCleanParams
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.network.api.AppLockApi
import retrofit2.Call
import retrofit2.Response

/** Clears the app-lock password on the server with the SMS code (type 4) sent to the registered phone. */
class PwdForgetRepository private constructor() {

    /** The consumer gets the server's answer (code 0 = cleared), or null when the call failed. */
    fun cleanPassword(captcha: String, consumer: (CommonResponse<Any?>?) -> Unit) {
        AppLockApi.create().cleanPassword(CommonRequest(AppLockCleanParams(captcha)))
            .enqueue(object : BaseCallback<CommonResponse<Any?>>() {
                override fun onFailure(call: Call<CommonResponse<Any?>>, t: Throwable) {
                    super.onFailure(call, t)
                    consumer(null)
                }

                override fun onResponse(call: Call<CommonResponse<Any?>>, response: Response<CommonResponse<Any?>>) {
                    super.onResponse(call, response)
                    consumer(response.body())
                }
            })
    }

    companion object {
        private val INSTANCE = PwdForgetRepository()

        @JvmStatic fun getInstance(): PwdForgetRepository = INSTANCE
    }
}
