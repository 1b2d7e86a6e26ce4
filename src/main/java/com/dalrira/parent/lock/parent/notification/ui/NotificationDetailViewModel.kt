/*
 * Backs the notification detail screen: it exposes the stored notifications as LiveData and turns
 * the parent's answer to each kind of request into a repository or network call. The install,
 * contact, password, bind and instant-app handlers mark the notification handled in the local
 * database when the callback reports code 0. Extension-time requests take the longest path.
 * extendTimeResponse stores the request in fields. When play or weixin time is granted,
 * obtainSettingsData collects the time settings and then launches obtainUsagesData, which calls
 * checkLeftTime once both ready flags are set. checkLeftTime either answers directly through
 * handleSyncData or shows a dialog whose buttons call handleSyncData with 1 or 0.
 */
package com.dalrira.parent.lock.parent.notification.ui

import android.app.Activity
import android.util.SparseBooleanArray
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dalrira.parent.lock.parent.AppCoroutineScopes
import com.dalrira.parent.lock.parent.calendar.data.HolidayRepository
import com.dalrira.parent.lock.parent.profiles.data.entity.AppUsageEntity
import com.dalrira.parent.lock.parent.main.AppLockRepository as PasswordRepository
import com.dalrira.parent.lock.parent.guard.data.entity.TimeSettingEntity
import com.dalrira.parent.lock.parent.guard.data.entity.TimeUsageEntity
import com.dalrira.parent.lock.parent.util.DateTimeUtil
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.contact.ContactRepository
import com.dalrira.parent.lock.parent.devices.DeviceRepository
import com.dalrira.parent.lock.parent.guard.network.ExtendTimeProcessor
import com.dalrira.parent.lock.parent.notification.NotificationHelper
import com.dalrira.parent.lock.parent.notification.network.NotificationNetwork
import com.dalrira.parent.lock.parent.profiles.data.bean.NotificationAppInstallBean
import com.dalrira.parent.lock.parent.profiles.data.bean.NotificationContactWhitelistBean
import com.dalrira.parent.lock.parent.profiles.data.bean.NotificationExtentTimeBean
import com.dalrira.parent.lock.parent.profiles.ui.MemberRepository
import com.dalrira.parent.lock.parent.receiver.AppInstallRepository
import com.dalrira.parent.lock.parent.wechat.WechatControlRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.ArrayList

/**
 * Holds one extension request at a time in mutable fields, shared by the settings job, the usages
 * job, checkLeftTime and handleSyncData, which run on different coroutines.
 */
class NotificationDetailViewModel : ViewModel() {
    /**
     * Converted with asLiveData, so the underlying flow is collected only while the LiveData has
     * an active observer.
     */
    val allNotification: LiveData<List<AppUsageEntity>> = NotificationHelper.observeNotifications().asLiveData()

    // keep only the request-category notifications
    val todoNotifications: LiveData<List<AppUsageEntity>> = Transformations.map(allNotification) {
        // Runs again on every new list from allNotification, so the filtered list is rebuilt in
        // full each time rather than updated.
        filterTodoItems(it, 2)
    }

    /**
     * The setting picked by the last accepted settings emission; it stays null when no setting of
     * the wanted type exists, and checkLeftTime then answers 0 without a dialog.
     */
    var currentSettings: TimeSettingEntity? = null
    /**
     * Each flag is reset to false when its job restarts and set to true after the first accepted
     * emission; later emissions are dropped while it is true, and checkLeftTime proceeds only when
     * both are true.
     */
    private var settingsReady = false
    private var usagesReady = false

    /**
     * Set by extendTimeResponse; once set, resolveChildId prefers its childId over the globally
     * current child.
     */
    var currentNotification: AppUsageEntity? = null
        private set
    var extendTimeBean: NotificationExtentTimeBean? = null
        private set
    var amusement: Boolean = false
        private set
    /**
     * Set by extendTimeResponse and cleared by handleSyncData or checkLeftTime, so only one
     * extension request is in flight at a time.
     */
    var processing = false
    var settingsJob :Job? = null
    private var usagesJob :Job? = null

    /**
     * Returns a new list that keeps the input order; an empty input or no matching category gives
     * an empty list.
     */
    fun filterTodoItems(
        allList: List<AppUsageEntity>,
        status: Int
    ) = ArrayList<AppUsageEntity>().apply {
        for (i in allList) {
            if (i.category == status) {
                add(i)
            }
        }
    }

