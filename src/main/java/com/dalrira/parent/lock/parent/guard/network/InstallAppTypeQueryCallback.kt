/*
 * Passes the body of a successful install-type query to an optional consumer after the base class
 * has seen the response and the returned data has been logged.
 */
package com.dalrira.parent.lock.parent.guard.network

import androidx.core.util.Consumer

import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.InstallAppTypeResult

import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.callback.BaseCallback

import retrofit2.Call
import retrofit2.Response

/**
 * The consumer is only called when response.isSuccessful is true. This class never delivers null.
 */
internal class InstallAppTypeQueryCallback(
    private val consumer: Consumer<CommonResponse<InstallAppTypeResult>>?
) : BaseCallback<CommonResponse<InstallAppTypeResult>>() {

    /**
     * onFailure is not overridden, so a thrown failure gets only BaseCallback's handling.
     */
    override fun onResponse(
        call: Call<CommonResponse<InstallAppTypeResult>>,
        response: Response<CommonResponse<InstallAppTypeResult>>
    ) {
        super.onResponse(call, response)
        Logger.log(
            "GuardNetwork", "queryAppInstallType = ${response.body()?.data}"
        )
        // On an HTTP error the consumer is not called at all, so callers waiting on it get no
        // signal.
        if (response.isSuccessful) {
            consumer?.accept(response.body())
        }
    }
}
