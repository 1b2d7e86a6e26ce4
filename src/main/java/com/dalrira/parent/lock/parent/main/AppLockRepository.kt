package com.dalrira.parent.lock.parent.main

import com.dalrira.parent.lock.parent.callback.BaseCallback
import com.dalrira.parent.lock.parent.http.bean.AppLockPasswordParams
import com.dalrira.parent.lock.parent.http.bean.AppLockPatternResult
import com.dalrira.parent.lock.parent.http.bean.AppLockResult
import com.dalrira.parent.lock.parent.http.bean.ClearPasswordParams
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.network.api.AppLockApi
import retrofit2.Call
import retrofit2.Response

/**
 * The app-lock password and pattern switch kept on the server for the parent's account; each call
 * hands its result (null on failure) to the caller.
 */
class AppLockRepository private constructor() {

    fun getPassword(consumer: (AppLockResult?) -> Unit) =
        AppLockApi.create().getPassword(CommonRequest("")).enqueue(DataCallback(consumer))

    fun getPattern(consumer: (AppLockPatternResult?) -> Unit) =
        AppLockApi.create().getPattern(CommonRequest("")).enqueue(DataCallback(consumer))

    fun savePassword(password: String, consumer: (CommonResponse<Any?>?) -> Unit) =
        AppLockApi.create().savePassword(CommonRequest(AppLockPasswordParams(password)))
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

    /** Answers a child's request to clear its password (the request id and the child go to the server): allow picks agree or refuse. */
    fun replyClearPassword(allow: Boolean, childId: Long, id: Long, consumer: (CommonResponse<Any?>?) -> Unit) =
        CommonRequest(ClearPasswordParams(childId, id)).let {
            if (allow) AppLockApi.create().replyClearPassword(it) else AppLockApi.create().refuseClearPassword(it)
        }.enqueue(object : BaseCallback<CommonResponse<Any?>>() {
                override fun onFailure(call: Call<CommonResponse<Any?>>, t: Throwable) {
                    super.onFailure(call, t)
                    consumer(null)
                }

                override fun onResponse(call: Call<CommonResponse<Any?>>, response: Response<CommonResponse<Any?>>) {
                    super.onResponse(call, response)
                    consumer(response.body())
                }
            })

    private class DataCallback<T>(private val consumer: (T?) -> Unit) : BaseCallback<CommonResponse<T>>() {
        override fun onFailure(call: Call<CommonResponse<T>>, t: Throwable) {
            super.onFailure(call, t)
            consumer(null)
        }

        override fun onResponse(call: Call<CommonResponse<T>>, response: Response<CommonResponse<T>>) {
            super.onResponse(call, response)
            consumer(response.body()?.takeIf { it.code == 0 }?.data)
        }
    }

    companion object {
        private val INSTANCE = AppLockRepository()

        @JvmStatic fun getInstance(): AppLockRepository = INSTANCE
    }
}