    /**
     * Although marked suspend, it only cancels any running settings job, launches a new one on IO
     * and returns at once; the result arrives later through the flow.
     */
    suspend fun obtainSettingsData(context: Activity) {
        settingsJob?.takeIf { it.isActive }?.cancel()
        settingsReady = false
        settingsJob = viewModelScope.launch(Dispatchers.IO) {
            // The child id is captured once and compared again on each emission, so an emission
            // that arrives after currentNotification has switched to another child is skipped.
            val childId = resolveChildId()
            val topActivity = ParentApplication.getDataRepositoryInstance()
            // collectLatest cancels the handling of an earlier emission if a newer one arrives
            // while that handling is still running.
            topActivity.observeTimeSettings(childId).collectLatest { infos ->
                if (settingsReady || childId != resolveChildId()) {
                    Logger.warn(
                        "NotificationDetailViewModel",
                        "settingsLoaded"
                    )
                    return@collectLatest
                }
                infos.forEachIndexed { index, info ->
                    Logger.info("NotificationDetailViewModel", "settings flow collect[$childId]...[$index]$info")
                }
                setPrimarySettings(null)
                setSecondarySettings(null)
                setTertiarySettings(null)
                val settings: TimeSettingEntity?
                if (HolidayRepository.isHoliday(childId)) {
                    settings = infos.find { TimeSettingEntity.TIME_SETTING_TYPE_DAY_HOLIDAY == it.type }
                    setSecondarySettings(settings)
                } else {
                    settings = infos.find { TimeSettingEntity.TIME_SETTING_TYPE_WEEKEND_HOLIDAY == it.type }
                    setPrimarySettings(settings)
                }
                Logger.info("NotificationDetailViewModel", "settings flow collect.. old:[$currentSettings]")
                Logger.info("NotificationDetailViewModel", "settings flow collect.. new:[$settings]")
                // The assignment happens even when the new value is null, so a missing setting
                // clears an earlier one.
                if (settings != currentSettings) {
                    // 直接更新 currentSettings 成员变量
                    currentSettings = settings
                }
                // The flag must be set before obtainUsagesData, because the usages job ends in
                // checkLeftTime, which returns early unless settingsReady is true.
                settingsReady = true
                // Each accepted settings emission restarts the usage load from scratch, cancelling
                // any usages job still running.
                obtainUsagesData(context)
            }
        }
    }

    suspend fun obtainUsagesData(context: Activity) {
        usagesJob?.takeIf { it.isActive }?.cancel()
        usagesReady = false
        usagesJob = viewModelScope.launch(Dispatchers.IO) {
            // Refreshed on every load, so the usage query and any zero-usage placeholders built
            // below share the same current time.
            reporterTime = DateTimeUtil.currentTime()
            val childId = resolveChildId()
            Logger.info("NotificationDetailViewModel", "getUsages..." + DateTimeUtil.formatTime(reporterTime) + " / " + childId)
            val topActivity = ParentApplication.getDataRepositoryInstance()
            topActivity.observeTimeUsages(
                reporterTime,
                childId
            ).collectLatest { usages ->
                Logger.info("NotificationDetailViewModel", "usages flow collect[$childId]..." + usages)
                if (usagesReady || childId != resolveChildId()) {
                    Logger.warn(
                        "NotificationDetailViewModel",
                        "usageLoaded"
                    )
                    return@collectLatest
                }
                // Records which usage types the emission contained. SparseBooleanArray returns
                // false for absent keys, so every missing type gets a zero-usage placeholder
                // below.
                val categorys = SparseBooleanArray()
                // usage types: TimeUsageEntity.TYPE_WHOLE, TYPE_PLAY, TYPE_WEIXIN, TYPE_WHITE
                for (usage in usages) {
                    // If several usages share a type, the last one wins; a type outside the four
                    // is only recorded in categorys.
                    when (usage.type) {
                        TimeUsageEntity.TYPE_WHOLE -> wholeUsage = usage
                        TimeUsageEntity.TYPE_PLAY -> playUsage = usage
                        TimeUsageEntity.TYPE_WEIXIN -> weixinUsage = usage
                        TimeUsageEntity.TYPE_WHITE -> whiteUsage = usage
                    }
                    categorys.put(usage.type, true)
                }
                if (!categorys[TimeUsageEntity.TYPE_WHOLE]) {
                    // A placeholder with 0 usage counts as nothing used yet; its childId is set so
                    // it matches the child that was queried.
                    wholeUsage = TimeUsageEntity.createWholeUsage(reporterTime, 0L)
                    wholeUsage.childId = childId
                }
                if (!categorys[TimeUsageEntity.TYPE_PLAY]) {
                    playUsage = TimeUsageEntity.createPlayUsage(reporterTime, 0L)
                    playUsage.childId = childId
                }
                if (!categorys[TimeUsageEntity.TYPE_WEIXIN]) {
                    weixinUsage = TimeUsageEntity.createWeixinUsage(reporterTime, 0L)
                    weixinUsage.childId = childId
                }
                if (!categorys[TimeUsageEntity.TYPE_WHITE]) {
                    whiteUsage = TimeUsageEntity.createWhiteUsage(reporterTime, 0L)
                    whiteUsage.childId = childId
                }
                Logger.info("NotificationDetailViewModel", "usages flow collect...whole:$wholeUsage")
                Logger.info("NotificationDetailViewModel", "usages flow collect...play:$playUsage")
                Logger.info("NotificationDetailViewModel", "usages flow collect...weixin:$weixinUsage")
                Logger.info("NotificationDetailViewModel", "usages flow collect...white:$whiteUsage")
                // Set before checkLeftTime, which reads both flags before it computes anything.
                usagesReady = true
                checkLeftTime(context)
            }
        }
    }

