package com.dalrira.parent.lock.parent.guard.network

import androidx.core.util.Consumer

import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.InstallAppTypeResult

import shared.common.framework.app.base.util.Logger
import shared.common.framework.app.base.net.BaseCallback

import q.d
import q.r

/**
 * The consumer is only called when response.d() is true. This class never delivers null.
 */
internal class InstallAppTypeQueryCallback(
    private val consumer: Consumer<CommonResponse<InstallAppTypeResult>>?
) : BaseCallback<CommonResponse<InstallAppTypeResult>>() {

    override fun b(
        call: d<CommonResponse<InstallAppTypeResult>>,
        response: r<CommonResponse<InstallAppTypeResult>>
    ) {
        super.b(call, response)
        // A null body logs as "null".
        Logger.log(
            "GuardNetwork", "queryAppInstallType = ${response.a()?.data}"
        )
        if (response.d()) {
            consumer?.accept(response.a())
        }
    }
}
