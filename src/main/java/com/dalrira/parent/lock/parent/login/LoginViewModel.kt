/*
 * Handles phone login, loginOff, verification-code requests and guest entry, and reports each
 * outcome through LiveData. Each repository call takes a callback, and a handler posts the
 * response it receives. A successful login first stores the token, uid, session and phone number
 * and starts push. It then fetches the bound devices, and onBindDeviceListLoaded rebuilds the
 * local device table on an IO coroutine, stores the selected device and queries rest days. Only
 * after that does it post the login response, so observers see success once device state is saved.
 * Guest entry runs through the same device path with a made-up code-0 response.
 */
package com.dalrira.parent.lock.parent.login

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.calendar.CalendarRepository
import com.dalrira.parent.lock.parent.devices.DeviceRepository
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.http.bean.ApplyBindResult
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.LoginResult
import com.dalrira.parent.lock.parent.jpush.JPushHelper
import com.dalrira.parent.lock.parent.profiles.ui.DeviceDetailFragment
import com.dalrira.parent.lock.parent.util.AppConfig2
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import lib.base.analytics.event.report.EventReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginViewModel(private val loginRepository: LoginRepository) : ViewModel() {

    /**
     * Login and loginOff code requests both post here, so an observer cannot tell which request a
     * value came from.
     */
    private val verifyCodeResult: MutableLiveData<BaseResponse> = MutableLiveData()

    private val loginResult: MutableLiveData<BaseResponse> = MutableLiveData()
    private val loginResultLiveData: LiveData<BaseResponse> = loginResult

    private val loginOffResult: MutableLiveData<BaseResponse> = MutableLiveData()
    private val loginOffResultLiveData: LiveData<BaseResponse> = loginOffResult
    val loginEvent = MutableLiveData<Any>()
    private val rolesResult = MutableLiveData<BaseResponse>()

    fun getRolesResult(): LiveData<BaseResponse> = rolesResult

    private fun handleLoginOffVerifyCode(response: BaseResponse) {
        Logger.log(this, "getLoginOffVerifyCode $response")
        verifyCodeResult.postValue(response)
    }

    private fun handleLoginVerifyCode(response: BaseResponse) {
        Logger.log(this, "getLoginVerifyCode $response")
        verifyCodeResult.postValue(response)
    }

    private fun handleLoginResponse(
        number: String,
        response: BaseResponse
    ) {
        Logger.log(this, "login $response")
        // Code 0 counts as success. On success the response is not posted here but at the end of
        // onBindDeviceListLoaded, after devices are processed. Any other code is posted at once
        // and skips the device fetch.
        if (response.code == 0) {
            // This assumes data holds a LoginResult whenever code is 0. Any other type makes the
            // cast throw.
            val loginResult = response.data as LoginResult
            TimeUtil.saveToken(loginResult.token)
            TimeUtil.saveUid(loginResult.uid)
            UserSession.getInstance().setUserId(loginResult.uid.toString())
            TimeUtil.setLoggedIn(true)
            AppConfig2.setGuestMode(false)
            JPushHelper.initJPush()
            TimeUtil.savePhoneNumber(number)
            getBindDeviceList(response)
        } else {
            loginResult.postValue(response)
        }
    }

    private fun handleLoginOffResponse(response: BaseResponse) {
        Logger.log(this, "loginOff $response")
        loginOffResult.postValue(response)
    }

    fun login(
        number: String,
        password: String
    ) {
        Logger.log(this, "login")
        // Guest mode is cleared before the request is sent, and again in handleLoginResponse on
        // success.
        AppConfig2.setGuestMode(false)
        loginRepository.login(number, password) { response ->
            handleLoginResponse(number, response)
        }
        // The event is reported as soon as the request is issued, whatever its outcome.
        EventReporter.onEvent(ParentApplication.initNetFunctions(), "ev_accout_reg")
    }

    /**
     * The response passes through unchanged so it can be posted once device handling finishes.
     * loginGuest also calls this.
     */
    fun getBindDeviceList(response: BaseResponse) {
        DeviceRepository.getInstance().getBindDeviceList { childList ->
            onBindDeviceListLoaded(response, childList)
        }
    }

    private fun onBindDeviceListLoaded(response: BaseResponse, childList: List<ApplyBindResult>) {
        // GlobalScope lets this work outlive the ViewModel. The database and storage calls run on
        // the IO dispatcher.
        GlobalScope.launch(Dispatchers.IO) {
            val deviceList = mutableListOf<DeviceEntity>()
            var defaultDeviceEntity: DeviceEntity? = null
            childList.forEach { result ->
                val localDevice = DeviceHelper.getDeviceByChildId(result.childId)
                // Children with no local row, or whose status differs from the local one, are
                // converted; unchanged ones keep their local row. All are saved after clearAll.
                if (localDevice != null && localDevice.status == result.status) {
                    deviceList.add(localDevice)
                } else {
                    val deviceEntity = DeviceHelper.toDeviceEntity(result)
                    // Only entries converted from the server result can become the default in this
                    // loop. A kept local row never sets it here.
                    if (DeviceDetailFragment.isAdminDevice(deviceEntity)) {
                        defaultDeviceEntity = deviceEntity
                    }
                    deviceList.add(deviceEntity)
                }
            }
            //删除本地旧数据
            DeviceHelper.clearAll()
            if (deviceList.isNotEmpty()) {
                if (defaultDeviceEntity == null) {
                    // With no admin among the converted entries, the first device in server order
                    // is chosen.
                    defaultDeviceEntity = deviceList[0]
                }

                // A cached selection that is in the new list and is an admin device overrides the
                // default. For example, if the cached childId is 7 and the list is [3, 7] with 7
                // an admin, 7 is chosen. A non-admin cached device does not override.
                for (deviceEntity in deviceList) {
                    val value = DeviceRepository.getInstance().deviceEntityLiveData.value
                    if (value != null && value.childId == deviceEntity.childId && DeviceDetailFragment.isAdminDevice(
                            deviceEntity
                        )
                    ) {
                        Logger.log("getBindDeviceList match cache! - " + value.childId)
                        defaultDeviceEntity = deviceEntity
                        break
                    }
                }

                //保存默认选择的设备id到本地
                TimeUtil.saveSelectedChildId(defaultDeviceEntity!!.childId)
                TimeUtil.saveSelectedDeviceExtras(
                    defaultDeviceEntity!!.firstExtra,
                    defaultDeviceEntity!!.secondExtra
                )
                // The list is saved only after clearAll, so the table holds exactly this server
                // list.
                DeviceHelper.saveDeviceList(deviceList)
                DeviceRepository.getInstance().deviceEntityLiveData.postValue(defaultDeviceEntity)
                // The stored admin flag follows whichever device ended up selected.
                if (DeviceDetailFragment.isAdminDevice(defaultDeviceEntity!!)) {
                    TimeUtil.setAdminDevice(true)
                } else {
                    TimeUtil.setAdminDevice(false)
                }
            } else {
                // With no bound devices, the selection is reset to childId 0 with empty extras.
                TimeUtil.saveSelectedChildId(0)
                TimeUtil.saveSelectedDeviceExtras("", "")
            }

            // A throw skips the remaining children, but it is caught so the login response is
            // still posted below.
            try {
                deviceList.forEach {
                    Logger.log("getBindDeviceList childId = " + it.childId)
                    CalendarRepository.getInstance().queryAndSaveRestDay(it.childId)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            // postValue already works from any thread. This step only runs the flag write and the
            // post on the main dispatcher.
            withContext(Dispatchers.Main) {
                TimeUtil.setLoggedIn(true)
                loginResult.postValue(response)
            }
        }

    }

    fun getLoginResult(): LiveData<BaseResponse> = loginResultLiveData

    fun getLoginOffResult(): LiveData<BaseResponse> = loginOffResultLiveData

    /**
     * The mutable type is returned, so callers can also post to it.
     */
    fun getVerifyCodeResult(): MutableLiveData<BaseResponse> {
        return verifyCodeResult
    }

    fun requestLoginVerifyCode(phone: String) {
        // Passes 1 as the code type, where requestLoginOffVerifyCode passes 3.
        loginRepository.sendVerifyCode(phone, 1) { loginVerifyCodeResponse ->
            handleLoginVerifyCode(loginVerifyCodeResponse)
        }
    }

    fun requestLoginOffVerifyCode(phone: String) {
        loginRepository.sendVerifyCode(phone, 3) { loginOffVerifyCodeResponse ->
            handleLoginOffVerifyCode(loginOffVerifyCodeResponse)
        }
    }

    fun loginOff(
        number: String,
        password: String
    ) {
        Logger.log(this, "loginOff")
        loginRepository.loginOff(number, password) { response ->
            handleLoginOffResponse(response)
        }
    }

    fun loginGuest(type: String) {
        Logger.logWithTag("LoginVM","loginGuest $type")
        // The logged-in flag is set before devices load, and no token or uid is stored for a
        // guest.
        TimeUtil.setLoggedIn(true)
        AppConfig2.setGuestMode(true)
        // The made-up response has code 0 and null data and never reaches handleLoginResponse, so
        // no cast happens. Observers of getLoginResult receive it as a success once devices are
        // handled.
        getBindDeviceList(BaseResponse(0, null, null))
        val bundle = Bundle()
        bundle.putString("type", type)
        // The guest type string is attached to the event as a "type" param.
        EventReporter.onEventWithParams(ParentApplication.initNetFunctions(), "ev_click_demo", bundle)
    }
}