    /**
     * Declared before the four usage fields because Kotlin runs property initializers in
     * declaration order, and those fields read this value to build their defaults.
     */
    private var reporterTime: Long = DateTimeUtil.currentTime()
    /**
     * Each field starts as a zero-usage entry and is replaced by the usages job; checkLeftTime
     * reads all of them in milliseconds.
     */
    var wholeUsage: TimeUsageEntity = TimeUsageEntity.createWholeUsage(reporterTime, 0L)
    var playUsage: TimeUsageEntity = TimeUsageEntity.createPlayUsage(reporterTime, 0L)
    var weixinUsage: TimeUsageEntity = TimeUsageEntity.createWeixinUsage(reporterTime, 0L)
    var whiteUsage: TimeUsageEntity = TimeUsageEntity.createWhiteUsage(reporterTime, 0L)

    fun setPrimarySettings(primarySetting: TimeSettingEntity?) {}
    fun setSecondarySettings(secondarySetting: TimeSettingEntity?) {}
    fun setTertiarySettings(tertiarySetting: TimeSettingEntity?) {}

    //消息处理后的相关请求
    private fun saveNotificationStatus(
        notification: AppUsageEntity,
        allow: Boolean
    ) {
        // Runs on AppCoroutineScopes.appScope instead of viewModelScope, so clearing this
        // ViewModel does not cancel the database update.
        AppCoroutineScopes.appScope.launch(Dispatchers.IO) {
            saveNotificationStatusSync(notification, allow)
        }
    }

    /**
     * Mutates the given entity in place before writing it, so any caller still holding it sees the
     * new status and result.
     */
    private fun saveNotificationStatusSync(
        notification: AppUsageEntity,
        result: Boolean
    ) {
        // status 1: handled; result 2: agreed, 3: refused
        notification.status = 1
        notification.result = if (result) 2 else 3
        val db = ParentApplication.getInstance().getDatabase()
        // The local result shadows the Boolean parameter and is used only for the log line.
        val result = db.notificationDao().update(notification)
        Logger.info("NotificationDetailViewModel", "saveNotificationStatusSync result=$result")
    }

