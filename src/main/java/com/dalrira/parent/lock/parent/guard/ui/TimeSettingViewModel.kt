package com.dalrira.parent.lock.parent.guard.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalrira.parent.lock.parent.calendar.data.HolidayRepository
import com.dalrira.parent.lock.parent.guard.data.entity.TimeSettingEntity
import com.dalrira.parent.lock.parent.guard.data.model.ForbiddenTimeItem
import com.dalrira.parent.lock.parent.guard.network.GuardNetwork
import com.dalrira.parent.lock.parent.http.bean.ChildIdParams
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.main.AppDataBase
import com.dalrira.parent.lock.parent.network.RetrofitClient
import com.dalrira.parent.lock.parent.network.api.SmsCmdApi
import com.dalrira.parent.lock.parent.util.AppContext
import com.dalrira.parent.lock.parent.util.DateTimeUtil
import com.dalrira.parent.lock.parent.util.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The time limits of one child for one category (model: 1 play, 2 WeChat, 3 whole device), shared
 * by the time-setting screens. A setting "model" (1 school days, 2 rest days) picks one of the
 * child's two TimeSettingEntity rows. Changes are sent to the server first and stored here once
 * it accepted them; the stored rows flow back through loadSettingsFlow.
 */
class TimeSettingViewModel : ViewModel() {
    var childId = 0L
        private set
    var model = 1
        private set
    val category get() = model

    /** Whether today is one of the child's rest days. */
    var isWeekendModel = false
        private set

    /** Gets the category each time the settings or usages change. */
    val stateLiveData = MutableLiveData<Int>()
    val dataChanged = MutableLiveData<Int>()

    @Volatile
    private var settings = HashMap<Int, TimeSettingEntity>()
    /** Today's used time (ms) by usage type: 1 whole device, 2 play, 6 WeChat, 11 always-available apps. */
    @Volatile
    private var used = HashMap<Int, Long>()
    private var dataReady = false
    private var settingsJob: Job? = null

    private fun db() = AppDataBase.getInstance(AppContext.getContext())

    fun setChildId(childId: Long) {
        this.childId = childId
    }

    fun setModel(model: Int) {
        this.model = model
    }

    fun updateWeekendModel(weekend: Boolean) {
        isWeekendModel = weekend
    }

    fun setTodayRest(rest: Boolean) = updateWeekendModel(rest)

    /** The setting model in force today: 2 on a rest day, else 1. */
    fun todayModel() = if (isWeekendModel) 2 else 1

    fun isDataReady() = dataReady

    fun resetState() {
        dataReady = false
    }

    private fun notifyChanged() {
        stateLiveData.postValue(model)
        dataChanged.postValue(model)
    }

    fun loadSettingsFlow() {
        settingsJob?.cancel()
        val id = childId
        settingsJob = viewModelScope.launch(Dispatchers.IO) {
            db().timeSettingDao().observeByChildId(id).collect { list ->
                isWeekendModel = HolidayRepository.isTodayRest(id)
                settings = HashMap<Int, TimeSettingEntity>().also { map ->
                    list.forEach { map[if (it.getRule() == TimeSettingEntity.schoolType()) 1 else 2] = it }
                }
                dataReady = true
                notifyChanged()
            }
        }
    }

    fun loadUsages() {
        val id = childId
        viewModelScope.launch(Dispatchers.IO) {
            used = HashMap<Int, Long>().also { map ->
                db().getTimeUsageDao().findByDate(id, DateTimeUtil.currentDay()).forEach { map[it.type] = it.usage }
            }
            notifyChanged()
        }
    }

    /** Fetches the child's settings from the server again; they reach the screens through the flow. */
    fun refreshRemoteData() {
        val id = childId
        viewModelScope.launch(Dispatchers.IO) {
            GuardNetwork.getInstance().syncSettings(id)
            loadUsages()
        }
    }

    fun getSettingsForModel(model: Int): TimeSettingEntity? = settings[model]

    fun getTimeSetting(model: Int) = getSettingsForModel(model)

    fun getTimeListFor(setting: TimeSettingEntity?): List<ForbiddenTimeItem>? = setting?.forbidTimes(category)

