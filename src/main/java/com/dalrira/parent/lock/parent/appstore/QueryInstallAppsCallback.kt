/*
 * Turns the remote-install query result into a list of RemoteInstallApp items for a consumer. A
 * transport failure, a non-2xx status or a body without data all give null. Otherwise the data's
 * list is handed over unchanged. Every response that arrives is logged, then reported under "qas"
 * with the caller's SDLAConfig, whatever the outcome.
 */
package com.dalrira.parent.lock.parent.appstore

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.appstore.bean.RemoteInstallApp
import com.dalrira.parent.lock.parent.appstore.bean.RemoteInstallAppParams
import com.dalrira.parent.lock.parent.callback.BaseCallback
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.statistics.ParentSDLAEventUtil
import com.dalrira.parent.lock.parent.util.Logger
import com.telrodor.sdk.wrapper.SDLAConfig
import retrofit2.Call
import retrofit2.Response

class QueryInstallAppsCallback(
    private val consumer: Consumer<List<RemoteInstallApp>>?,
    private val config: SDLAConfig?
) :
    BaseCallback<CommonResponse<RemoteInstallAppParams>>() {

    override fun onFailure(
        call: Call<CommonResponse<RemoteInstallAppParams>>,
        t: Throwable
    ) {
        super.onFailure(call, t)
        consumer?.accept(null)

    }

    override fun onResponse(
        call: Call<CommonResponse<RemoteInstallAppParams>>,
        response: Response<CommonResponse<RemoteInstallAppParams>>
    ) {
        super.onResponse(call, response)
        // Read before the response.isSuccessful check only for logging, so it may be null.
        val list = response.body()?.data?.list
        Logger.log("RemoteInstallRepository", "queryInstallApps = $list")
        if (response.isSuccessful) {
            val remoteInstallAppParams = response.body()?.data
            // Data missing from a 2xx body is treated the same as a failed call, so the consumer
            // cannot tell these two cases apart.
            if (null == remoteInstallAppParams) {
                consumer?.accept(null)
            } else {
                consumer?.accept(remoteInstallAppParams.list)
            }
        } else {
            consumer?.accept(null)
        }
        val code = response.body()?.code ?: response.code()
        ParentSDLAEventUtil.reportWithResponse("qas", config, code)
    }


}