    /**
     * The allow value is 0 or 1 from its callers and is passed through to
     * ExtendTimeProcessor.changeStatus together with the stored request fields.
     */
    suspend fun handleSyncData(context: Activity, allow: Int) {
        val notification = currentNotification
        val bean = extendTimeBean
        // Without a stored request only the processing flag is cleared; the activity is not
        // finished on this path.
        if (notification == null || bean == null) {
            processing = false
            return
        }
        // Snapshot of the parent's choice, used both for the toast and for the agreed or refused
        // result written below.
        val isAmusement = amusement
        val result = ExtendTimeProcessor.changeStatus(
            bean.onlyToday, bean.applyId, notification.childId, bean.requestMode, bean.requestType, bean.requestTime,
            isAmusement, allow, notification.requestId ?: 0L, notification.extraInfo
        )
        if (result) {
            Logger.info("NotificationDetailViewModel", "handleSyncData success")
            if (isAmusement) {
                val timeTypeString =
                    NotificationHelper.getExtendTimeTypeString(bean.requestType)
                val timeToString = DateTimeUtil.formatDuration(bean.requestTime)
                val tips = ParentApplication.getInstance().getString(
                    R.string.notification_dialog_extend_time_toast,
                    timeTypeString, timeToString
                )
                // The toast is posted to the main dispatcher because this method runs on IO
                // coroutines.
                AppCoroutineScopes.appScope.launch(Dispatchers.Main) {
                    Toast.makeText(ParentApplication.getInstance(), tips, Toast.LENGTH_SHORT).show()
                }
            }
            // The stored grant choice, not the allow argument, decides whether the row is marked
            // agreed (2) or refused (3).
            saveNotificationStatusSync(notification, isAmusement)
        }
        // Reached whether changeStatus succeeded or failed, so the detail screen closes in both
        // cases.
        context.finish()
        processing = false
    }

    /**
     * Entry point for an extension-time answer. The request is stored in fields because the later
     * steps read it from there rather than taking it as parameters.
     */
    fun extendTimeResponse(
        context: Activity,
        notification: AppUsageEntity,
        bean: NotificationExtentTimeBean,
        allow: Boolean
    ) {
        // A second answer while one is still in flight is dropped, with only a log line.
        if (processing) {
            Logger.info("NotificationDetailViewModel", "is dataProcessing.")
            return
        }
        processing = true
        extendTimeBean = bean
        currentNotification = notification
        this.amusement = allow
        Logger.info("NotificationDetailViewModel", "extendTimeResponse, childId : ${resolveChildId()}")
        AppCoroutineScopes.appScope.launch(Dispatchers.IO) {
            // request types 1 (play) and 2 (weixin) need the left time checked first
            if (allow && (bean.requestType == 1 || bean.requestType == 2)) {
                obtainSettingsData(context)
            } else {
                handleSyncData(context, 0)
            }
        }
        // The progress indicator is shown on the caller's thread right away, while the coroutine
        // above works in the background.
        if (context is NotificationDetailActivity) {
            context.setProgressVisible(true)
        }
    }
    /**
     * allow picks authorizeInstall or rejectInstall; only a response with code 0 marks the
     * notification, and a null or failing response leaves it unhandled.
     */
    fun installAppResponse(notification: AppUsageEntity, bean: NotificationAppInstallBean, allow: Boolean) {
        AppCoroutineScopes.appScope.launch(Dispatchers.IO) {
            if (allow) {
                AppInstallRepository.peekInstance().authorizeInstall(
                    notification.childId,
                    bean.applyId!!,
                    bean.packageName!!,
                    bean.isControl!!,
                    notification.requestId,
                    notification.extraInfo
                ) { response ->
                    if (response != null && response.code == 0) {
                        Logger.info("NotificationDetailViewModel", "installAppResponse success")
                        saveNotificationStatus(notification, allow)
                    }
                }
            } else {
                AppInstallRepository.peekInstance().rejectInstall(
                    notification.childId,
                    bean.applyId!!,
                    bean.packageName!!,
                    notification.requestId,
                    notification.extraInfo
                ) { response ->
                    if (response != null && response.code == 0) {
                        Logger.info("NotificationDetailViewModel", "installAppResponse success")
                        saveNotificationStatus(notification, allow)
                    }
                }
            }
        }
    }

    fun contactWhiteListResponse(
        notification: AppUsageEntity,
        bean: NotificationContactWhitelistBean,
        allow: Boolean
    ) {
        // The contact decision is sent as the allow flag itself, so the same call both grants and
        // refuses; code 0 marks the notification.
        AppCoroutineScopes.appScope.launch(Dispatchers.IO) {
            ContactRepository.getInstance().authorizeContact(
                bean.contactId!!, allow, bean.childId!!, bean.contactName!!, bean.contactPhone!!
            ) { response ->
                if (response != null && response.code == 0) {
                    Logger.info("NotificationDetailViewModel", "contactWhiteListResponse success")
                    saveNotificationStatus(notification, allow)
                }
            }
        }
    }


    fun sendNotificationRequest(notification: AppUsageEntity) {
        val todo: MutableList<Long> = ArrayList()
        todo.add(notification.todoId!!)
        NotificationNetwork.getInstance().modifyTodos(todo, 0)
    }

