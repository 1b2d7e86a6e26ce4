package com.dalrira.parent.lock.parent.appstore

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.appstore.bean.RemoteInstallApp
import com.dalrira.parent.lock.parent.appstore.bean.RemoteInstallAppParams
import com.dalrira.parent.lock.parent.callback.BaseCallback
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.statistics.ParentSDLAEventUtil
import com.dalrira.parent.lock.parent.util.Logger
import com.telrodor.sdk.wrapper.SDLAConfig
import q.d
import q.r

class QueryInstallAppsCallback(
    private val consumer: Consumer<List<RemoteInstallApp>>?,
    private val config: SDLAConfig?
) :
    BaseCallback<CommonResponse<RemoteInstallAppParams>>() {

    override fun a(
        call: d<CommonResponse<RemoteInstallAppParams>>,
        t: Throwable
    ) {
        super.a(call, t)
        // The consumer gets null here and also for a failed or data-less response, so it cannot
        // tell an error apart from missing data.
        consumer?.accept(null)

    }

    override fun b(
        call: d<CommonResponse<RemoteInstallAppParams>>,
        response: r<CommonResponse<RemoteInstallAppParams>>
    ) {
        super.b(call, response)
        // Read before the response.d() check only for logging, so it may be null.
        val list = response.a()?.data?.list
        Logger.log("RemoteInstallRepository", "queryInstallApps = $list")
        if (response.d()) {
            val remoteInstallAppParams = response.a()?.data
            // A body without data counts as failure: the consumer gets null rather than an empty
            // list.
            if (null == remoteInstallAppParams) {
                consumer?.accept(null)
            } else {
                consumer?.accept(remoteInstallAppParams.list)
            }
        } else {
            consumer?.accept(null)
        }
        val code = response.a()?.code ?: response.b()
        // Runs on every branch of this override, including when null was passed on.
        ParentSDLAEventUtil.reportWithResponse("qas", config, code)
    }


}
