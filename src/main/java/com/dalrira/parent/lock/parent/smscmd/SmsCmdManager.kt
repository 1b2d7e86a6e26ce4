package com.dalrira.parent.lock.parent.smscmd

import com.dalrira.parent.lock.parent.callback.BaseCallback
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.ChildIdParams
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.SmsCmdStatusResponse
import com.dalrira.parent.lock.parent.http.bean.SmsCmdSwitchParams
import com.dalrira.parent.lock.parent.http.bean.SmsCmdSwitchResponse
import com.dalrira.parent.lock.parent.network.api.SmsCmdApi
import com.dalrira.parent.lock.parent.util.TimeUtil
import retrofit2.Call
import retrofit2.Response

/**
 * Offline control of the current child's device by SMS command: the switch with the phone the
 * command is sent to, and the state of the last command. Each call answers its callback once, with
 * null when the request failed.
 */
object SmsCmdManager {
    private val api: SmsCmdApi by lazy { SmsCmdApi.create() }

    /** Whether the "locate by SMS" offer after a failed location was already shown in this run. */
    private var failDialogShown = false

    @JvmStatic
    fun getInstance(): SmsCmdManager = this

    @JvmStatic
    fun isFailDialogShown() = failDialogShown

    @JvmStatic
    fun setFailDialogShown(shown: Boolean) {
        failDialogShown = shown
    }

    fun modifySwitch(switch: Byte, phone: String, callback: (BaseResponse?) -> Unit) {
        val params = SmsCmdSwitchParams(TimeUtil.getChildId(), switch, phone)
        api.modifySwitch(request(params)).enqueue(answer { callback(it?.let { r -> BaseResponse(r.code, r.message, r.data) }) })
    }

    fun querySwitch(callback: (CommonResponse<SmsCmdSwitchResponse>?) -> Unit) {
        api.querySwitch(request(ChildIdParams(TimeUtil.getChildId()))).enqueue(answer(callback))
    }

    fun queryStatus(callback: (CommonResponse<SmsCmdStatusResponse>?) -> Unit) {
        api.queryStatus(request(ChildIdParams(TimeUtil.getChildId()))).enqueue(answer(callback))
    }

    private fun <T> request(params: T) = CommonRequest(params)

    private fun <T> answer(callback: (T?) -> Unit) = object : BaseCallback<T>() {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            super.onResponse(call, response)
            callback(response.body())
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            super.onFailure(call, t)
            callback(null)
        }
    }
}