    fun clearPasswordResponse(notification: AppUsageEntity, allow: Boolean) {
        AppCoroutineScopes.appScope.launch(Dispatchers.IO) {
            PasswordRepository.getInstance().replyClearPassword(
                allow, notification.childId, notification.todoId ?: 0L
            ) { response ->
                if (response != null && response.code == 0) {
                    Logger.info("NotificationDetailViewModel", "clearPasswordResponse success")
                    saveNotificationStatus(
                        notification,
                        allow
                    )
                }
            }
        }
    }

    /**
     * Clears processing first, so a new extension answer is accepted from here on, even when this
     * method returns early or shows a dialog. The ready check guards against obtainSettingsData
     * restarting and resetting settingsReady between the two loads.
     */
    suspend fun checkLeftTime(activity: Activity) {
        processing = false
        if (!(usagesReady && settingsReady)) {
            Logger.info("NotificationDetailViewModel", "checkLeftTime not ready. $usagesReady , $settingsReady")
            return
        }
        Logger.info("NotificationDetailViewModel", "checkLeftTime start")
        // usage is in milliseconds and the limits are in minutes, so dividing by 60000 gives
        // whole minutes, with any partial minute dropped. Time on whitelisted apps is not counted.
        // For example, screenTime 120, whole usage 5,400,000 ms and white usage 1,800,000 ms give
        // 120 - (90 - 30) = 60 minutes left. Negative results are clamped to 0.
        val leftWholeTime = currentSettings?.screenTime
            ?.let { minute -> minute - (wholeUsage.usage - whiteUsage.usage) / 60000 }
            ?.let { leftTime -> if (leftTime < 0) 0L else leftTime }
        // A null value means there are no settings or no screenTime. The request is then answered
        // with 0 without showing a dialog.
        if (leftWholeTime == null) {
            Logger.warn("NotificationDetailViewModel", "get WholeLeftTime fail.")
            handleSyncData(activity, 0)
            return
        }
        // Only request types 1 and 2 are handled here. Another type, or a null pastimeTime or
        // tencentTime, leads to no answer and no dialog, and the activity stays open.
        when (extendTimeBean?.requestType) {
            1 -> {
                currentSettings?.pastimeTime
                    ?.let { minute ->
                        val leftPlayTime = minute - playUsage.usage / 60000
                        val requestTime = extendTimeBean!!.requestTime
                        Logger.info("NotificationDetailViewModel","checkLeftTime,CATEGORY_PLAY  $minute, $leftPlayTime, $requestTime")
                        // The dialog appears when the play time still left is greater than the
                        // whole time that would remain after the grant. Example: leftPlay 40,
                        // leftWhole 60, requestTime 30 gives 40 > 30, so the dialog is shown; with
                        // leftPlay 20 the request is answered with 0.
                        if (leftPlayTime > leftWholeTime - requestTime) {
                            showNotEnoughTimeDialog(activity, true, leftWholeTime.toInt())
                        } else handleSyncData(activity, 0)
                    }
            }
            2 -> {
                // Same rule as the play branch, using tencentTime and weixin usage. For example,
                // tencentTime 30 with 600,000 ms of weixin gives 30 - 10 = 20 minutes left,
                // compared against leftWholeTime minus requestTime.
                currentSettings?.tencentTime
                    ?.let { minute ->
                        val leftWeixinTime = minute - (weixinUsage.usage / 60000)
                        val requestTime = extendTimeBean!!.requestTime
                        Logger.info("NotificationDetailViewModel","checkLeftTime,CATEGORY_WEIXIN  $minute, $leftWeixinTime, $requestTime")
                        if (leftWeixinTime > (leftWholeTime - requestTime))
                            showNotEnoughTimeDialog(activity, false, leftWholeTime.toInt())
                        else handleSyncData(activity, 0)
                    }
            }
        }
    }

