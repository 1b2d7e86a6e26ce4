package com.dalrira.parent.lock.parent.profiles.ui

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.callback.BaseCallback
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.network.api.AppLockApi
import retrofit2.Call
import retrofit2.Response

/** The profile's reports to the server about the parent's own checks. */
class ProfileRepository private constructor() {

    /** Reports a failed fingerprint check of the forgot-password flow; the consumer gets the answer or null. */
    fun reportFingerprintFail(consumer: Consumer<CommonResponse<Any?>?>) {
        AppLockApi.create().reportFingerprintFail(CommonRequest(""))
            .enqueue(object : BaseCallback<CommonResponse<Any?>>() {
                override fun onFailure(call: Call<CommonResponse<Any?>>, t: Throwable) {
                    super.onFailure(call, t)
                    consumer.accept(null)
                }

                override fun onResponse(call: Call<CommonResponse<Any?>>, response: Response<CommonResponse<Any?>>) {
                    super.onResponse(call, response)
                    consumer.accept(response.body())
                }
            })
    }

    companion object {
        private val INSTANCE = ProfileRepository()

        @JvmStatic fun getInstance(): ProfileRepository = INSTANCE
    }
}
