/*
 * Wraps the parent app's WeChat control endpoints: reading the switches, changing one switch, and
 * authorizing, updating or deleting instant-app entries. Each request method builds a
 * CommonRequest around its params and stamps it with uid and token from TimeUtil. It then enqueues
 * an asynchronous Retrofit call whose callback turns the outcome into a result for the caller's
 * Consumer. Network failures and unsuccessful HTTP responses come back as code -1 instead of being
 * thrown. modifySwitch also attaches a tracking config, reports the request and response to
 * ParentSDLAEventUtil, and on success launches a state sync on the IO dispatcher.
 */
package com.dalrira.parent.lock.parent.wechat

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.guard.state.SyncStateHelper
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.ChildIdParams
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.DeleteWechatInstantAppParams
import com.dalrira.parent.lock.parent.http.bean.ModifyWechatSwitchParams
import com.dalrira.parent.lock.parent.http.bean.WechatControlResponse
import com.dalrira.parent.lock.parent.http.bean.WechatInstantAppAuthParams
import com.dalrira.parent.lock.parent.statistics.ParentSDLAEventUtil
import com.dalrira.parent.lock.parent.callback.BaseCallback
import com.dalrira.parent.lock.parent.network.api.WechatApi as ApiService
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response

/**
 * Besides the service, the repository keeps no state of its own; child id, uid and token are read
 * from TimeUtil on every call, so each request uses whatever TimeUtil returns at that moment.
 */
class WechatControlRepository(private val service: ApiService) {

    /**
     * The child is taken from TimeUtil.getChildId(), not from a parameter.
     */
    fun getSwitches(consumer: Consumer<CommonResponse<WechatControlResponse?>>) {
        val switchParams = ChildIdParams(TimeUtil.getChildId())
        val commonRequest = CommonRequest(switchParams)
        commonRequest.uid = TimeUtil.getUid()
        commonRequest.token = TimeUtil.getToken()
        val call = service.getWechatSwitches(commonRequest)
        call.enqueue(SwitchesCallback(consumer))
    }

    /**
     * bCode is sent only when non-empty, but it is passed to syncState on success either way.
     */
    fun modifySwitch(switchType: Int, switchStatus: Int, bCode: String, consumer: Consumer<BaseResponse?>) {
        val switchParams = ModifyWechatSwitchParams(
            TimeUtil.getChildId(),
            switchType, switchStatus
        )
        val commonRequest: CommonRequest<ModifyWechatSwitchParams?> =
            CommonRequest<ModifyWechatSwitchParams?>(switchParams)
        commonRequest.uid = TimeUtil.getUid()
        commonRequest.token = TimeUtil.getToken()

        if (bCode.isNotEmpty()) {
            commonRequest.bcode = bCode
        }
        val sdlaTracking = ParentSDLAEventUtil
        // The event key is "wectwth" followed by the switch type, so switchType 3 gives
        // "wectwth3"; the same key is rebuilt for the response report.
        val config = sdlaTracking.createDefaultConfig(
            "wectwth"
                    + switchType
        )
        // When config is null, no logtrack is attached and the request is not reported, yet
        // reportWithResponse below is still called with that null config.
        if (config != null) {
            commonRequest.logtrack = config.toJson()
        }
        val call = service.modifyWechatSwitch(commonRequest)
        // The request is reported before enqueue; onFailure makes no response report, so a failed
        // call leaves only this request record.
        if (config != null) {
            sdlaTracking.reportWithRequest(config, call.request())
        }
        call.enqueue(object : BaseCallback<CommonResponse<Any>>() {

            override fun onFailure(call: Call<CommonResponse<Any>>, t: Throwable) {
                super.onFailure(call, t)
                // A failed call yields -1 with an empty message and triggers neither the state
                // sync nor a response report.
                consumer.accept(BaseResponse(-1, "", null))
            }

            override fun onResponse(call: Call<CommonResponse<Any>>, response: Response<CommonResponse<Any>>) {
                super.onResponse(call, response)
                // The code comes from the body when the body and its code are non-null, and falls back
                // to response.code() otherwise.
                val code = response.body()?.code ?: response.code()
                if (response.isSuccessful) {
                    // The sync is launched in GlobalScope and not awaited, so the consumer below
                    // can receive the result before syncState has run or finished.
                    GlobalScope.launch(Dispatchers.IO) {
                        SyncStateHelper.getInstance().syncState(
                            bCode, commonRequest.bid
                        )
                    }
                    // For example, a body with code 0 gives 0, while a null body on HTTP 200 gives
                    // 200.
                    consumer.accept(BaseResponse(code, response.body()?.message, response.body()?.data))
                } else {
                    consumer.accept(BaseResponse(-1, "", null))
                }
                // This runs after the consumer for both successful and unsuccessful HTTP
                // responses, using the same body-or-status code.
                sdlaTracking.reportWithResponse(
                    "wectwth"
                            + switchType, config, code
                )
            }
        })
    }

    /**
     * The request carries childId, name and the current time in milliseconds from
     * System.currentTimeMillis.
     */
    fun authorizeInstantApp(
        childId: Long,
        prodId: Long,
        name: String,
        consumer: Consumer<BaseResponse?>
    ) {
        val commonRequest =
            CommonRequest<WechatInstantAppAuthParams?>(WechatInstantAppAuthParams(childId, name, System.currentTimeMillis()))
        commonRequest.uid = TimeUtil.getUid()
        commonRequest.token = TimeUtil.getToken()
        val call = service.authWechatInstantApp(commonRequest)
        call.enqueue(AuthCallback(consumer))
    }