    fun getTimeList(model: Int) = getTimeListFor(getSettingsForModel(model))

    fun getForbiddenTimeList(model: Int) = getTimeList(model)

    /** The limit in force for the setting model, today's temporary limit included, in minutes. */
    private fun limitOf(model: Int, category: Int): Int? {
        val setting = getSettingsForModel(model) ?: return null
        return if (model == todayModel() && setting.isTempOn(category)) setting.tempMinutes(category) else setting.limitMinutes(category)
    }

    /** Today's used time (ms) of a category; the whole device's leaves out the always-available apps. */
    private fun usedOf(category: Int) = when (category) {
        1 -> used[2] ?: 0L
        2 -> used[6] ?: 0L
        else -> (used[1] ?: 0L) - (used[11] ?: 0L)
    }

    /** The time left today under the setting model, in ms; the whole limit for a day not today. */
    fun computeTimeLength(model: Int): Long {
        val limit = (limitOf(model, category) ?: 0) * 60000L
        return if (model == todayModel()) limit - usedOf(category) else limit
    }

    fun needsTimeUpdate(model: Int, hour: Int, minute: Int, isTemp: Boolean): Boolean {
        val setting = getSettingsForModel(model) ?: return false
        val time = hour * 60 + minute
        return if (isTemp) time.toLong() * 60000L != computeTimeLength(model).coerceAtLeast(0L) else time != setting.limitMinutes(category)
    }

    /** A play or WeChat limit above the whole-device limit of the same setting. */
    fun isOverTimeLimit(model: Int, time: Int, isTemp: Boolean): Boolean {
        if (category == 3) return false
        val whole = (if (isTemp) limitOf(model, 3) else getSettingsForModel(model)?.limitMinutes(3)) ?: return false
        return time > whole
    }

    /** A whole-device limit below the play or WeChat limit of the same setting (an unlimited one bounds nothing). */
    fun isNotSupported(model: Int, time: Int): Boolean {
        val setting = getSettingsForModel(model) ?: return false
        return category == 3 && listOf(1, 2).any { time < setting.limitMinutes(it) && !DateTimeUtil.isUnlimited(setting.limitMinutes(it) * 60000L) }
    }

    /** A new limit for today that is already used up locks the child's device at once. */
    fun checkTempTimeAllowed(model: Int, time: Int, isTemp: Boolean): Boolean =
        model == todayModel() && time * 60000L <= usedOf(category)

    /** The sync code of a change: "10", the category's code, then the row's suffix. */
    private fun bcodeOf(category: Int, suffix: String) =
        "10" + (when (category) { 1 -> "02"; 2 -> "03"; else -> "01" }) + suffix

    /** The category code GuardNetwork's uploads take: 1 WeChat, 3 play, else the whole device. */
    private fun netType(category: Int) = when (category) { 1 -> 3; 2 -> 1; else -> 2 }

    private fun save(setting: TimeSettingEntity) {
        setting.markChanged()
        db().timeSettingDao().insertList(listOf(setting))
    }

