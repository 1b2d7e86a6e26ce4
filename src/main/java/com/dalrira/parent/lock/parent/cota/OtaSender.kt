package com.dalrira.parent.lock.parent.cota

import com.dalrira.parent.lock.parent.callback.BaseCallback
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.network.api.OtaService
import com.dalrira.parent.lock.parent.ota.CotaManager
import retrofit2.Call
import retrofit2.Response

/** Sends a firmware update to a child device through the app's server. */
class OtaSender private constructor() {

    fun sendUpdate(childId: Long, version: String, pkgSize: Long, netType: Int, callback: OtaCallback<Boolean>) {
        OtaService.create().sendUpdate(CommonRequest(OtaUpdateRequest(childId, version, pkgSize, netType)))
            .enqueue(object : BaseCallback<CommonResponse<Any?>>() {
                override fun onResponse(call: Call<CommonResponse<Any?>>, response: Response<CommonResponse<Any?>>) {
                    super.onResponse(call, response)
                    if (response.body()?.code == 0) {
                        CotaManager.getInstance().recordSentVersion(childId, version)
                        callback.onSuccess(true)
                    } else {
                        callback.onFail(response.body()?.message ?: response.message())
                    }
                }

                override fun onFailure(call: Call<CommonResponse<Any?>>, t: Throwable) {
                    super.onFailure(call, t)
                    callback.onFail(t.message)
                }
            })
    }

    companion object {
        private val instance = OtaSender()

        @JvmStatic
        fun getInstance() = instance
    }
}