    /**
     * Built and shown on the main dispatcher because checkLeftTime calls it from an IO coroutine.
     * isAmuseMent chooses between the amusement and weixin message and disagree texts.
     */
    fun showNotEnoughTimeDialog(
        context: Activity,
        isAmuseMent: Boolean,
        leftTime: Int
    ) {
        AppCoroutineScopes.appScope.launch(Dispatchers.Main) {
            val builder = QKAlertDialog.Builder(context)
                .let {
                    if (isAmuseMent) {
                        it.setTitle(
                            context.getString(R.string.notification_not_enough_time_dialog_title)
                        ).setMessage(
                            context.getString(R.string.notification_not_enough_time_dialog_message_amusement)
                        ).setPositiveButton(
                            context.getString(R.string.notification_not_enough_time_dialog_agree)
                        ) { dialog, _ ->
                            AppCoroutineScopes.appScope.launch(Dispatchers.IO) { handleSyncData(context, 1) }
                            dialog.dismiss()
                        }.setNegativeButton(
                            context.getString(R.string.notification_not_enough_time_dialog_disagree_amusement),
                        ) { dialog, _ ->
                            AppCoroutineScopes.appScope.launch(Dispatchers.IO) { handleSyncData(context, 0) }
                            dialog.dismiss()
                        }
                    } else {
                        it.setTitle(
                            context.getString(R.string.notification_not_enough_time_dialog_title)
                        ).setMessage(
                            context.getString(R.string.notification_not_enough_time_dialog_message_weixin)
                        ).setPositiveButton(
                            context.getString(R.string.notification_not_enough_time_dialog_agree)
                        ) { dialog, _ ->
                            AppCoroutineScopes.appScope.launch(Dispatchers.IO) { handleSyncData(context, 1) }
                            dialog.dismiss()
                        }.setNegativeButton(
                            context.getString(R.string.notification_not_enough_time_dialog_disagree_weixin)
                        ) { dialog, _ ->
                            AppCoroutineScopes.appScope.launch(Dispatchers.IO) { handleSyncData(context, 0) }
                            dialog.dismiss()
                        }
                    }
                }
            val dialog = builder.create()
            // Touching outside does not close the dialog, so the parent has to pick one of the two
            // buttons to answer.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    /**
     * A null response is ignored without logging. Any non-zero code leaves the notification
     * unhandled, and only code 200305 with a message shows a toast.
     */
    fun bindResponse(notification: AppUsageEntity, allow: Boolean, parentIdentity: String) {
        AppCoroutineScopes.appScope.launch(Dispatchers.IO) {
            DeviceRepository.getInstance().authorizeBind(
                notification.childId,
                notification.applicantId!!,
                notification.deviceId!!,
                allow,
                parentIdentity,
                notification.extraInfo
            ) { response ->
                response ?: return@authorizeBind
                Logger.info(
                    "NotificationDetailViewModel",
                    "bindResponse, code = ${response.code}, data = ${response.data}, message=${response.message}"
                )
                val code = response.code
                if (code != 0) {
                    // 200305: the server rejected the bind and explains why in the message
                    if (code == 200305) {
                        val message = response.message
                        if (message != null) {
                            ParentApplication.showToast(message)
                        }
                    }
                } else {
                    Logger.info("NotificationDetailViewModel", "bindResponse success")
                    saveNotificationStatus(notification, allow)
                    // After a successful bind, the parent list is reloaded for TimeUtil's current
                    // child, not for the notification's childId.
                    MemberRepository.getInstance().loadParents(TimeUtil.currentChildId())
                }
            }
        }
    }

    /**
     * With a null instantAppId nothing is sent and the notification stays unhandled. Otherwise
     * allow picks authorizeInstantApp or updateInstantAppAuth, and code 0 marks the notification.
     */
    fun addWechatInstantAppResponse(notification: AppUsageEntity, allow: Boolean) {
        val ticket = notification.instantAppId
        if (ticket != null) {
            AppCoroutineScopes.appScope.launch(Dispatchers.IO) {
                if (allow) {
                    WechatControlRepository.getInstance().authorizeInstantApp(
                        notification.childId, notification.senderId!!.toLong(), ticket
                    ) { response ->
                        if (response != null && response.code == 0) {
                            Logger.info("NotificationDetailViewModel", "agreeInstantApp success")
                            saveNotificationStatus(
                                notification,
                                allow
                            )
                        }
                    }
                } else {
                    WechatControlRepository.getInstance().updateInstantAppAuth(
                        notification.childId,
                        notification.senderId!!.toLong(), ticket
                    ) { response ->
                        if (response != null && response.code == 0) {
                            Logger.info("NotificationDetailViewModel", "refuseInstantApp success")
                            saveNotificationStatus(
                                notification,
                                allow
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the stored notification's childId unless there is no notification or its childId is 0;
     * for example, childId 0 falls back to TimeUtil.currentChildId().
     */
    fun resolveChildId(): Long {
        return currentNotification?.takeIf { it.childId != 0L }?.childId ?: TimeUtil.currentChildId()
    }
}
