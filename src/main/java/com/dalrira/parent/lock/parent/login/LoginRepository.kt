/*
 * Sends the login-area network requests and routes their results either to consumers supplied by
 * the caller, through the callback classes, or into LiveData held by one shared instance. Every
 * request wraps its payload in CommonRequest. Most are enqueued on the injected service, while
 * unbind, queryOpenId and updateDevice get the service from ApiService.getInstance(). updateDevice
 * only uploads device info when the network is available and either the stored version code is
 * older or the day's timestamp, kept in KeyValueStore under update_device_info_today, is missing
 * or from an earlier day.
 */
package com.dalrira.parent.lock.parent.login

import androidx.core.util.Consumer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalrira.parent.lock.parent.AppCoroutineScopes
import com.dalrira.parent.lock.parent.callback.BaseCallback
import com.dalrira.parent.lock.parent.network.api.LoginApiService as ApiService
import com.dalrira.parent.lock.parent.util.KeyValueStore
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.NetworkUtils
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.LoginParams
import com.dalrira.parent.lock.parent.http.bean.QueryOpenidResult
import com.dalrira.parent.lock.parent.http.bean.QuickLoginParams
import com.dalrira.parent.lock.parent.http.bean.VerifyCodeParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response
import java.util.Calendar

class LoginRepository(private val service: ApiService) {

    /**
     * Set to 0 only when the unbind response's isSuccessful is true; nothing is posted on any other
     * outcome.
     */
    val unbindResult = MutableLiveData<Int>()
    val bindResult = MutableLiveData<Int>()

    /**
     * Uses BindPhoneCallback, so the consumer receives the body's code, message and data as they
     * are, or 429 when the body is null, the status is unsuccessful or the call fails.
     */
    fun sendVerifyCode(phone: String, type: Int, consumer: Consumer<BaseResponse>) {
        val params = VerifyCodeParams(phone, type)
        val request = CommonRequest(params)
        service.sendVerifyCode(request).enqueue(BindPhoneCallback(consumer))
    }

    /**
     * Gives local midnight of the current day in epoch millis, using Calendar's default time zone.
     * For example, 15:42:07.123 has all four fields set to zero, which yields 00:00:00.000 on the
     * same day.
     */
    fun getTodayStartMillis(): Long {
        return Calendar.getInstance().apply {
            set(Calendar.MILLISECOND, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.HOUR_OF_DAY, 0)
        }.timeInMillis
    }

    /**
     * This is not a pure query: with no stored value it stores the current time, so a second call
     * on the same day returns true even though no upload happened.
     */
    fun isUpdatedToday(): Boolean {
        val lastTime = KeyValueStore.getInstance().getLong("update_device_info_today")
        // 无记录时写入当前时间并视为今天未更新
        if (lastTime == 0L) {
            saveUpdateTime()
            return false
        }
        // A stored time at or after today's midnight counts as updated. Yesterday at 23:59 returns
        // false.
        return lastTime >= getTodayStartMillis()
    }

    fun login(number: String, verifyCode: String, consumer: Consumer<BaseResponse>) {
        val params = LoginParams(number, verifyCode)
        val request = CommonRequest(params)
        service.login(request).enqueue(LoginCallback(consumer))
    }

    fun bindPhone(number: String, verifyCode: String, consumer: Consumer<BaseResponse>) {
        val params = LoginParams(number, verifyCode)
        val request = CommonRequest(params)
        service.bindPhone(request).enqueue(BindPhoneCallback(consumer))
    }

    /**
     * Sends the same LoginParams shape as login, but through BindPhoneCallback, so any body code
     * is forwarded rather than remapped to 200201.
     */
    fun loginOff(number: String, verifyCode: String, consumer: Consumer<BaseResponse>) {
        val params = LoginParams(number, verifyCode)
        val request = CommonRequest(params)
        service.loginOff(request).enqueue(BindPhoneCallback(consumer))
    }

    private val accountStatus = MutableLiveData<Int>()
    private val loginEvent = MutableLiveData<Int>()

