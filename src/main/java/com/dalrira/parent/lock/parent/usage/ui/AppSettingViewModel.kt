/*
 * Holds and edits one app's control settings for a child: its category, monitor switch, and
 * school-day and holiday time limits. initData loads the details from the server when the network
 * is up, or from local tables when it is not. A network load also arms a main-looper timer that
 * falls back to the database when no answer comes within about three seconds. Every edit copies
 * the current bean through detailCopy, changes the copy and publishes it on detailLiveData.
 * submitModify then uses the change flags and savedDetail to report the category, the times, or
 * both, and successful reports update local tables.
 */
package com.dalrira.parent.lock.parent.usage.ui

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalrira.parent.lock.parent.AppCoroutineScopes
import com.dalrira.parent.lock.parent.usage.data.entity.UsageRecord
import com.dalrira.parent.lock.parent.guard.data.entity.AppTimeRecord
import com.dalrira.parent.lock.parent.util.KeyValueStore
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.NetworkUtils
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.guard.network.GuardNetwork
import com.dalrira.parent.lock.parent.guard.state.SyncStateHelper
import com.dalrira.parent.lock.parent.http.bean.AppDetailResponse
import com.dalrira.parent.lock.parent.receiver.AppInstallRepository
import com.dalrira.parent.lock.parent.usage.web.bean.AppDetailBean
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppSettingViewModel : ViewModel() {
    /**
     * Bean passed to initData. It is the base for the database fallbacks, and its appPkg is the
     * package used by the queries, the timeout fallback and reportAppTimeModify. Later loads do
     * not replace it.
     */
    private var originalDetail: AppDetailBean? = null
    /**
     * Live value recorded after a successful report. getReportType compares against it so that
     * unchanged values are not reported again. While it is null, any flagged change counts.
     */
    private var savedDetail: AppDetailBean? = null
    /**
     * Set by selectCategory when a different category is chosen.
     */
    private var categoryChanged = false
    /**
     * Set by updateMonitorSwitch. This and the two time flags below are cleared together, and only
     * after reportAppTimeModify succeeds.
     */
    private var monitorSwitchChanged = false
    private var schoolTimeChanged = false
    private var holidayTimeChanged = false
    /**
     * Null falls back to TimeUtil.getDefaultChildId in getChildId.
     */
    private var childId: Long? = null
    private val detailLiveData = MutableLiveData<AppDetailBean>()
    private val publicDetailData: LiveData<AppDetailBean> = detailLiveData
    /**
     * Start time of the latest network request. checkRequestNetTime measures the elapsed wait from
     * this value.
     */
    private var lastRequestTime = System.currentTimeMillis()

    private var handler: MessageHandler

    companion object {
        private const val TAG = "AppSVM"
        /**
         * Timeout poll message. It is sent every second while a network request is pending.
         */
        private const val MSG_REQUEST_NET_APP_INFO = 0x64
    }

    /**
     * Stored as Short, so a large input wraps: 40000.toShort() gives -25536. -1 means no value has
     * been set through updateSettingTimeByModel.
     */
    private var schoolTimeValue: Short = -1

    private var holidayTimeValue: Short = -1

    /**
     * Each read builds a new AppDetailBean and fills it from the published value. When nothing has
     * been published yet, it is filled from originalDetail, or left empty if that is null too.
     * Callers edit this new bean and then publish it, rather than changing the current LiveData
     * value in place.
     */
    private val detailCopy: AppDetailBean
        get() {
            val bean = AppDetailBean()
            return if (detailLiveData.value == null) {
                originalDetail?.let { cloneDetail(it) } ?: bean
            } else {
                detailLiveData.value?.copy(bean)!!
            }
        }

    /**
     * Runs on the main looper. It holds the view model only through a WeakReference, so a queued
     * delayed message does not keep the view model strongly reachable. Once the view model is
     * collected, messages are only logged and dropped.
     */
    private class MessageHandler(looper: Looper, appSettingViewModel: AppSettingViewModel) :
        Handler(looper) {
        private val modelRef: WeakReference<AppSettingViewModel> =
            WeakReference(appSettingViewModel)

        override fun handleMessage(msg: Message) {
            val model = modelRef.get()
            if (model == null) {
                Logger.debug(TAG, "main service exception!")
                return
            }
            // Only the timeout poll is handled; any other message id is ignored.
            when (msg.what) {
                MSG_REQUEST_NET_APP_INFO ->
                    model.checkRequestNetTime()
            }
        }
    }

    init {
        // Uses the main looper, so checkRequestNetTime and its rescheduling run on the main
        // thread.
        handler = MessageHandler(Looper.getMainLooper(), this)
        schoolTimeValue = -1
        holidayTimeValue = -1
    }

    /**
     * Stores the child and the base bean, then chooses the network or the local database by
     * connectivity. With a null bean or a null appPkg nothing is loaded, and the LiveData stays
     * empty.
     */
    fun initData(bean: AppDetailBean?, childId: Long?) {
        this.childId = childId
        originalDetail = bean
        Logger.debug(TAG, "oriData = " + bean?.toJson())
        val appContext = ParentApplication.instance.applicationContext
        val networkAvailable = NetworkUtils.isNetworkAvailable(appContext)
        if (!networkAvailable) {
            val pkgName = bean?.appPkg
            if (pkgName != null) {
                viewModelScope.launch {
                    getAppDetailFromDb(pkgName)
                }
            }
        } else {
            val pkgName = bean?.appPkg
            if (pkgName != null) {
                viewModelScope.launch {
                    getAppDetailFromNetwork(pkgName)
                }
            }
        }
    }

    /**
     * Always goes to the network, whatever the connectivity, and it also arms the timeout
     * fallback.
     */
    fun refreshData(pkgName: String) {
        viewModelScope.launch {
            getAppDetailFromNetwork(pkgName)
        }
    }

    private fun getChildId(): Long = childId ?: TimeUtil.getDefaultChildId()

    /**
     * Runs on IO. The local load succeeds only when originalDetail exists and queryAppTimeRecord
     * finds a time row. In that case the category comes from the saved usage record if there is
     * one, and otherwise from the app's type fields. If either is missing, handleInitData builds
     * the bean instead.
     */
    private suspend fun getAppDetailFromDb(pkgName: String) {
        withContext(Dispatchers.IO) {
            val usageDao = ParentApplication.dataRepository.database.familyMemberDao()
            val usageRecord = usageDao.findUsageRecord(pkgName, getChildId().toString())
            val queryRecord = queryAppTimeRecord()
            Logger.debug(TAG, "appDLoc, $usageRecord -- $queryRecord")
            var loaded = false
            getOriginalDetail()?.let { original ->
                if (queryRecord != null) {
                    val detail = cloneDetail(original)
                    if (usageRecord != null) {
                        detail.currentCategory = mapControlToCategory(usageRecord.control)
                    } else {
                        // With no usage record, originalDetail must carry non-null appCategory,
                        // appType and whitelistRemovable, or the !! throws.
                        detail.currentCategory = mapAppTypeToCategory(
                            original.appCategory!!,
                            original.appType!!,
                            original.whitelistRemovable!!
                        )
                    }
                    detail.monitorSwitch = queryRecord.monitorSwitch
                    detail.schoolTime = queryRecord.schoolTime
                    detail.holidayTime = queryRecord.holidayTime
                    // Reason 0 marks a bean loaded from the local time table.
                    detail.updateReason = 0
                    refreshAppDetailBean(detail)
                    loaded = true
                }
            }
            if (!loaded) {
                handleInitData()
            }
        }
    }

    /**
     * The timer is armed before the request is made, so a slow or silent server still ends in the
     * database fallback. The response callback may run off the main thread, which
     * refreshAppDetailBean handles.
     */
    private suspend fun getAppDetailFromNetwork(pkgName: String) {
        lastRequestTime = System.currentTimeMillis()
        // With a request at t=0, the tick at 1000 ms and the tick at 2000 ms only reschedule,
        // because less than 3000 ms has passed. The tick at about 3000 ms loads from the database.
        handler.sendEmptyMessageDelayed(MSG_REQUEST_NET_APP_INFO, 1000)
        withContext(Dispatchers.IO) {
            AppInstallRepository.peekInstance().fetchAppDetail(getChildId(), pkgName) { response ->
                Logger.debug(TAG, "appDnet, $response")
                // A response removes the pending timeout, so the database fallback is cancelled
                // once the server has answered; with a null one the timeout still loads it.
                if (response != null && handler.hasMessages(MSG_REQUEST_NET_APP_INFO)) {
                    handler.removeMessages(MSG_REQUEST_NET_APP_INFO)
                }
                if (response != null) {
                    // Code 0 builds the bean from the response. Null response fields stay null in
                    // the bean, but isControl must be present for the !! below.
                    if (response.code == 0) {
                        val dataBean = response.data as AppDetailResponse?
                        val detail =
                            AppDetailBean().apply {
                                appPkg = dataBean?.appPkg
                                appName = dataBean?.appName
                                appIcon = dataBean?.appIcon
                                appType = dataBean?.appType?.toInt()
                                // The server's statisType becomes appCategory, the value that
                                // mapAppTypeToCategory reads.
                                appCategory = dataBean?.statisType?.toInt()
                                dataBean?.appTag?.let { tag ->
                                    setAppTag(tag.toInt())
                                }
                                status = dataBean?.status?.toInt()
                                isControl = dataBean?.isControl?.toInt()
                                whitelistRemovable = dataBean?.whitelistRemovable?.toInt()
                                monitorSwitch = dataBean?.monitorSwitch?.toInt()
                                schoolTime = dataBean?.schoolTime?.toInt()
                                holidayTime = dataBean?.holidayTime?.toInt()
                                // Example: isControl 3 gives category 3. If appType is 12 and
                                // whitelistRemovable is 0, the check below changes it to 4.
                                currentCategory = mapControlToCategory(isControl!!)
                                if (appType == 12) {
                                    if (whitelistRemovable == 0) {
                                        currentCategory = 4
                                    }
                                }
                                // Reason 2 marks a bean taken from the server.
                                updateReason = 2
                            }
                        refreshAppDetailBean(detail)
                    } else {
                        // A non-zero code has already cancelled the timeout, because the response
                        // was non-null. The local load is therefore started here instead.
                        ParentApplication.showToast(R.string.error_code_can_not_correct_data)
                        viewModelScope.launch {
                            getOriginalDetail()?.let { detail ->
                                detail.appPkg?.let { pkg ->
                                    getAppDetailFromDb(pkg)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fallback used when no time row exists. It starts from a clone of originalDetail and overlays
     * the switch, times and tag from the app record table when a row exists. The category is then
     * recomputed from originalDetail's type fields, and reason 1 is set.
     */
    private fun handleInitData() {
        viewModelScope.launch(Dispatchers.IO) {
            getOriginalDetail()?.let { originalDetail ->
                val appInformationDao = ParentApplication.dataRepository.database.appRecordDao()
                val appInformation = appInformationDao.getAppInfo(originalDetail.appPkg!!)
                // True when no app record row was found. It is used only in the log.
                val hasAppInformation = appInformation == null
                Logger.debug(TAG, "appInit... $hasAppInformation")
                val appDetailBean = cloneDetail(originalDetail)
                if (appInformation != null) {
                    appDetailBean.monitorSwitch = appInformation.monitorSwitch
                    appDetailBean.schoolTime = appInformation.schoolTime
                    appDetailBean.holidayTime = appInformation.holidayTime
                    appInformation.appTag?.let { tag ->
                        appDetailBean.setAppTag(tag)
                    }
                }
                appDetailBean.currentCategory =
                    mapAppTypeToCategory(
                        originalDetail.appCategory!!,
                        originalDetail.appType!!,
                        originalDetail.whitelistRemovable!!
                    )
                appDetailBean.updateReason = 1
                refreshAppDetailBean(appDetailBean)
            }
        }
    }

    /**
     * Reschedules itself every second until 3000 ms have passed since lastRequestTime, then loads
     * from the database. The load always uses originalDetail's package, even after refreshData was
     * called with another one.
     */
    private fun checkRequestNetTime() {
        if ((System.currentTimeMillis() - lastRequestTime) < 3000) {
            handler.sendEmptyMessageDelayed(MSG_REQUEST_NET_APP_INFO, 1000)
        } else {
            originalDetail?.let { detail ->
                detail.appPkg?.let { pkg ->
                    viewModelScope.launch {
                        getAppDetailFromDb(pkg)
                    }
                }
            }
        }
    }

    /**
     * Returns null when there is no original package, when the child id is not positive, or when
     * the package is empty. It is called only inside getAppDetailFromDb's IO block.
     */
    private fun queryAppTimeRecord(): AppTimeRecord? {
        val childId = getChildId()
        val appPkg = originalDetail?.appPkg ?: return null
        if ((childId > 0) && !TextUtils.isEmpty(appPkg)) {
            val dao = ParentApplication.dataRepository.database.appCategoryDao()
            val result = dao.getAppTimeRecord(childId, appPkg)
            Logger.debug(TAG, "getAse $result")
            return result
        }
        return null
    }

    /**
     * Returns 0 for nothing to report, 1 for category, 2 for times, and 3 for both. Example:
     * schoolTimeChanged is set, savedDetail holds the same values, and monitorSwitch is 0: the
     * result is 0. The same case with monitorSwitch 1 gives 2, because an enabled switch is always
     * treated as changed.
     */
    fun getReportType(): Int =
        run {
            val current = detailCopy
            val categoryChanged =
                categoryChanged && (savedDetail == null || current.appType != savedDetail?.appType)
            val timeChanged =
                (monitorSwitchChanged ||
                    schoolTimeChanged ||
                    holidayTimeChanged) &&
                    (savedDetail == null ||
                        current.monitorSwitch != savedDetail?.monitorSwitch ||
                        current.schoolTime != savedDetail?.schoolTime ||
                        current.holidayTime != savedDetail?.holidayTime ||
                        current.monitorSwitch == 1)

            val reportType = when {
                categoryChanged && timeChanged -> 3
                categoryChanged -> 1
                timeChanged -> 2
                else -> 0
            }
            Logger.debug(
                TAG,
                "getReportType=$reportType - ${this.categoryChanged} - $monitorSwitchChanged - $schoolTimeChanged - $holidayTimeChanged"
            )
            reportType
        }

    /**
     * Writes the current bean as JSON under the key current_app_detail_bean.
     */
    fun saveCurrentDetail() {
        val json = detailCopy.toJson()
        KeyValueStore.instance.putString("current_app_detail_bean", json)
    }

    /**
     * Maps the chosen category to an appType, then recomputes currentCategory from it, so the
     * shown category can differ from the one chosen. For example, choosing 3 sets appType 12, and
     * with whitelistRemovable 0 this yields 4. Category 4 leaves appType unchanged. appCategory
     * and whitelistRemovable must be non-null. Reason 3 marks a category edit.
     */
    fun applyAppType(appCategory: Int) =
        run {
            val targetDetailBean = detailCopy
            when (appCategory) {
                1 -> targetDetailBean.appType = -1
                2 -> targetDetailBean.appType = 13
                3 -> targetDetailBean.appType = 12
                5 -> targetDetailBean.appType = 11
            }
            targetDetailBean.currentCategory =
                mapAppTypeToCategory(
                    targetDetailBean.appCategory!!,
                    targetDetailBean.appType!!,
                    targetDetailBean.whitelistRemovable!!
                )
            targetDetailBean.updateReason = 3
            refreshAppDetailBean(targetDetailBean)
        }

    fun getOriginalDetail(): AppDetailBean? = originalDetail

    /**
     * A negative i does nothing and never calls the callback. type 1 sets the school time and type
     * 2 the holiday time. Any other type still reports the bean with its times unchanged. The edit
     * is sent to the server at once.
     */
    fun updateSettingTimeByModel(i: Int, type: Int, function: ((Boolean) -> Unit)?) {
        if (i >= 0) {
            val bean = detailCopy
            when (type) {
                1 -> {
                    schoolTimeValue = (i).toShort()
                    bean.schoolTime = schoolTimeValue.toInt()
                    schoolTimeChanged = true
                }
                2 -> {
                    holidayTimeValue = (i).toShort()
                    bean.holidayTime = holidayTimeValue.toInt()
                    holidayTimeChanged = true
                }
            }
            bean.updateReason = 5
            // The caller's callback runs first. The bean is published and copied into the app
            // record only after the server accepts it, so a failure leaves the LiveData unchanged.
            reportAppTimeModify(true, bean) {
                function?.invoke(it)
                if (it) {
                    AppCoroutineScopes.appScope.launch(Dispatchers.Main) {
                        refreshAppDetailBean(bean)
                        // refreshAppDetailBean runs here on the main thread, so the value is set
                        // before this call. The detailCopy it reads therefore already has the new
                        // time.
                        updateTimeToAppInformation()
                    }
                }
            }
        }
    }

    /**
     * Copies the current switch and times into the package's app record row. When no row exists,
     * nothing is written.
     */
    fun updateTimeToAppInformation() {
        AppCoroutineScopes.appScope.launch(Dispatchers.IO) {
            val pkg = getOriginalDetail()?.appPkg ?: return@launch
            val dao = ParentApplication.dataRepository.database.appRecordDao()
            val appInfo = dao.getAppInfo(pkg)
            appInfo?.let { info ->
                Logger.info(TAG, "uPTinfo... ")
                detailCopy.let { detail ->
                    info.monitorSwitch = detail.monitorSwitch
                    info.schoolTime = detail.schoolTime
                    info.holidayTime = detail.holidayTime
                    Logger.info(TAG, "uPTinfo... " + info.monitorSwitch)
                    dao.updateAppInfo(info)
                }
            }
        }
    }

    /**
     * Changes only local state and sets the flag. The server learns of the switch through
     * submitModify. Reason 4 marks a switch edit.
     */
    fun updateMonitorSwitch(isOn: Boolean) =
        run {
            monitorSwitchChanged = true
            val targetDetailBean = detailCopy
            targetDetailBean.monitorSwitch = if (isOn) 1 else 0
            targetDetailBean.updateReason = 4
            refreshAppDetailBean(targetDetailBean)
        }

    /**
     * Reads only the published value and returns 3 when nothing has been published, without
     * looking at originalDetail.
     */
    fun getCurrentCategoryOrDefault(): Int =
        detailLiveData.value?.currentCategory?.let {
            Logger.debug(TAG, "getCurrentCategory normal")
            it
        } ?: 3

    // 数值的情况 默认值直接返回
    fun getSchoolTimeOrDefault() = detailCopy.schoolTime ?: 15

    // 数值的情况 默认值直接返回
    fun getHolidayTimeOrDefault() = detailCopy.holidayTime ?: 15

    /**
     * Without a network it reports success without sending anything, and the change flags stay
     * set. For type 3 both reports run, and the callback may be invoked twice, once by each. The
     * time report then shows no toast.
     */
    fun submitModify(callback: ((Boolean) -> Unit)?) {
        val isNetworkAvailable =
            NetworkUtils.isNetworkAvailable(ParentApplication.instance.applicationContext)
        if (!isNetworkAvailable) {
            Logger.info(TAG, "subMitModify... no net")
            callback?.invoke(true)
            return
        }
        val reportType = getReportType()
        Logger.info(TAG, "subMitModify... $reportType")
        when (reportType) {
            0 ->
                callback?.invoke(true)
            1 ->
                reportCategory(callback)
            2 ->
                reportAppTimeModify(true, null, callback)
            3 -> {
                reportCategory(callback)
                reportAppTimeModify(false, null, callback)
            }
        }
    }

    /**
     * Sends the normalized category under item id 100501. On code 0 it records the snapshot,
     * handles sync state or a toast, and writes the local usage and app records. A null response
     * or a non-zero code gives the callback false.
     */
    private fun reportCategory(function: ((Boolean) -> Unit)?) {
        AppCoroutineScopes.appScope.launch(Dispatchers.IO) {
            val targetDetailBean = detailCopy
            val childId = getChildId()
            val pkgName = targetDetailBean.appPkg
            // Here isControl is the current category, a value from 1 to 5.
            val isControl = targetDetailBean.currentCategory
            Logger.debug(TAG, "reportCategory $pkgName - $isControl")
            AppInstallRepository.peekInstance().updateAppCategory(
                "100501",
                childId,
                pkgName!!,
                normalizeCategoryValue(isControl)
            ) { response ->
                if (response != null) {
                    if (response.code == 0) {
                        setSavedDetail(detailLiveData.value)
                        val syncState = SyncStateHelper.getOrCreateInstance()
                        if (syncState.versionSupported) {
                            // Category 3 drops the pending sync entries for the three time items
                            // of this package. Each entry is keyed by item id plus package name.
                            if (isControl == 3) {
                                syncState.removeBid("100502" + targetDetailBean.appPkg)
                                syncState.removeBid("100503" + targetDetailBean.appPkg)
                                syncState.removeBid("100504" + targetDetailBean.appPkg)
                            }
                        } else {
                            ParentApplication.showToast(R.string.modified_successfully)
                        }
                        // The database writes are launched separately, so they may still be
                        // running when the callback below is invoked.
                        AppCoroutineScopes.appScope.launch(Dispatchers.IO) {
                            ParentApplication.dataRepository.database
                                .familyMemberDao()
                                .insertUsageRecord(
                                    UsageRecord(
                                        childId.toString(),
                                        pkgName,
                                        isControl!!,
                                        System.currentTimeMillis()
                                    )
                                )
                            val appInformationDao =
                                ParentApplication.dataRepository.database.appRecordDao()
                            appInformationDao.getAppInfo(pkgName)?.let { appInformation ->
                                when (isControl) {
                                    1 -> {
                                        appInformation.appType = -1
                                        appInformation.appCategory = 3
                                    }
                                    2 -> {
                                        appInformation.appType = 13
                                        appInformation.appCategory = 2
                                    }
                                    3, 4 -> {
                                        appInformation.appType = 12
                                        appInformation.appCategory = 1
                                    }
                                    5 -> {
                                        appInformation.appType = 11
                                        appInformation.appCategory = 4
                                    }
                                }
                                Logger.debug(
                                    TAG,
                                    "reportCategory info - ${appInformation.appType} ${appInformation.appCategory}"
                                )
                                appInformationDao.updateAppInfo(appInformation)
                            }
                        }
                    } else {
                        ParentApplication.showToast(R.string.modified_fail)
                    }
                }
                function?.invoke(response?.code == 0)
            }
        }
    }

    /**
     * 5 becomes 4 and 4 becomes 3; any other value passes through. A null value throws. Example:
     * category 4 (appType 12, not removable) is sent as 3.
     */
    private fun normalizeCategoryValue(value: Int?): Int =
        if (value == 5) {
            4
        } else if (value == 4) {
            3
        } else {
            value!!
        }

    /**
     * Runs on IO. It loads the stored time row, or a default row with switch 1 and both times 15,
     * and overwrites it with the target bean's values. The item id is chosen by the first field
     * that differs: school time gives 100503, holiday time gives 100504, and anything else gives
     * 100502, including a switch-only change or no change.
     */
    fun reportAppTimeModify(
        showToast: Boolean,
        bean: AppDetailBean?,
        function: ((Boolean) -> Unit)?
    ) {
        AppCoroutineScopes.appScope.launch(Dispatchers.IO) {
            val appChildId = getChildId()
            val appPkg = getOriginalDetail()?.appPkg
            val targetDetailBean = bean ?: detailCopy
            Logger.debug(
                TAG,
                "reportTime --- ${targetDetailBean.monitorSwitch} - ${targetDetailBean.schoolTime} - ${targetDetailBean.holidayTime}"
            )
            // Returns without calling the callback when there is no positive child id or no
            // package.
            if (appChildId <= 0 || TextUtils.isEmpty(appPkg)) {
                return@launch
            }
            val appTimeRecordDao =
                ParentApplication.dataRepository.database.appCategoryDao()
            val existingRecord = appTimeRecordDao.getAppTimeRecord(appChildId, appPkg!!)
            val hasExistingRecord = existingRecord != null
            // Example: with no row and a target school time of 30, the default 15 differs, so
            // 100503 is sent.
            val finalValue =
                existingRecord ?: AppTimeRecord(
                    appChildId,
                    appPkg,
                    1,
                    15,
                    15,
                    System.currentTimeMillis()
                )
            // Compared before the overwrite below. The apply changes the fetched row object itself
            // when one exists.
            val isSwitchChanged = targetDetailBean.monitorSwitch != finalValue.monitorSwitch
            val changedItemId =
                when {
                    targetDetailBean.schoolTime != finalValue.schoolTime -> "100503"
                    targetDetailBean.holidayTime != finalValue.holidayTime -> "100504"
                    else -> "100502"
                }
            finalValue.apply {
                monitorSwitch = targetDetailBean.monitorSwitch
                schoolTime = targetDetailBean.schoolTime
                holidayTime = targetDetailBean.holidayTime
                updateTime = System.currentTimeMillis()
            }
            // Any exception from the call reports false. On success the returned value is not
            // inspected.
            runCatching {
                GuardNetwork.getInstance().updateAppTimeSettings(
                    changedItemId,
                    4,
                    finalValue,
                    getChildId()
                )
            }.onFailure {
                function?.invoke(false)
                Logger.error(TAG, "reportTime error: $it")
            }.onSuccess {
                setSavedDetail(detailLiveData.value)
                val syncState = SyncStateHelper.getOrCreateInstance()
                // With sync support, a switch change drops the pending holiday and school time
                // entries for this package. Without it, a toast is shown only when showToast is
                // set.
                if (syncState.versionSupported) {
                    if (isSwitchChanged) {
                        syncState.removeBid("100504" + targetDetailBean.appPkg)
                        syncState.removeBid("100503" + targetDetailBean.appPkg)
                    }
                } else if (showToast) {
                    ParentApplication.showToast(
                        if (isSwitchChanged) {
                            if (targetDetailBean.monitorSwitch == 1) R.string.switch_open_success else R.string.switch_close_success
                        } else {
                            R.string.set_success
                        }
                    )
                }
                // Update or insert is chosen by whether the row existed before this report.
                if (hasExistingRecord) {
                    ParentApplication.dataRepository.database
                        .appCategoryDao()
                        .updateAppTimeRecord(finalValue)
                } else {
                    ParentApplication.dataRepository.database
                        .appCategoryDao()
                        .insertAppTimeRecord(finalValue)
                }
                function?.invoke(true)
                Logger.error(TAG, "reportTime success")
                // The flags are cleared only here, so a failed report leaves them set for a later
                // submitModify.
                monitorSwitchChanged = false
                schoolTimeChanged = false
                holidayTimeChanged = false
            }
        }
    }

    /**
     * Compares against the published value only. Choosing the current category again neither sets
     * the flag nor publishes.
     */
    fun selectCategory(appCategory: Int) {
        if (appCategory != detailLiveData.value?.currentCategory) {
            categoryChanged = true
            applyAppType(appCategory)
        }
    }

    /**
     * 4 maps to 5, and anything outside 1 to 4 maps to 3.
     */
    private fun mapControlToCategory(isControl: Int): Int =
        run {
            val category = when (isControl) {
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 5
                else -> 3
            }
            Logger.debug(TAG, "isControlToCurrentCategory, isControl:$isControl, r:$category")
            category
        }

    /**
     * A known appType decides the category on its own. appCategory is used only for other types
     * and only when it is positive. Example: appType 99 with appCategory 4 gives 5. With
     * appCategory 0 it gives 3. appType 12 with whitelistRemovable 0 gives 4.
     */
    private fun mapAppTypeToCategory(appCategory: Int, appType: Int, whitelistRemovable: Int): Int {
        val category = if (appCategory > 0) {
            val mappedType = when (appCategory) {
                1 -> 3
                2 -> 2
                3 -> 1
                4 -> 5
                else -> 3
            }
            when (appType) {
                -1 -> 1
                1, 2 -> 2
                3 -> 1
                16, 17 -> 2
                10, 13 -> 2
                11 -> 5
                12 -> if (whitelistRemovable == 0) 4 else 3
                else -> mappedType
            }
        } else when (appType) {
            -1 -> 1
            1, 2 -> 2
            3 -> 1
            16, 17 -> 2
            10, 13 -> 2
            11 -> 5
            12 -> if (whitelistRemovable == 0) 4 else 3
            else -> 3
        }
        Logger.debug(TAG, "appTypeToCurrentCategory, appType:$appType appCategory:$appCategory, r$category")
        return category
    }

    /**
     * On the main thread the value is set at once. Otherwise it is posted through viewModelScope,
     * so it arrives later, and it is dropped if the view model has already been cleared.
     */
    private fun refreshAppDetailBean(bean: AppDetailBean) {
        if ((Looper.myLooper() == Looper.getMainLooper())) {
            detailLiveData.value = bean
        } else {
            viewModelScope.launch(Dispatchers.Main) {
                detailLiveData.value = bean
            }
        }
    }

    fun getDetailLiveData(): LiveData<AppDetailBean> = publicDetailData

    fun setSavedDetail(savedDetail: AppDetailBean?) {
        this.savedDetail = savedDetail
    }

    /**
     * Returns the new target bean that copy filled, not the result of copy.
     */
    private fun cloneDetail(source: AppDetailBean): AppDetailBean =
        AppDetailBean().apply { source.copy(this) }
}