    /**
     * Builds the same kind of params as authorizeInstantApp but sends them to
     * updateWechatInstantApp; here the consumer type is non-nullable.
     */
    fun updateInstantAppAuth(
        childId: Long,
        prodId: Long,
        name: String,
        consumer: Consumer<BaseResponse>
    ) {
        val commonRequest =
            CommonRequest<WechatInstantAppAuthParams?>(WechatInstantAppAuthParams(childId, name, System.currentTimeMillis()))
        commonRequest.uid = TimeUtil.getUid()
        commonRequest.token = TimeUtil.getToken()
        val call = service.updateWechatInstantApp(commonRequest)
        call.enqueue(UpdateCallback(consumer))
    }

    /**
     * The child comes from TimeUtil.getChildId() and is paired with prodId.
     */
    fun deleteInstantApp(prodId: Long, consumer: Consumer<BaseResponse?>) {
        val switchParams = DeleteWechatInstantAppParams(TimeUtil.getChildId(), prodId)
        val commonRequest = CommonRequest(switchParams)
        commonRequest.uid = TimeUtil.getUid()
        commonRequest.token = TimeUtil.getToken()
        val call = service.deleteWechatInstantApp(commonRequest)
        call.enqueue(DeleteCallback(consumer))
    }

    /**
     * A successful HTTP response becomes a BaseResponse with the body's code (or the HTTP status
     * when there is none), message and data; every other outcome becomes -1 with an empty message.
     */
    private class AuthCallback(private val consumer: Consumer<BaseResponse?>) :
        BaseCallback<CommonResponse<Any?>>() {

        override fun onFailure(call: Call<CommonResponse<Any?>>, t: Throwable) {
            super.onFailure(call, t)
            consumer.accept(BaseResponse(-1, "", null))
        }

        override fun onResponse(call: Call<CommonResponse<Any?>>, response: Response<CommonResponse<Any?>>) {
            super.onResponse(call, response)
            val code = response.body()?.code ?: response.code()
            if (response.isSuccessful) {
                consumer.accept(BaseResponse(code, response.body()?.message, response.body()?.data))
            } else {
                consumer.accept(BaseResponse(-1, "", null))
            }
        }
    }

    /**
     * Applies the same mapping as AuthCallback for results of updateInstantAppAuth.
     */
    private class UpdateCallback(private val consumer: Consumer<BaseResponse>) :
        BaseCallback<CommonResponse<Any?>>() {

        override fun onFailure(call: Call<CommonResponse<Any?>>, t: Throwable) {
            super.onFailure(call, t)
            consumer.accept(BaseResponse(-1, "", null))
        }

        override fun onResponse(call: Call<CommonResponse<Any?>>, response: Response<CommonResponse<Any?>>) {
            super.onResponse(call, response)
            val code = response.body()?.code ?: response.code()
            if (response.isSuccessful) {
                consumer.accept(BaseResponse(code, response.body()?.message, response.body()?.data))
            } else {
                consumer.accept(BaseResponse(-1, "", null))
            }
        }
    }

    /**
     * Applies the same mapping as AuthCallback for results of deleteInstantApp.
     */
    private class DeleteCallback(private val consumer: Consumer<BaseResponse?>) :
        BaseCallback<CommonResponse<Any?>>() {

        override fun onFailure(call: Call<CommonResponse<Any?>>, t: Throwable) {
            super.onFailure(call, t)
            consumer.accept(BaseResponse(-1, "", null))
        }

        override fun onResponse(call: Call<CommonResponse<Any?>>, response: Response<CommonResponse<Any?>>) {
            super.onResponse(call, response)
            val code = response.body()?.code ?: response.code()
            if (response.isSuccessful) {
                consumer.accept(BaseResponse(code, response.body()?.message, response.body()?.data))
            } else {
                consumer.accept(BaseResponse(-1, "", null))
            }
        }
    }

    private class SwitchesCallback(private val consumer: Consumer<CommonResponse<WechatControlResponse?>>) :
        BaseCallback<CommonResponse<WechatControlResponse?>>() {

        /**
         * Unlike the other callbacks, this override does not call super.onFailure; it logs the
         * throwable's message and reports -1 with an empty message.
         */
        override fun onFailure(call: Call<CommonResponse<WechatControlResponse?>>, t: Throwable) {
            Logger.e(TAG, "getSwitches onFailure ：" + t.message)
            consumer.accept(CommonResponse<WechatControlResponse?>(-1, "", null))
        }

        override fun onResponse(
            call: Call<CommonResponse<WechatControlResponse?>>,
            response: Response<CommonResponse<WechatControlResponse?>>
        ) {
            super.onResponse(call, response)
            // On success the value of response.body() is passed unchanged, so the consumer may
            // receive null here.
            if (response.isSuccessful) {
                consumer.accept(response.body())
            } else {
                // Unlike onFailure, this result carries response.message() as its message rather than an
                // empty string.
                consumer.accept(CommonResponse<WechatControlResponse?>(-1, response.message(), null))
                Logger.e(
                    TAG,
                    "getSwitches response.isSuccessful false"
                )
            }
        }
    }

    companion object {
        private const val TAG = "WechatControlRepository"

        /**
         * Volatile makes the write done inside the lock visible to threads that read instance
         * outside it on the first check.
         */
        @Volatile
        private var instance: WechatControlRepository? = null

        fun getInstance(): WechatControlRepository =
            instance ?: synchronized(this) {
                // The second check inside the lock keeps two threads that both saw null from
                // building two repositories.
                instance ?: WechatControlRepository(ApiService.create()).also { instance = it }
            }
    }
}
