package com.dalrira.parent.lock.parent.callback

import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.CommonListResponse
import com.dalrira.parent.lock.parent.util.AppConfig2
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback of the app's server calls with the base handling of Call.kt's await: a non-2xx reply
 * toasts, a non-zero code toasts its message (unless retryable is false or the code is 25),
 * 8 and 25 log out, 200304 resets the time. Subclasses override onResponse/onFailure and call
 * super first.
 */
open class BaseCallback<T>(private val retryable: Boolean = true) : Callback<T> {

    override fun onFailure(call: Call<T>, t: Throwable) {
        Logger.error("BaseCallback", t, "request ${call.request().url} failed: ${t.message}")
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (!response.isSuccessful && !AppConfig2.isOffline()) {
            ParentApplication.showToast(R.string.error_code_can_not_connect_server)
        }
        val body = response.body()
        val code = (body as? CommonResponse<*>)?.code ?: (body as? CommonListResponse<*>)?.code ?: 0
        if (code == 0) {
            return
        }
        val message = (body as? CommonResponse<*>)?.message ?: (body as? CommonListResponse<*>)?.message
        Logger.warning("BaseCallback", "code=$code, message=$message, raw=${response.raw()}")
        if (retryable && code != 25 && !AppConfig2.isOffline() && !message.isNullOrBlank()) {
            ParentApplication.showToast(
                if (280203 == code) ParentApplication.instance.getString(R.string.error_code_can_extendtime_already_auth) else message
            )
        }
        if (8 == code) {
            ParentApplication.logout()
        } else if (200304 == code) {
            TimeUtil.resetTime()
        } else if (25 == code) {
            if (message != null) ParentApplication.logout(true, message) else ParentApplication.logout()
        }
    }
}
