/*
 * Drives the one-key phone-number login SDK and everything that follows a successful login.
 * initShanYan must run first: it stores appContext and sets initSucceeded, which startOneKeyLogin
 * checks before opening the SDK auth page. If init fails, the same instance registers itself as a
 * network callback so onAvailable can retry. The SDK's login result flows through processData and
 * loginWithToken, which stores the session in TimeUtil and UserSession. The bound-device list is
 * then reconciled with the local DeviceHelper store on a background coroutine before
 * onLoginSuccess navigates on the main thread. Any failure sends the user to LoginActivity
 * instead.
 */
package com.dalrira.parent.lock.parent.login

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.google.gson.Gson
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.calendar.CalendarRepository
import com.dalrira.parent.lock.parent.devices.DeviceRepository
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.devices.ui.BindingDeviceActivity
import com.dalrira.parent.lock.parent.http.bean.ApplyBindResult
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.QuickLoginResult
import com.dalrira.parent.lock.parent.http.bean.ShanYanResultBean
import com.dalrira.parent.lock.parent.jpush.JPushHelper
import com.dalrira.parent.lock.parent.main.MainActivity
import com.dalrira.parent.lock.parent.profiles.ui.DeviceDetailFragment
import com.dalrira.parent.lock.parent.util.ToastUtil

import lib.base.analytics.event.report.EventReporter
import com.dalrira.parent.lock.parent.util.AppConfig2
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.PermissionUtils
import com.dalrira.parent.lock.parent.util.TimeUtil
import shared.common.foundation.app.base.view.auth.AuthPageUtil

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A process-wide singleton that is also a ConnectivityManager.NetworkCallback, so the instance
 * itself is what gets registered and unregistered for network events.
 */
class ShanYanManager : ConnectivityManager.NetworkCallback() {
    /**
     * Posts 0 when a login attempt starts, -1 when it falls back to LoginActivity, and 1 when the
     * SDK reports code 1000 for opening the auth page. Because postValue coalesces values posted
     * before the main thread runs, observers may see only the last of 0 and -1.
     */
    val loginResult = MutableLiveData<Int>()

    /**
     * Set only from the SDK init callbacks: true on code 1022, false on any other code in
     * initShanYan.
     */
    private var initSucceeded = false
    /**
     * Stays null until initShanYan runs; onLoginSuccess is skipped while it is null.
     */
    private var appContext: Context? = null

    fun initShanYan(context: Context) {
        appContext = context
        OneKeyLoginManager.getInstance().init(
            context,
            "YOUR_SHANYAN_APP_ID"
        ) { code: Int, result: String? ->
            // 1022: init success
            if (code == 1022) {
                Logger.d("ShanYanManager","initShanYanConfig, success!")
                initSucceeded = true
            } else {
                Logger.d("ShanYanManager","initShanYanConfig, fail! result = $result")
                initSucceeded = false
                // On a failed init, a request built with no extra requirements is registered with
                // this instance as the callback, so the next onAvailable retries init.
                val request = NetworkRequest.Builder().build()
                val cm =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                cm.registerNetworkCallback(request, this)
            }
        }
    }

    fun startOneKeyLogin(context: Context, isDemo: Int) {
        // The attempt is reported as started before any check, so every path below can end with -1
        // or 1.
        loginResult.postValue(0)
        if (!initSucceeded) {
            Logger.i("ShanYanManager","init fail, return.")
            startLoginActivity(context, false)
            loginResult.postValue(-1)
            return
        }

        if (PermissionUtils.hasPermission(context)) {
            // The phone-info result is only logged; openLoginAuth is called right after without
            // waiting for it.
            OneKeyLoginManager.getInstance().getPhoneInfo { i: Int?, s: String? ->
                Logger.i("ShanYanManager","getPhoneInfo, code=$i" + "result=" + s)
            }

            val uiConfig = AuthPageUtil.getOtherUiConfig(context, isDemo)
            OneKeyLoginManager.getInstance().setAuthThemeConfig(uiConfig, null)

            // The first lambda reports whether the auth page opened, and the trailing lambda
            // delivers the one-key login result that processData interprets.
            OneKeyLoginManager.getInstance().openLoginAuth(false, { code: Int, result: String? ->
                Logger.i("ShanYanManager","getAuthCode=$code, result=$result")
                // 1000: success
                if (code != 1000) {
                    startLoginActivity(context, false)
                    quitAuthPage()
                    loginResult.postValue(-1)
                }else {
                    loginResult.postValue(1)
                }
            }) { code, result ->
                Logger.i("ShanYanManager","getLoginCode=$code")
                // The loading indicator stays on while the token is exchanged; loginWithToken
                // hides it again on a failed response.
                OneKeyLoginManager.getInstance().setLoadingVisibility(true)
                processData(context, code, result, isDemo)
            }
        } else {
            startLoginActivity(context, false)
            loginResult.postValue(-1)
            Logger.i("ShanYanManager","has no permission.")
        }
    }

