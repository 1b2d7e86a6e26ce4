/*
 * Keeps the parent screen's state for one selected child: the chosen device, the time setting in
 * force today and today's four usage totals. getCurrentChildData or onDeviceChanged picks a device
 * and calls switchToNewUsr, which records the child, clears the two loaded flags and starts
 * getSettings and getUsages along with server syncs. getSettings follows the child's setting rows
 * in the local database and getUsages reads today's usage rows once; both collectors drop results
 * that arrive for a child no longer selected. Once both have finished, modeLiveData receives 1 so
 * observers can redraw. checkMode uploads a mode change and writes it back to the loaded settings,
 * and getSmsSwitch fetches a switch flag from the server.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.util.SparseBooleanArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.calendar.CalendarRepository
import com.dalrira.parent.lock.parent.devices.DeviceRepository
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.guard.network.GuardNetwork
import com.dalrira.parent.lock.parent.http.bean.SmsCmdSwitchResponse
import com.dalrira.parent.lock.parent.usage.data.RemoteDataRepository
import com.dalrira.parent.lock.parent.http.toErrorCode
import com.dalrira.parent.lock.parent.guard.data.entity.TimeSettingEntity
import com.dalrira.parent.lock.parent.guard.data.entity.TimeUsageEntity as UsageStatistic
import com.dalrira.parent.lock.parent.monitor.DeviceStateManager
import com.dalrira.parent.lock.parent.http.ErrorMessages
import com.dalrira.parent.lock.parent.calendar.data.HolidayRepository
import com.dalrira.parent.lock.parent.http.bean.ChildIdParams
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.network.RetrofitClient
import com.dalrira.parent.lock.parent.network.api.SmsCmdApi
import com.dalrira.parent.lock.parent.util.DateTimeUtil
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.NetworkUtils
import com.dalrira.parent.lock.parent.util.TimeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GuardViewModel : ViewModel() {

    private val tag = "GuardViewModel"
    /**
     * Set by the settings and usages collectors and cleared by switchToNewUsr; modeLiveData is
     * posted only when both are true for the current child.
     */
    private var settingsLoaded = false
    private var usagesLoaded = false

    /**
     * Handles to the running loads; each loader cancels its previous job before launching a new
     * one, so a new load replaces the old one rather than running beside it.
     */
    private var settingsJob: Job? = null
    private var usagesJob: Job? = null
    private var childDataJob: Job? = null

    /**
     * True when HolidayRepository reports today as a rest day for childId; it decides whether the
     * holiday or the school setting is selected.
     */
    var guardEnabled = false
        private set
    /**
     * Child whose data is loaded; 0 until switchToNewUsr first runs. Collectors compare their
     * captured copy against it to drop stale results.
     */
    var childId: Long = 0L
    var currentDevice: DeviceEntity? = null
    /**
     * Chosen by the last settings emission: the holiday-type row on rest days, otherwise the
     * school-type row, or null when no such row exists. After each emission only one of
     * normalSetting and guardSetting can be non-null.
     */
    var currentSetting: TimeSettingEntity? = null
    var normalSetting: TimeSettingEntity? = null
    var guardSetting: TimeSettingEntity? = null

    val currentDeviceLiveData = MutableLiveData<DeviceEntity?>()
    var childrenLiveData = MutableLiveData<List<DeviceEntity>>()
        private set

    var smsSwitch = false

    /**
     * Posted with 1 whenever settings or usages finish while both flags are set, so it can fire
     * more than once per child, for example on each later settings emission.
     */
    val modeLiveData = MutableLiveData<Int>()

    /**
     * False when no setting is selected, because null is not equal to true.
     */
    fun isSettingOn(): Boolean {
        return currentSetting?.isNormalOn() == true
    }

    fun getSelectedSetting(): TimeSettingEntity? {
        return currentSetting
    }

    /**
     * Holds the DateTimeUtil.currentDay() value; getUsages refreshes it and uses it as the date
     * key for today's rows and for the zeroed defaults below.
     */
    private var usageChildId: Long = DateTimeUtil.currentDay()

    // 总使用时长
    var wholeUsage: UsageStatistic = UsageStatistic.createWholeUsage(usageChildId, 0L)

    // 播放时长
    var playUsage: UsageStatistic = UsageStatistic.createPlayUsage(usageChildId, 0L)

    // 微信时长
    var weixinUsage: UsageStatistic = UsageStatistic.createWeixinUsage(usageChildId, 0L)

    // 白名单时长
    var whiteUsage: UsageStatistic = UsageStatistic.createWhiteUsage(usageChildId, 0L)

    fun onDeviceChanged(device: DeviceEntity?) {
        // Reloads only when the device belongs to a child other than the one this tab has loaded
        // (switchToNewUsr sets childId). A null device is ignored.
        if (null != device && childId != device.childId) {
            // No entity is passed, so the device reselected is the one matching TimeUtil's
            // selected child id, or the first device, not necessarily the argument.
            getCurrentChildData(null)
        }
    }

    /**
     * Publishes the device first, then reloads only on a child change or when isResume is true.
     * Example: resuming with the same child skips the DeviceStateManager refresh but still
     * restarts both loads and the syncs; switching to another child does both. The flags are
     * cleared before the loads start so a stale true cannot post modeLiveData early.
     */
    suspend fun switchToNewUsr(device: DeviceEntity, isResume: Boolean = false) {
        Logger.info(tag, "switchToNewUsr $device")

        currentDevice = device
        // Posts only on change; postValue is needed because getCurrentChildData calls this from an
        // IO coroutine.
        if (currentDeviceLiveData.value != currentDevice) {
            currentDeviceLiveData.postValue(currentDevice)
        }

        // Stored before the early return so later calls to getCurrentChildData reselect this
        // child.
        TimeUtil.setSelectedChildId(device.childId)
        if (DeviceRepository.getInstance().deviceEntityLiveData.value != device) {
            DeviceRepository.getInstance().deviceEntityLiveData.postValue(device)
        }

        if (childId != device.childId) {
            DeviceStateManager.getInstance().refresh()
        }

        if (childId == device.childId && !isResume) {
            return
        }

        // Must be set before getSettings and getUsages, because each captures childId when its job
        // starts.
        childId = device.childId
        refreshGuardState()
        settingsLoaded = false
        usagesLoaded = false
        getSettings()
        getUsages()
        CalendarRepository.getInstance().queryAndSaveRestDay(childId)
        GuardNetwork.getInstance().syncSettings(childId)
        RemoteDataRepository.getInstance().pullTotalUsageData()
    }

    fun setHasMultipleChildren(hasMultipleChildren: Boolean) {
    }

    fun resetSelectedSetting(setting: TimeSettingEntity?) {
    }

    fun refreshGuardState() {
        guardEnabled = HolidayRepository.isTodayRest(childId)
    }

    /**
     * Runs on GlobalScope, so the upload is not tied to the view model's lifetime. Nothing happens
     * when normalOn already matches currentSetting, since success stays false; a failed upload
     * shows a toast and leaves local data unchanged. On success both loaded settings get the new
     * flag and are saved; success implies changed, so toUpdate is empty only when neither setting
     * is loaded, and then a settings sync is requested instead.
     */
    fun checkMode(normalOn: Boolean) {
        Logger.debug(this, "checkMode $normalOn")
        GlobalScope.launch(Dispatchers.IO) {
            // A null currentSetting counts as changed, since null differs from either boolean.
            val changed = currentSetting?.isNormalOn() != normalOn
            var success = false
            coroutineScope {
                success = withContext(this.coroutineContext) {
                    if (changed) {
                        try {
                            // 上传模式变更结果
                            GuardNetwork.getInstance().uploadModeChange(childId, normalOn, "100000")
                            true
                        } catch (t: Throwable) {
                            Logger.error(tag, "uploadModeChange error $t")
                            ParentApplication.showToast(ErrorMessages.getMessage(t.toErrorCode()))
                            false
                        }
                    } else {
                        false
                    }
                }
            }

            if (success) {
                val toUpdate = ArrayList<TimeSettingEntity>()
                if (changed) {
                    normalSetting?.let {
                        it.setNormalOn(normalOn)
                        toUpdate.add(it)
                    }
                    guardSetting?.let {
                        it.setNormalOn(normalOn)
                        toUpdate.add(it)
                    }
                }
                storeData(toUpdate)
                // With no record loaded, the child's settings, which now carry the new mode, are
                // fetched from the server into the local records.
                if (toUpdate.isEmpty()) GuardNetwork.getInstance().syncSettings(childId)
            }
        }
    }

    /**
     * Inserts on IO within viewModelScope; an empty list is still handed to insertList.
     */
    private fun storeData(list: List<TimeSettingEntity>) {
        viewModelScope.launch(Dispatchers.IO) {
            ParentApplication.sInstance.database.timeSettingDao().insertList(list)
        }
    }

    /**
     * Synchronized so two callers cannot both cancel and replace childDataJob at once; the newest
     * call cancels a pending selection. With an entity it switches directly; without one it picks
     * the device matching TimeUtil's selected child id, falling back to the first in
     * DeviceHelper.allDevices, and switches only when that differs from currentDevice or force is
     * true. Example: devices A and B with B's child selected gives B; an empty list switches
     * nothing and leaves childrenLiveData unposted.
     */
    @Synchronized
    fun getCurrentChildData(entity: DeviceEntity? = null, force: Boolean = false) {
        if (childDataJob?.isActive == true) {
            childDataJob?.cancel()
        }
        childDataJob = viewModelScope.launch(Dispatchers.IO) {
            val currentDeviceId = TimeUtil.getSelectedChildId()
            var device: DeviceEntity? = null
            val deviceList = DeviceHelper.allDevices
            if (entity != null) {
                // isResume is false here, so reselecting the current child does no reload.
                switchToNewUsr(entity)
                childrenLiveData.postValue(deviceList)
            } else {
                setHasMultipleChildren(deviceList.size > 1)
                if (deviceList.isNotEmpty()) {
                    device = deviceList.firstOrNull { currentDeviceId == it.childId }
                    if (null == device) {
                        device = deviceList[0]
                    }
                }
                if (null != device && (device != this@GuardViewModel.currentDevice || force)) {
                    // isResume true makes switchToNewUsr reload even when the child id is
                    // unchanged, such as the same child on a different device entity.
                    switchToNewUsr(device, true)
                    childrenLiveData.postValue(deviceList)
                }
            }
        }
    }

    /**
     * Observes the child's setting rows for as long as the job lives; collectLatest cancels work
     * on an older list when a newer one arrives.
     */
    suspend fun getSettings() {
        if (settingsJob?.isActive == true) {
            settingsJob?.cancel()
        }
        settingsJob = viewModelScope.launch {
            // Captured so emissions arriving after a child switch are ignored at the check below.
            val childId = this@GuardViewModel.childId
            ParentApplication.sInstance.database.timeSettingDao().observeByChildId(childId).collectLatest { settings ->
                settings.forEachIndexed { index, it ->
                    Logger.info("GuardViewMode", "settings flow collect[$childId/${this@GuardViewModel.childId}]...[${index}]$it")
                }
                if(childId != this@GuardViewModel.childId) return@collectLatest
                // Handled within the collector, so an earlier emission never lands after a later one.
                withContext(Dispatchers.IO) {
                    refreshGuardState()
                    normalSetting = null
                    guardSetting = null
                    resetSelectedSetting(null)
                    // Example: on a rest day with a school row and a holiday row, the holiday row
                    // becomes guardSetting and currentSetting while normalSetting stays null; with
                    // no matching row currentSetting becomes null.
                    val newSetting = if(guardEnabled) {
                        settings.firstOrNull {
                            TimeSettingEntity.holidayType() == it.getType()
                        }
                    } else {
                        settings.firstOrNull {
                            TimeSettingEntity.schoolType() == it.getType()
                        }
                    }
                    if(guardEnabled) {
                        guardSetting = newSetting
                    } else {
                        normalSetting = newSetting
                    }
                    settingsLoaded = true

                    Logger.info("GuardViewMode", "settings flow collect.. old:[$currentSetting]")
                    Logger.info("GuardViewMode", "settings flow collect.. new:[$newSetting]")

                    if (newSetting != currentSetting) {
                        currentSetting = newSetting
                    }
                    // settingsLoaded was just set, so this waits only on getUsages.
                    if (settingsLoaded && usagesLoaded) {
                        modeLiveData.postValue(1)
                    }
                }
            }
        }
    }

    /**
     * Reads today's rows once through a single-value flow, so later database changes are not seen
     * until getUsages runs again.
     */
    suspend fun getUsages() {
        if (usagesJob?.isActive == true) {
            usagesJob?.cancel()
        }
        usagesJob = viewModelScope.launch {
            usageChildId = DateTimeUtil.currentDay()
            Logger.info("GuardViewMode", "getUsages..." + DateTimeUtil.formatDay(usageChildId) + " / " + this@GuardViewModel.childId)
            val childId = this@GuardViewModel.childId
            flow { emit(ParentApplication.sInstance.database.getTimeUsageDao().findByDate(childId, usageChildId)) }.flowOn(Dispatchers.IO).collectLatest { usages ->
                Logger.info("GuardViewMode", "usages flow collect[$childId/${this@GuardViewModel.childId}]...$usages")
                if(childId != this@GuardViewModel.childId) return@collectLatest

                // Records which types arrived; types other than 1, 2, 6 and 11 are marked but
                // otherwise ignored, and duplicate rows of one type leave the last one in its
                // field.
                val exists = SparseBooleanArray()
                usages.forEach {
                    when {
                        it.type == 1 -> wholeUsage = it
                        it.type == 2 -> playUsage = it
                        it.type == 6 -> weixinUsage = it
                        it.type == 11 -> whiteUsage = it
                    }
                    exists.put(it.type, true)
                }
                // always put a init item in children's usage table
                if (!exists.get(1)) {
                    // Each default carries the current childId so a zero row still belongs to this
                    // child.
                    wholeUsage = UsageStatistic.createWholeUsage(usageChildId, 0L)
                    wholeUsage.childId = this@GuardViewModel.childId
                }
                if (!exists.get(2)) {
                    playUsage = UsageStatistic.createPlayUsage(usageChildId, 0L)
                    playUsage.childId = this@GuardViewModel.childId
                }
                if (!exists.get(6)) {
                    weixinUsage = UsageStatistic.createWeixinUsage(usageChildId, 0L)
                    weixinUsage.childId = this@GuardViewModel.childId
                }
                if (!exists.get(11)) {
                    whiteUsage = UsageStatistic.createWhiteUsage(usageChildId, 0L)
                    whiteUsage.childId = this@GuardViewModel.childId
                }

                // Mirrors the settings side, so whichever load finishes second posts the first
                // modeLiveData value.
                usagesLoaded = true
                if (settingsLoaded && usagesLoaded) {
                    modeLiveData.postValue(1)
                }

                Logger.info("GuardViewMode", "usages flow collect...whole:${wholeUsage}")
                Logger.info("GuardViewMode", "usages flow collect...play:${playUsage}")
                Logger.info("GuardViewMode", "usages flow collect...weixin:${weixinUsage}")
                Logger.info("GuardViewMode", "usages flow collect...white:${whiteUsage}")
            }
        }
    }

    /**
     * Returns without calling function when offline. Otherwise makes a blocking Retrofit call on
     * IO and invokes function on that IO thread only when the response code is 0; a missing data
     * object counts as off. Failures are only logged, so the callback may never run.
     */
    fun getSmsSwitch(function: (Boolean)->Unit) {
        if(!NetworkUtils.isConnected(ParentApplication.initNetFunctions())) return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Uses the childId current when the coroutine runs, not when getSmsSwitch was
                // called.
                RetrofitClient.instance.create(SmsCmdApi::class.java).querySwitch(CommonRequest(ChildIdParams(childId))).execute().body().let { response ->
                    if(response != null && response.code == 0) {
                        val data = response.data as SmsCmdSwitchResponse?
                        val switch: Int = if(data != null) {
                            data.switch.toInt()
                        } else {
                            0
                        }
                        // Only a switch value of 1 means on; 0 or 2, for example, set smsSwitch to
                        // false.
                        smsSwitch = (switch == 1)
                        function(smsSwitch)
                    }
                }
            } catch (e: Exception) {
                Logger.error(tag, "querySwitch error $e")
            }
        }
    }
}