    private fun upload(callback: (Boolean) -> Unit, work: () -> Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val ok = runCatching(work).onFailure { Logger.error(TAG, "upload failed $it") }.getOrDefault(false)
            callback(ok)
        }
    }

    fun setTimeLengthDefault(model: Int, category: Int?, time: Int, setting: TimeSettingEntity?, callback: (Boolean) -> Unit) {
        val c = category ?: this.category
        val newSetting = setting?.copy() ?: return callback(false)
        newSetting.setLimitMinutes(c, time)
        upload(callback) {
            GuardNetwork.getInstance().uploadMaxTime(childId, netType(c), newSetting, true, bcodeOf(c, if (model == 2) "02" else "01"))
                .also { if (it) save(newSetting) }
        }
    }

    fun setTempTimeLength(model: Int, category: Int?, time: Int, setting: TimeSettingEntity?, callback: (Boolean) -> Unit) {
        val c = category ?: this.category
        val newSetting = setting?.copy() ?: return callback(false)
        newSetting.setTempMinutes(c, time)
        upload(callback) {
            GuardNetwork.getInstance().uploadTempTime(childId, netType(c), newSetting, bcodeOf(c, "05"))
                .also { if (it) save(newSetting) }
        }
    }

    fun updateForbiddenSwitch(model: Int, setting: TimeSettingEntity, code: String?, callback: (Boolean) -> Unit) {
        upload(callback) {
            GuardNetwork.getInstance().uploadDisableSwitch(childId, netType(category), setting, code)
                .also { if (it) save(setting) }
        }
    }

    /**
     * Whether the period may be saved at that index: a real period (start differs from end) that
     * overlaps none of the others.
     */
    fun checkForbiddenTime(model: Int, sh: Int, sm: Int, eh: Int, em: Int, enabled: Boolean, index: Int): Boolean {
        val item = ForbiddenTimeItem(sh * 100 + sm, eh * 100 + em)
        val others = getTimeList(model)?.filterIndexed { i, _ -> i != index } ?: emptyList()
        return enabled && item.startTime != item.endTime && others.none { overlaps(it, item) }
    }

    /** The minute ranges of a period within one day, split in two when it runs past midnight. */
    private fun ranges(item: ForbiddenTimeItem): List<IntRange> {
        val s = item.toDto().s ?: 0
        val e = item.toDto().e ?: 0
        return if (s < e) listOf(s until e) else listOf(s until 1440, 0 until e)
    }

    private fun overlaps(a: ForbiddenTimeItem, b: ForbiddenTimeItem) =
        ranges(a).any { x -> ranges(b).any { y -> x.first < y.last + 1 && y.first < x.last + 1 && !x.isEmpty() && !y.isEmpty() } }

    /**
     * Adds (addMode) or replaces the period at index and sends the list. The callback gets 0 when
     * saved, -1 when the period overlaps another one, 1 when the server refused it.
     */
    fun sendDisableTime(
        openSwitch: Boolean, addMode: Boolean, model: Int, sh: Int, sm: Int, eh: Int, em: Int,
        index: Int, bcode: String?, callback: (Int) -> Unit
    ) {
        val setting = getSettingsForModel(model)?.copy() ?: return callback(1)
        val list = setting.forbidTimes(category)
        val item = ForbiddenTimeItem(sh * 100 + sm, eh * 100 + em)
        if (list.filterIndexed { i, _ -> addMode || i != index }.any { overlaps(it, item) }) return callback(-1)
        if (addMode || index >= list.size) list.add(item) else list[index] = item
        setting.setForbidTimes(category, list)
        if (openSwitch) setting.setForbidOn(category, true)
        sendForbiddenTimes(setting, bcode, callback)
    }

    fun deleteForbiddenTime(model: Int, index: Int, bcode: String?, callback: (Int) -> Unit) {
        val setting = getSettingsForModel(model)?.copy() ?: return callback(1)
        val list = setting.forbidTimes(category)
        if (index in list.indices) list.removeAt(index)
        setting.setForbidTimes(category, list)
        sendForbiddenTimes(setting, bcode, callback)
    }

    private fun sendForbiddenTimes(setting: TimeSettingEntity, bcode: String?, callback: (Int) -> Unit) {
        upload({ callback(if (it) 0 else 1) }) {
            GuardNetwork.getInstance().uploadDisableTime(childId, netType(category), setting, bcode)
                .also { if (it) save(setting) }
        }
    }

    /** Stores a setting on this phone only. */
    fun storeSettings(setting: TimeSettingEntity, type: Int) {
        viewModelScope.launch(Dispatchers.IO) { save(setting) }
    }

    /** Asks the server whether the child's SMS commands are on; nothing is called back on failure. */
    fun checkSmsSwitch(callback: (Boolean) -> Unit) {
        val id = childId
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                RetrofitClient.instance.create(SmsCmdApi::class.java).querySwitch(CommonRequest(ChildIdParams(id))).execute().body()
            }.getOrNull()?.takeIf { it.code == 0 }?.let { callback(it.data?.switch?.toInt() == 1) }
        }
    }

    companion object {
        private const val TAG = "TimeSettingViewModel"
    }
}
