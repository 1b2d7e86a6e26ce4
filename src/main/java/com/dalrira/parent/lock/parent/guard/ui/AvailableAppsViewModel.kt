/*
 * Exposes the app list stored in the local database to the UI as LiveData, and changes an app's
 * control setting through a remote call before updating its local record. Each load method
 * launches a coroutine that collects a database query and posts every emission, so the posted
 * lists keep following database changes while the collector runs. loadAllAppInformation groups
 * apps by control type into a map keyed by tab. reportCategory sends a translated control code to
 * the server, and on success onModifySuccess rewrites the stored categoryId and controlType.
 */
package com.dalrira.parent.lock.parent.guard.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.guard.state.SyncStateHelper
import com.dalrira.parent.lock.parent.receiver.AppInstallRepository
import com.dalrira.parent.lock.parent.usage.data.RemoteDataRepository
import com.dalrira.parent.lock.parent.util.NetworkUtils
import com.dalrira.parent.lock.parent.AppCoroutineScopes
import com.dalrira.parent.lock.parent.usage.data.entity.AppInformationEntity
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.DateTimeUtil
import com.dalrira.parent.lock.parent.calendar.data.HolidayRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AvailableAppsViewModel : ViewModel() {
    /**
     * Written by setSynced and by the holiday checks in resetAvailableApps and syncAvailableApps,
     * which run in background coroutines, so a read right after those calls may still see the old
     * value.
     */
    private var synced: Boolean = false
    val availableAppsLiveData = MutableLiveData<List<AppInformationEntity>>()
    val unAvailableAppsLiveData = MutableLiveData<List<AppInformationEntity>>()
    val searchAppsLiveData = MutableLiveData<List<AppInformationEntity>>()
    /**
     * Holds the running search collector so the next search can cancel it; otherwise an older
     * query could keep posting results over a newer one.
     */
    private var searchJob: Job? = null
    /**
     * Key 0 holds every app; keys 1 to 4 hold the control-type groups built in
     * loadAllAppInformation.
     */
    val appInfoMapLiveData = MutableLiveData<HashMap<Int, ArrayList<AppInformationEntity>>>()

    /**
     * Creates the list for tabType on first use, then appends, so each list keeps the input order.
     */
    private fun addToAppInfoMap(map: HashMap<Int, ArrayList<AppInformationEntity>>, appInfo: AppInformationEntity, tabType: Int) {
        var appList: ArrayList<AppInformationEntity>
        if (map[tabType] == null) {
            appList = arrayListOf()
        } else {
            appList = map[tabType]!!
        }
        appList.add(appInfo)
        map[tabType] = appList
    }

    /**
     * Translates a control value into the server code: 5 becomes 4, 4 becomes 3, and any other
     * value passes through unchanged, so 3 stays 3. A null input throws at the !! in the else
     * branch.
     */
    private fun mapControlTypeCode(controlType: Int?): Int {
        return when {
            controlType == 5 -> 4
            controlType == 4 -> 3
            else -> controlType!!
        }
    }

    fun loadAllAppInformation() {
        viewModelScope.launch(Dispatchers.IO) {
            // Each emission builds a new map. Types 2, 4 and 1 keep their own key, and any other
            // type goes under key 3.
            ParentApplication.dataRepository.appDatabase().appInfoDao().allApps().collect {
                //按照标签将应用放入不同容器
                val map = HashMap<Int, ArrayList<AppInformationEntity>>()
                for (item in it) {
                    when {
                        item.controlType == 2 -> addToAppInfoMap(map, item, 2)
                        item.controlType == 4 ->addToAppInfoMap(map, item, 4)
                        item.controlType == 1 ->addToAppInfoMap(map, item, 1)
                        else ->addToAppInfoMap(map, item, 3)
                    }
                }
                // Key 0 gets a separate copy of the whole list, independent of the grouping above.
                map[0] = ArrayList(it)
                // postValue is used because this coroutine runs on the IO dispatcher.
                appInfoMapLiveData.postValue(map)
            }
        }
    }

    /**
     * This method, loadEntertainmentApps and loadSpecialApps all post into availableAppsLiveData,
     * so observers see whichever list was posted last.
     */
    fun loadAvailableApps() {
        viewModelScope.launch {
            ParentApplication.dataRepository.appDatabase().appInfoDao().availableApps().collect {
                availableAppsLiveData.postValue(it)
            }
        }
    }

    fun loadEntertainmentApps() {
        viewModelScope.launch {
            ParentApplication.dataRepository.appDatabase().appInfoDao().entertainmentApps().collect {
                availableAppsLiveData.postValue(it)
            }
        }
    }

    fun searchAppsByName(searchStr: String) {
        // Cancels the previous search before starting the next.
        searchJob?.cancel()
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            ParentApplication.dataRepository.appDatabase().appInfoDao().searchAppsByNameLike(searchStr).collect {
                searchAppsLiveData.postValue(it)
            }
        }
    }

    fun loadSpecialApps() {
        viewModelScope.launch {
            ParentApplication.dataRepository.appDatabase().appInfoDao().specialApps().collect {
                availableAppsLiveData.postValue(it)
            }
        }
    }

    /**
     * Shares unAvailableAppsLiveData with loadUnEntertainmentApps and loadUnSpecialApps.
     */
    fun loadUnAvailableApps() {
        viewModelScope.launch {
            ParentApplication.dataRepository.appDatabase().appInfoDao().unAvailableApps().collect {
                unAvailableAppsLiveData.postValue(it)
            }
        }
    }

    fun loadUnEntertainmentApps() {
        viewModelScope.launch {
            ParentApplication.dataRepository.appDatabase().appInfoDao().unEntertainmentApps().collect {
                unAvailableAppsLiveData.postValue(it)
            }
        }
    }

    fun loadUnSpecialApps() {
        viewModelScope.launch {
            ParentApplication.dataRepository.appDatabase().appInfoDao().unSpecialApps().collect {
                unAvailableAppsLiveData.postValue(it)
            }
        }
    }

    fun isSynced(): Boolean {
        return synced
    }

    /**
     * 修改成功的回调
     * 设置新的应用分类以及管控类型
     */
    private fun onModifySuccess(pkgName: String, control: Int) {
        // The success toast is shown here only when versionSupported is false.
        if (!SyncStateHelper.getInstance().versionSupported) {
            ParentApplication.showToast(R.string.modified_successfully)
        }
        AppCoroutineScopes.appScope.launch(Dispatchers.IO) {
            // If no record exists for pkgName, nothing is changed.
            val appInfo = ParentApplication.dataRepository.appDatabase().appInfoDao().getAppInfo(pkgName)
            appInfo?.apply {
                // Control 1 maps to categoryId -1 with type 3, 2 to 13 with type 2, 3 or 4 to 12
                // with type 1, and 5 to 11 with type 4. Any other value leaves the fields as they
                // are, but the record is still written back.
                when (control) {
                    1 -> {
                        categoryId = -1
                        controlType = 3
                    }
                    2 -> {
                        categoryId = 13
                        controlType = 2
                    }
                    3, 4 -> {
                        categoryId = 12
                        controlType = 1
                    }
                    5 -> {
                        categoryId = 11
                        controlType = 4
                    }
                }
                Logger.info("AppSVM", "reportCategory info - ${this.pkgName} ${this.controlType}")
                ParentApplication.dataRepository.appDatabase().appInfoDao().update(this)
            }
        }

    }

    /**
     * 修改应用分类
     */
    fun reportCategory(pkgName: String, control: Int) {
        AppCoroutineScopes.appScope.launch(Dispatchers.IO) {
            val childId = com.dalrira.parent.lock.parent.util.TimeUtil.getChildId()
            Logger.info("AppSVM", "reportCategory $pkgName - $control")
            val regProcessor = AppInstallRepository.getInstance()
            // The server receives the translated code, while onModifySuccess gets the original
            // value. For example, control 5 is sent as 4 but stored locally as controlType 4 with
            // categoryId 11.
            regProcessor.updateAppCategory("100501", childId, pkgName, mapControlTypeCode(control)
            ) {//修改应用状态
                // A null response counts as success only when the network is connected. A non-null
                // response counts as success only with code 0.
                if (it == null) {
                    if (NetworkUtils.isNetworkConnected(ParentApplication.getInstance())) {
                        onModifySuccess(pkgName, control)
                    } else {
                        ParentApplication.showToast(R.string.modified_fail)
                    }
                } else if (it.code == 0) {
                    //修改成功的回调
                    onModifySuccess(pkgName, control)
                } else {
                    ParentApplication.showToast(R.string.modified_fail)
                }
            }
        }
    }

    fun setSynced(synced: Boolean) {
        this.synced = synced
    }

    fun resetAvailableApps() {
        // Runs in GlobalScope, so it is not cancelled when the ViewModel is cleared. The local
        // table is cleared before the remote pull is requested.
        GlobalScope.launch {
            val now = DateTimeUtil.currentTime()
            synced = HolidayRepository.isHoliday(now)
            ParentApplication.dataRepository.appDatabase().appInfoDao().clearAll()
            RemoteDataRepository.getInstance().pullAppInformationData()
        }
    }

    fun syncAvailableApps() {
        viewModelScope.launch(Dispatchers.IO) {
            val now = DateTimeUtil.currentTime()
            synced = HolidayRepository.isHoliday(now)
        }
        // The app information pull and the reload start at once. They do not wait for the holiday check
        // launched above.
        RemoteDataRepository.getInstance().pullAppInformationData()
        // Each call starts another collector on allApps.
        loadAllAppInformation()
    }
}
