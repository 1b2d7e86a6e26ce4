/*
 * Starts device binding and reloads the list of bound devices, keeping local device storage, the
 * saved current child with its extras, and several LiveData values in step with server results.
 * Both binding entry points return early when the network check fails; otherwise they send the
 * request through the injected repository, report the same analytics event, and pass the
 * callback's result to handleBindingResult. The list reload and the VIP query use
 * DeviceRepository.getInstance() instead. The handlers post to LiveData, including the shared
 * deviceEntityLiveData that carries the current child's device.
 */
package com.dalrira.parent.lock.parent.devices

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.calendar.CalendarRepository
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.http.bean.ApplyBindResult
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.VipDataResult

import lib.base.analytics.event.report.EventReporter
import com.dalrira.parent.lock.parent.util.TimeUtil as ChildPreferences
import com.dalrira.parent.lock.parent.util.KeyValueStore
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.DateTimeUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeviceViewModel(private val deviceRepository: DeviceRepository) : ViewModel() {

    private val bindResult: MutableLiveData<ApplyBindResult> = MutableLiveData<ApplyBindResult>()
    private val bindListStatus: MutableLiveData<Int> = MutableLiveData<Int>()
    private val bindStatus: MutableLiveData<Int> = MutableLiveData<Int>()
    private val vipFlag: MutableLiveData<Int> = MutableLiveData<Int>()

    private fun onEntityChanged(entity: DeviceEntity?) {

    }

    fun applyBindingByUrl(landingPageUrl: String) {
        Logger.d("deviceVM", "applyBinding landingPageUrl = $landingPageUrl")
        val context = ParentApplication.getInstance()
                .applicationContext
        // Returning here also skips the analytics report below, so the event is recorded only when
        // a request is sent.
        if (ParentApplication.checkNetworkUnavailable()) return
        deviceRepository.applyBind(
                landingPageUrl
        ) { applyBindResult: ApplyBindResult? ->
            Logger.d("deviceVM", "login $applyBindResult")
            handleBindingResult(applyBindResult!!, context)
        }
        // Reported right after the request is sent, before its result arrives and whatever that
        // result turns out to be.
        EventReporter.report(context, "ev_bind_device")
    }

    fun applyBindingByNum(bindNo: String) {
        Logger.d("deviceVM", "applyBindingNum bindNo = $bindNo")
        val context = ParentApplication.getInstance()
                .applicationContext
        if (ParentApplication.checkNetworkUnavailable()) return
        deviceRepository.applyBindNum(
                bindNo
        ) { applyBindResult: ApplyBindResult? ->
            Logger.d("deviceVM", "login $applyBindResult")
            handleBindingResult(applyBindResult!!, context)
        }
        EventReporter.report(context, "ev_bind_device")
    }

    val bindResultLiveData: MutableLiveData<ApplyBindResult>
        get() = bindResult

    val bindListStatusLiveData: MutableLiveData<Int>
        get() = bindListStatus

    val vipFlagLiveData: MutableLiveData<Int>
        get() = vipFlag

    val bindStatusLiveData: MutableLiveData<Int>
        get() = bindStatus

    private fun handleBindingResult(applyBindResult: ApplyBindResult, context: Context?) {
        GlobalScope.launch(Dispatchers.Main) {
            val entity = DeviceHelper.getDeviceByChildId(applyBindResult.childId)
            if (entity != null) {
                Logger.d("deviceVM", "applyBinding existEntity status = " + entity.status)
                // A device already stored with status 2 is left as it is: the result is only
                // posted, not converted or stored again.
                if (entity.status == 2) {
                    bindStatus.postValue(applyBindResult.status)
                    bindResult.postValue(applyBindResult)
                    return@launch
                }
            }
            // Statuses above 2 are only logged; nothing is stored or posted for them, so observers
            // of bindResult see no update.
            if (applyBindResult.status <= 2) {
                val deviceEntity: DeviceEntity = DeviceHelper.toDeviceEntity(applyBindResult, false)
                // Status 0 or 2 with a positive childId makes this child current. For example,
                // status 2 with childId 15 saves 15 and its extras, fetches its rest days and
                // posts the entity, while status 1 or childId 0 skips all of that.
                if (applyBindResult.status != 1 && deviceEntity.childId > 0) {
                    ChildPreferences.saveChildId(deviceEntity.childId)
                    ChildPreferences.saveExtras(deviceEntity.firstExtra, deviceEntity.secondExtra)
                    CalendarRepository.getInstance().queryAndSaveRestDay(deviceEntity.childId)
                    DeviceRepository.getInstance().deviceEntityLiveData.postValue(deviceEntity)
                } else {
                    Logger.d("deviceVM", "applyBinding: it.status = " + applyBindResult.status)
                }
                // Stored for every status up to 2, including status 1, which is not made current.
                DeviceHelper.insertDevice(deviceEntity)
                bindStatus.postValue(applyBindResult.status)
                bindResult.postValue(applyBindResult)
            } else {
                Logger.d("deviceVM", "applyBinding return status = " + applyBindResult.status)
            }
        }
    }

    /**
     * Replaces the stored device list with the server's and picks the current child among status-2
     * devices: the saved child id if it is one of them, otherwise the first one. With statuses [1
     * for child 5, 2 for child 7, 2 for child 9], a saved id of 9 stays 9, and a saved id of 3
     * becomes 7.
     */
    fun loadMainBindDeviceList() {
        DeviceRepository.getInstance().getBindDeviceList { list: List<ApplyBindResult> ->
            GlobalScope.launch(Dispatchers.Main) {
                val currChildId = ChildPreferences.getCurrentChildId()

                // 本地存在
                var hasLocalChildId = false
                val deviceList: MutableList<DeviceEntity> = ArrayList()
                var currentDevice: DeviceEntity? = null // 记录当前保存的childId
                var firstDevice: DeviceEntity? = null // 第一个bind状态的设备

                for (applyBindResult in list) {
                    val entity: DeviceEntity = DeviceHelper.toDeviceEntity(applyBindResult)
                    deviceList.add(entity)
                    if (entity.status == 2) {
                        if (currChildId == applyBindResult.childId) {
                            hasLocalChildId = true
                            currentDevice = entity
                        }
                        if (firstDevice == null) {
                            firstDevice = entity
                        }
                    }
                }
                // Local devices are cleared before the branch, so an empty server list also leaves
                // local storage empty.
                DeviceHelper.clearAll()
                if (deviceList.isNotEmpty()) {
                    if (!hasLocalChildId) {
                        // No device has status 2: the saved child is reset to 0 even though
                        // devices exist, and the entity posted below is null.
                        if (firstDevice == null) {
                            ChildPreferences.saveChildId(0)
                            ChildPreferences.saveExtras("", "")
                        } else {
                            ChildPreferences.saveChildId(firstDevice.childId)
                            ChildPreferences.saveExtras(firstDevice.firstExtra, firstDevice.secondExtra)
                        }
                        onEntityChanged(firstDevice)
                    } else {
                        onEntityChanged(currentDevice)
                        // The child id is already the saved one, so only its extras are rewritten.
                        ChildPreferences.saveExtras(currentDevice?.firstExtra, currentDevice?.secondExtra)
                    }
                    DeviceHelper.saveDeviceList(deviceList)
                    // Posts currentDevice when the stored child was found with status 2, otherwise
                    // the first device with status 2.
                    DeviceRepository.getInstance().deviceEntityLiveData.postValue(currentDevice ?: firstDevice)
                } else {
                    ChildPreferences.saveChildId(0)
                    ChildPreferences.saveExtras("", "")
                    // For an empty list, deviceEntityLiveData is not posted; only bindListStatus
                    // receives 4097.
                    bindListStatus.postValue(4097)
                }
            }
        }
    }

    /**
     * Caches VIP state per child only when the response code is 0 and data is present. For childId
     * 42 it writes vip_flag_42 (true only when vipFlag is 1) and vip_end_42 with the formatted end
     * date, then posts the raw flag.
     */
    fun queryDeviceVip(childId: Long) {
        DeviceRepository.getInstance().queryVipData(childId
        ) { response: CommonResponse<VipDataResult?>? ->
            if (response != null) {
                Logger.d("deviceVM", "queryDeviceVipSync $childId ${response.code} ${response.data}")
                if (response.code == 0) {
                    val vipData: VipDataResult? = response.data as VipDataResult?
                    if (vipData != null) {
                        val flag: Boolean = vipData.vipFlag == 1.toByte()
                        val endTime = DateTimeUtil.formatDate(vipData.endTime)
                        KeyValueStore.getInstance().putBoolean("vip_flag_$childId", flag)
                        KeyValueStore.getInstance().putString("vip_end_$childId", endTime)
                        vipFlag.postValue(vipData.vipFlag.toInt())
                    }
                }
            }
            // The elvis form logs only when the response is null; a non-zero code produces nothing
            // beyond the first log line.
            response ?: Logger.d("DeviceLocationHelper", "queryDeviceVipSync error")
        }
    }
}