    /**
     * This getter exposes the read-only LiveData type, while getLoginEvent returns the
     * MutableLiveData itself, so its callers can also set values.
     */
    fun getAccountStatus(): LiveData<Int> = accountStatus

    fun getLoginEvent(): MutableLiveData<Int> = loginEvent

    /**
     * Overrides only onResponse, so a transport failure gets BaseCallback's handling alone and
     * posts nothing.
     */
    fun unbind() {
        val request = CommonRequest("")
        ApiService.getInstance().unbind(request).enqueue(object :
            BaseCallback<CommonResponse<BaseResponse>>() {
            override fun onResponse(
                call: Call<CommonResponse<BaseResponse>>,
                response: Response<CommonResponse<BaseResponse>>
            ) {
                super.onResponse(call, response)
                if (response.isSuccessful) {
                    // postValue can be called from any thread and delivers the value on the main
                    // thread.
                    unbindResult.postValue(0)
                }
            }

        })
    }

    fun queryOpenId(consumer: Consumer<CommonResponse<QueryOpenidResult>>) {
        val request = CommonRequest("")
        ApiService.getInstance().queryOpenId(request).enqueue(QueryOpenIdCallback(consumer))
    }

    /**
     * QuickLoginParams takes the token before the appKey, which is the reverse of this method's
     * parameter order.
     */
    fun quickLogin(appKey: String, token: String, consumer: Consumer<BaseResponse>) {
        val params = QuickLoginParams(token, appKey)
        val request = CommonRequest(params)
        service.quickLogin(request).enqueue(QuickLoginCallback(consumer))
    }

    /**
     * Called by isUpdatedToday when no record exists, and after an upload that returns code 0.
     */
    fun saveUpdateTime() {
        KeyValueStore.getInstance()
            .putLong("update_device_info_today", System.currentTimeMillis())
    }

    companion object {
        @Volatile
        private var instance: LoginRepository? = null

        fun getInstance(): LoginRepository {
            return instance ?: synchronized(this) {
                instance ?: LoginRepository(
                    ApiService.getInstance()
                ).also { instance = it }
            }
        }
    }

    fun updateDevice() {

        // 1. 网络检验
        val context = ParentApplication.instance.applicationContext
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Logger.log("Login","updateDevice ignore, cause: not network ")
            return
        }

        // 2. 强制更新
        val currentVersionCode = ParentApplication.deviceType
        val saveVersionCode = TimeUtil.getSavedVersionCode()

        var isForceUpdate = false
        // A saved value of 0 counts as never saved. With 5 saved, a current value of 6 forces the
        // upload and stores 6, while a current value of 5 moves on to the daily check.
        if (saveVersionCode == 0 || currentVersionCode > saveVersionCode) {
            isForceUpdate = true
            // The new version code is stored before the upload runs, so if the upload fails the
            // next call is not forced and falls back to the daily check.
            TimeUtil.saveVersionCode(currentVersionCode)
            Logger.log("Login","versionCode change force update device")
        }

        // 3. 智能更新
        if (!isForceUpdate && isUpdatedToday()) {
            Logger.log("Login","today has update")
            return
        }

        // 4. 执行上报更新
        AppCoroutineScopes.scope.launch(Dispatchers.IO) {
            val request = CommonRequest("")
            // getOrNull turns any exception from execute() into null, so a failed call skips both
            // the log and the timestamp update.
            val callResult = runCatching {
                ApiService.getInstance().updateDevice(request).execute()
            }

            callResult.getOrNull()?.let { response ->
                if (response.isSuccessful) {
                    response.body()?.let { r_res ->
                        val code = (r_res as CommonResponse<*>).code
                        val msg = r_res.message
                        Logger.log("Login", "code = $code, msg = $msg")
                        // Only code 0 refreshes the stored time. Any other code, or a null body,
                        // leaves it unchanged, so a later call uploads again unless the stored
                        // time is already from today.
                        if (code == 0) {
                            saveUpdateTime()
                        }
                    }
                } else {
                    Logger.log("Login", "update device fail")
                }
            }
        }
    }
}