    /**
     * Example: code 1000 with a JSON result holding a token goes on to loginWithToken. Code 1011
     * is only logged. Code 1023 opens LoginActivity with the from_shanyan extra but leaves the
     * auth page open. Code 1000 with an empty result matches neither 1011 nor 1023, so it falls to
     * the last branch, which opens LoginActivity and closes the auth page.
     */
    private fun processData(context: Context, code: Int, result: String, isDemo: Int) {
        Logger.d("ShanYanManager","dataProcessing, code=$code")
        // 1000: success, 1011: auth cancel, 1023: pre-init fail
        if (code == 1000 && result != "") {
            val shanYanResultBean = Gson().fromJson(result, ShanYanResultBean::class.java)
            Logger.d("ShanYanManager","getInfo, success! bean = $shanYanResultBean")
            if (shanYanResultBean != null) {
                try {
                    val phoneToken: String? = shanYanResultBean.token
                    // A missing token falls back to LoginActivity and closes the auth page, with no
                    // loginResult change.
                    if (phoneToken != null) {
                        loginWithToken(phoneToken, context)
                    } else {
                        startLoginActivity(context, true)
                        quitAuthPage()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (code == 1011) {
            Logger.i("ShanYanManager", "auth cancel.")
            setLoginResult(null, isDemo)
        } else if (code == 1023) {
            Logger.i("ShanYanManager","pre-init fail.")
            startLoginActivity(context, true)
        } else {
            Logger.i("ShanYanManager","login, fail!")
            startLoginActivity(context, true)
            quitAuthPage()
        }
    }

    private fun setLoginResult(result: String?, isDemo: Int) {
        Logger.d("ShanYanManager","setLoginResult")
        Logger.d("ShanYanManager","setLoginResult end")
    }

    private fun quitAuthPage() {
        OneKeyLoginManager.getInstance().finishAuthActivity()
    }

    /**
     * Exchanges the SDK token for an app session through LoginRepository.quickLogin. Response code
     * 0 stores the session and continues to the device list. Code 200214 posts 2 to bindResult and
     * switches to LoginActivity. Any other code shows a toast and leaves the auth page open with
     * loading hidden.
     */
    private fun loginWithToken(token: String, context: Context) {
        Logger.d(this, "login")
        // step1: quick login
        val loginRepository = LoginRepository.getInstance()
        loginRepository.quickLogin(
            "YOUR_APP_KEY",
            token
        ) { response ->
            Logger.d(this, "login $response")
            if (response.code == 0) {
                val quickLoginResult = response.data as QuickLoginResult
                // The session values are written to TimeUtil before the push init and the device
                // fetch, so both run with the user already marked logged in and not in guest mode.
                TimeUtil.setToken((response.data as QuickLoginResult).token)
                TimeUtil.setUid(quickLoginResult.uid)
                UserSession.getInstance().setUserId(quickLoginResult.uid.toString())
                TimeUtil.setLoggedIn(true)
                AppConfig2.setGuestMode(false)
                JPushHelper.initJPush()
                TimeUtil.setMobile((response.data as QuickLoginResult).mobile)
                fetchBindDeviceList(response)
            } else {
                OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                if(200214 == response.code){
                    loginRepository.bindResult.postValue(2)
                    startLoginActivity(context, false)
                    quitAuthPage()
                } else {
                    ToastUtil.showToast(context, R.string.bz_error_code_login_failed)
                }

            }
        }

        // step2: track
        ParentApplication.getAppContext().let {
            // The registration event is reported as soon as the request is issued, whatever the
            // later response.
            EventReporter.reportEvent(
                it,
                "ev_accout_reg"
            )
        }

    }
    private fun fetchBindDeviceList(response: BaseResponse) {//加载设备列表和日期
        // The response argument is not read here; the device list comes from a fresh repository
        // call.
        DeviceRepository.getInstance().getBindDeviceList { result ->
            onBindDeviceListReceived(result)//获取设备列表
        }
    }
    @OptIn(DelicateCoroutinesApi::class)
    private fun onBindDeviceListReceived(list: List<ApplyBindResult>) {
        // The device store, the cached selection and the calendar queries are worked through on
        // Dispatchers.Default, off the main thread.
        GlobalScope.launch(Dispatchers.Default) {
            // The default child is chosen in this order: the previously selected child (from
            // deviceEntityLiveData) if it is in the new list and valid; otherwise the last rebuilt
            // entity that is valid; otherwise the first entry. Example: A kept, B rebuilt and
            // valid, C rebuilt and invalid. With cached child A valid, A is chosen; with no cache,
            // B; with no valid rebuilt entry, A.
            var defaultDeviceEntity: DeviceEntity? = null
            val deviceEntityList = mutableListOf<DeviceEntity>()
            for (deviceInfo in list) {
                val deviceEntity = DeviceHelper.getDeviceByChildId(deviceInfo.childId)
                // Children whose stored status matches the reported one keep their stored entity;
                // others are rebuilt. The whole list is saved after clearAll below.
                if (deviceEntity != null && deviceEntity.status == deviceInfo.status) {
                    deviceEntityList.add(deviceEntity)
                } else {
                    val newDeviceEntity =
                        DeviceHelper.toDeviceEntity(deviceInfo)
                    // Only rebuilt entries can become the default inside this loop; kept entries
                    // become the default only through the cache match or index 0 below.
                    if (DeviceDetailFragment.isValid(newDeviceEntity)) {
                        defaultDeviceEntity = newDeviceEntity
                    }
                    deviceEntityList.add(newDeviceEntity)
                }
            }

            // Clearing first means the store ends up holding exactly this list, kept entries
            // included; with an empty list it is left empty.
            DeviceHelper.clearAll()
            if (deviceEntityList.isNotEmpty()) {
                if (null == defaultDeviceEntity) {
                    defaultDeviceEntity = deviceEntityList[0]
                }
                // select cache device entity if match
                for (deviceEntity in deviceEntityList) {
                    val lastDeviceEntity = DeviceRepository.getInstance().deviceEntityLiveData.value
                    if(lastDeviceEntity != null && lastDeviceEntity.childId == deviceEntity.childId){
                        if(DeviceDetailFragment.isValid(deviceEntity)){
                            Logger.d("getBindDeviceList match cache! - ${lastDeviceEntity.childId}")
                            defaultDeviceEntity = deviceEntity
                            break
                        }
                    }
                }
                // Not null here, because it was set to the first entry above whenever nothing else
                // matched.
                TimeUtil.setChildId(defaultDeviceEntity!!.childId)
                TimeUtil.setChildInfo(
                    defaultDeviceEntity!!.firstExtra,
                    defaultDeviceEntity!!.secondExtra
                )
                DeviceHelper.saveDeviceList(deviceEntityList)
                DeviceRepository.getInstance().deviceEntityLiveData.postValue(defaultDeviceEntity)
                // The bound-device flag follows the validity of the chosen default, not whether
                // any device exists.
                TimeUtil.setHasBoundDevice(DeviceDetailFragment.isValid(defaultDeviceEntity!!))
            } else {
                // With no bound devices, the child id is reset to 0 and the child info to empty
                // strings, and the bound-device flag is left unchanged.
                TimeUtil.setChildId(0L)
                TimeUtil.setChildInfo("", "")
            }

            if (deviceEntityList.isNotEmpty()) {
                // The try wraps the whole loop, so one failing rest-day query skips the children
                // after it, while login still completes below.
                try {
                    for (e in deviceEntityList) {
                        Logger.d("getBindDeviceList childId = ${e.childId}")
                        CalendarRepository.getInstance().queryAndSaveRestDay(e.childId)
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
            // turn to main dispatcher
            withContext(Dispatchers.Main) {
                TimeUtil.setLoggedIn(true)
                appContext?.let { onLoginSuccess(it) }
            }
        }
    }

    /**
     * The destination depends on TimeUtil.getBoundChildId(), not on the default entity chosen
     * above. Activities start with FLAG_ACTIVITY_NEW_TASK because the stored context may not be an
     * Activity. Afterwards every activity except LoginActivity is finished.
     */
    private fun onLoginSuccess(context: Context) {
        ToastUtil.showToast(context, R.string.login_success)
        // turn to BindingDeviceActivity or MainActivity
        val childHasBeenBound = TimeUtil.getBoundChildId() > 0
        LoginRepository.getInstance().unbindResult.postValue(1)
        Logger.d("onLoginSuccess haveDevice = $childHasBeenBound")
        if (childHasBeenBound) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("login", true)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else {
            val intent = Intent(context, BindingDeviceActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
        quitAuthPage()
        ParentApplication.getInstance().finishAllExcept(LoginActivity::class.java)
    }

    /**
     * Adds the from_shanyan extra only when the flag is true; FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start it.
     */
    private fun startLoginActivity(context: Context, fromYiDun: Boolean) {
        val intent = Intent(context, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (fromYiDun) {
            intent.putExtra("from_shanyan", true)
        }
        context.startActivity(intent)
    }
    /**
     * Retries init each time a network becomes available while init has not succeeded. Only a
     * success (code 1022) unregisters the callback; a failed retry keeps it registered for the
     * next network.
     */
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        Logger.i("ShanYanManager","onAvailable: 网络已连接")
        if (!initSucceeded) {
            OneKeyLoginManager.getInstance().init(
                appContext,
                "YOUR_SHANYAN_APP_ID"
            ) { code: Int, result: String? ->
                // 1022: init success
                if (code == 1022) {
                    Logger.d("ShanYanManager","initShanYanConfig, success!")
                    initSucceeded = true
                    val cm =
                        appContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    cm.unregisterNetworkCallback(this)
                }
            }
        }
    }

    /**
     * Only logs the transport type, and only once the network is validated; changes on unvalidated
     * networks are not logged.
     */
    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        // 在这里就能获取到是wifi还是蜂窝网络以及其他网络情况啦
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) { // 网络可用
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) { //wifi
                Logger.d("ShanYanManager","onCapabilitiesChanged: 网络类型为wifi")
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) { // 蜂窝网络
                Logger.d("ShanYanManager","onCapabilitiesChanged: 蜂窝网络")
            } else { //其他网络
                Logger.d("ShanYanManager","onCapabilitiesChanged: 其他网络")
            }
        }
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        Logger.i("ShanYanManager","onLost: 网络已断开")
    }

    /**
     * Guest login skips the token exchange and marks the user logged in with guest mode on.
     * Navigation then comes from the same device-list path as a normal login.
     */
    fun loginAsGuest() {
        OneKeyLoginManager.getInstance().setLoadingVisibility(true)
        Logger.d(this, "loginGuest")
        TimeUtil.setLoggedIn(true)
        AppConfig2.setGuestMode(true)
        fetchBindDeviceList(BaseResponse(0, null, null))
        val bundle = Bundle()
        bundle.putString("type", "one")
        EventReporter.reportEvent(ParentApplication.getAppContext(), "ev_click_demo",bundle)
    }


    companion object {
        @Volatile
        private var sInstance: ShanYanManager? = null
        val instance: ShanYanManager
            @JvmName("instance") get() {
                if (sInstance == null) {
                    synchronized(this) {
                        if (sInstance == null) {
                            sInstance = ShanYanManager()
                        }
                    }
                }
                return sInstance!!
            }

        @JvmStatic fun getInstance(): ShanYanManager = instance
    }

    /**
     * A further accessor returning the same singleton as the companion's instance property.
     */
    object InstanceHolder {
        @JvmStatic fun getInstance(): ShanYanManager = instance
    }
}
