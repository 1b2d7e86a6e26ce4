/*
 * Wraps the guard endpoints of GuardApi for the current child: switch queries, time-limit sync and
 * uploads, per-app time limits and switch changes. Asynchronous queries build a CommonRequest
 * around the child id and may attach an event config as logtrack. They hand the response to a
 * callback class that forwards it to the caller's Consumer. Several of them first move onto
 * AppCoroutineScopes.scope on the IO dispatcher and stop when no device is bound. The upload
 * helpers turn a TimeSettingEntity into a TimeManageUpdate and send it through timeManageUpdate,
 * while syncSettings pulls server settings into the local time setting table.
 */
package com.dalrira.parent.lock.parent.guard.network

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.guard.network.model.AppTimeSettingsRequest
import com.dalrira.parent.lock.parent.guard.network.model.BaseMsgDto
import com.dalrira.parent.lock.parent.guard.network.model.ExtendEditRequest
import com.dalrira.parent.lock.parent.guard.network.model.GuardRequest
import com.dalrira.parent.lock.parent.guard.network.model.HolidayDto
import com.dalrira.parent.lock.parent.guard.network.model.MonitorParam
import com.dalrira.parent.lock.parent.guard.network.model.TimeManageUpdate
import com.dalrira.parent.lock.parent.http.awaitAndReport
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.ChildIdParams
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.InstallAppType
import com.dalrira.parent.lock.parent.http.bean.InstallAppTypeResult
import com.dalrira.parent.lock.parent.http.bean.SwitchStatusResponse
import com.dalrira.parent.lock.parent.http.bean.WebInterceptPageDto
import com.dalrira.parent.lock.parent.statistics.ParentSDLAEventUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.dalrira.parent.lock.parent.http.Call
import retrofit2.Response
import com.dalrira.parent.lock.parent.AppCoroutineScopes
import com.dalrira.parent.lock.parent.guard.data.entity.AppTimeRecord
import com.dalrira.parent.lock.parent.guard.data.entity.TimeSettingEntity
import com.dalrira.parent.lock.parent.network.api.GuardApi
import com.dalrira.parent.lock.parent.network.RetrofitClient
import com.dalrira.parent.lock.parent.util.DateTimeUtil
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.guard.network.modifyApplicationVideo as applicationVideoWork
import com.dalrira.parent.lock.parent.guard.network.modifyHotSpotSwitch as hotSpotSwitchWork
import com.dalrira.parent.lock.parent.guard.network.modifyInputMethod as inputMethodWork

/**
 * Guard 相关接口请求
 */
class GuardNetwork {

    /**
     * One GuardApi proxy per GuardNetwork, created from RetrofitClient. Every request in the class
     * goes through it, so callers of getInstance share a single proxy.
     */
    val api = RetrofitClient.instance.create(GuardApi::class.java)

    fun queryChildSwitches(consumer: Consumer<CommonResponse<SwitchStatusResponse>>) {
        // Child id, uid and token are read from TimeUtil at call time, so the child that is
        // current when this runs is the one queried.
        val req = CommonRequest(ChildIdParams(childId = TimeUtil.getChildId()))
        req.uid = TimeUtil.getUid()
        req.token = TimeUtil.getToken()
        // Only the request is built on the calling thread. The result reaches consumer later
        // through SwitchStatusCallback, not through a return value.
        api.queryChildSwitches(req).enqueue(SwitchStatusCallback(consumer))
    }

    fun queryAiAnswerSwitch(consumer: Consumer<CommonResponse<SwitchStatusResponse>>) {
        val req = CommonRequest(ChildIdParams(childId = TimeUtil.getChildId()))
        req.uid = TimeUtil.getUid()
        req.token = TimeUtil.getToken()
        // createDefaultConfig can return null, and then the logtrack step is skipped. The callback
        // then receives null as its config.
        val sdlaConfig = ParentSDLAEventUtil.instance.createDefaultConfig("aiaq")
        if (sdlaConfig != null) {
            req.logtrack = sdlaConfig.toJson()
        }
        // When a config exists, it is sent as logtrack and also handed to SwitchStatusLogCallback.
        // No reportWithRequest is made here before enqueueing.
        api.queryAiAnswerSwitch(req).enqueue(SwitchStatusLogCallback(consumer, sdlaConfig))
    }

    fun queryInstallAppType(consumer: Consumer<CommonResponse<InstallAppTypeResult>>) {
        val req = CommonRequest(ChildIdParams(childId = TimeUtil.getChildId()))
        req.uid = TimeUtil.getUid()
        req.token = TimeUtil.getToken()
        // The callback delivers an InstallAppTypeResult rather than the SwitchStatusResponse used
        // by the neighbouring switch queries.
        api.queryInstallAppType(req).enqueue(InstallAppTypeQueryCallback(consumer))
    }

    fun queryAppInstallSwitch(consumer: Consumer<CommonResponse<SwitchStatusResponse>>) {
        val req = CommonRequest(ChildIdParams(childId = TimeUtil.getChildId()))
        req.uid = TimeUtil.getUid()
        req.token = TimeUtil.getToken()
        // SwitchStatusQueryCallback is shared with getAppVideoManage, so both consumers get the
        // same response wrapper shape.
        api.queryAppInstallSwitch(req).enqueue(SwitchStatusQueryCallback(consumer))
    }

    fun getAppVideoManage(consumer: Consumer<CommonResponse<SwitchStatusResponse>>) {
        val req = CommonRequest(ChildIdParams(childId = TimeUtil.getChildId()))
        req.uid = TimeUtil.getUid()
        req.token = TimeUtil.getToken()
        // Only reads the application-video switch through queryApplicationVideo;
        // modifyApplicationVideo is the write side.
        api.queryApplicationVideo(req).enqueue(SwitchStatusQueryCallback(consumer))
    }

    fun queryInputMethod(consumer: Consumer<CommonResponse<SwitchStatusResponse>>) {

        // The device check, event config creation and request reporting all run before the
        // enqueue. If no device is bound, the launch returns early and consumer is never called.
        AppCoroutineScopes.scope.launch(Dispatchers.IO) {
            if (!DeviceHelper.instance.hasDevices()) {
                Logger.debug(TAG, "queryInputMethod ignore, cause: not bind device ")
                return@launch
            }
            val request = CommonRequest(ChildIdParams(childId = TimeUtil.getChildId()))
            val sdlaConfig = ParentSDLAEventUtil.instance.createDefaultConfig("imq")
            if (sdlaConfig != null) {
                request.logtrack = sdlaConfig.toJson()
            }
            // logtrack is assigned before the call is created, and the request passed to
            // reportWithRequest is taken from that built call.
            val call = api.queryInputMethod(request)

            if (sdlaConfig != null) {
                ParentSDLAEventUtil.instance.reportWithRequest(sdlaConfig, call.request())
            }
            // InputMethodQueryCallback gets the same config object, possibly null, that was
            // reported with the request.
            call.enqueue(InputMethodQueryCallback(consumer, sdlaConfig))
        }

    }

    /**
     * Same flow as queryInputMethod with the "iq" event tag. Again, when no device is bound,
     * consumer is never called.
     */
    fun queryInstallAppNeedAudit(consumer: Consumer<CommonResponse<SwitchStatusResponse>>) {
        AppCoroutineScopes.scope.launch(Dispatchers.IO) {
            if (!DeviceHelper.instance.hasDevices()) {
                Logger.debug(TAG, "queryInstallAppNeedAudit ignore, cause: not bind device ")
                return@launch
            }
            val request =
                CommonRequest(ChildIdParams(childId = TimeUtil.getChildId()))
            val sdlaConfig = ParentSDLAEventUtil.instance.createDefaultConfig("iq")

            if (sdlaConfig != null) {
                request.logtrack = sdlaConfig.toJson()
            }

            val installAppAuditQueryCall = api.queryInstallAppNeedAudit(request)
            if (sdlaConfig != null) {
                ParentSDLAEventUtil.instance.reportWithRequest(
                    sdlaConfig,
                    installAppAuditQueryCall.request()
                )
            }
            // InstallAppAuditQueryCallback receives the config that was reported above, or null
            // when none was created.
            installAppAuditQueryCall.enqueue(InstallAppAuditQueryCallback(consumer, sdlaConfig))
        }
    }

    /**
     * Third copy of the guarded query flow, tagged "uq". The result goes to
     * UrlInterceptQueryCallback together with the event config.
     */
    fun queryUrlIntercept(
        consumer: Consumer<CommonResponse<SwitchStatusResponse>>
    ) {
        AppCoroutineScopes.scope.launch(Dispatchers.IO) {
            if (!DeviceHelper.instance.hasDevices()) {
                Logger.debug(TAG, "queryUrlIntercept ignore, cause: not bind device ")
                return@launch
            }
            val request =
                CommonRequest(ChildIdParams(childId = TimeUtil.getChildId()))
            val sdlaConfig = ParentSDLAEventUtil.instance.createDefaultConfig("uq")

            if (sdlaConfig != null) {
                request.logtrack = sdlaConfig.toJson()
            }

            val urlInterceptQueryCall = api.queryUrlIntercept(
                request
            )
            if (sdlaConfig != null) {
                ParentSDLAEventUtil.instance.reportWithRequest(sdlaConfig, urlInterceptQueryCall.request())
            }
            urlInterceptQueryCall.enqueue(
                UrlInterceptQueryCallback(
                    consumer, sdlaConfig
                )
            )
        }
    }

    /**
     * This is the only query here with a separate errConsumer. The whole exchange for the given
     * type is delegated to UrlInterceptPageQueryTask, which is given this instance and runs on the
     * IO dispatcher.
     */
    fun queryUrlInterceptPage(
        type: Int,
        consumer: Consumer<CommonResponse<WebInterceptPageDto>>,
        errConsumer: Consumer<String?>
    ) {
        AppCoroutineScopes.scope.launch(Dispatchers.IO) {
            UrlInterceptPageQueryTask(type, this@GuardNetwork, consumer, errConsumer).run()
        }
    }

    /**
     * 同步设置
     */
    suspend fun syncSettings(childId: Long) {
        // 是否在当前设备的子设备列表里
        DeviceHelper.instance.deviceListLiveData.value?.map { it.childId }?.apply {
            Logger.debug(TAG, "$childId, $this")
            // If the device list LiveData has no value yet, the apply block is skipped and the
            // sync goes ahead. Only a loaded list that lacks childId stops it. Because apply is
            // inline, this return exits syncSettings itself.
            if (!this.contains(childId)) {
                return
            }
        }
        // The request carries only the child id inside GuardRequest. Its event tag "td" pairs with
        // "tds", which is reported after the response.
        val request = CommonRequest(GuardRequest(childId = childId))
        val sdlaEventConfig = ParentSDLAEventUtil.instance.createDefaultConfig("td")
        if (sdlaEventConfig != null) {
            request.logtrack = sdlaEventConfig.toJson()
        }
        val syncTimeManagerCall = api.syncTimeManage(request)
        // Both the request report and execute() sit inside runCatching. A thrown exception
        // therefore ends up only in the error log below, and no "tds" event is sent.
        val runCatching = kotlin.runCatching {
            if (sdlaEventConfig != null) {
                ParentSDLAEventUtil.instance.reportWithRequest(sdlaEventConfig, syncTimeManagerCall.request())
            }
            syncTimeManagerCall.execute()
        }
        Logger.debug(TAG, "syncSettings detail: $runCatching")
        if (runCatching.isSuccess) {
            val response = runCatching.getOrThrow()
            // code starts as the HTTP status and is replaced by the body's own code whenever a
            // body exists. For example, HTTP 200 with a body code of 401 reports 401 under "tds".
            var code = response.code()

            response.body()?.let { responseDto ->
                code = responseDto.code
                // Local settings are rewritten only when the body carries non-null data. Otherwise
                // only the event is reported.
                responseDto.data?.run {
                    val savedSettings = ParentApplication.sInstance
                        .database.timeSettingDao().findByChildId(childId)
                    val list = ArrayList<TimeSettingEntity>()
                    // 规则为 1 的是上学日设置，其余的是节假日设置
                    var permission: TimeSettingEntity? = null

                    var anotherPermission: TimeSettingEntity? = null

                    // Splits the stored rows by rule: the rule-1 row becomes permission and any
                    // other row becomes anotherPermission. If several non-1 rows exist, the last
                    // one iterated wins.
                    savedSettings.forEach {
                        if (it.getRule() == 1) {
                            permission = it
                        } else {
                            anotherPermission = it
                        }
                    }

                    // Missing rows are created fresh with rules 1 and 2, so the list always ends
                    // up holding these two entities.
                    if (permission == null) {
                        permission = TimeSettingEntity(1)
                    }
                    if (anotherPermission == null) {
                        anotherPermission = TimeSettingEntity(2)
                    }
                    // status is shared, so both entities are enabled only when status is 1. The
                    // screen, pastime and Tencent temp time and temp day are also shared by both.
                    // Limits, forbid switches, forbid windows and ext rules come from the
                    // school-prefixed fields here.
                    permission!!.setEnabled(this.status == 1)
                    permission!!.setChildId(this.childId ?: 0L)
                    permission!!.setScreenTime(this.schoolScreenTime ?: 0)
                    permission!!.setScreenForbidEnabled(this.schoolScreenForbidSwitch == 1)
                    // Forbid windows arrive as minutes of the day and are stored as HHMM through
                    // clockOf. A null start or end becomes 0, which is midnight.
                    permission!!.setScreenForbidStart(clockOf(this.schoolScreenForbidStart ?: 0))
                    permission!!.setScreenForbidEnd(clockOf(this.schoolScreenForbidEnd ?: 0))
                    permission!!.setScreenTempTime(this.screenTempTime ?: 0)
                    permission!!.setScreenTempDay(this.screenTempDay ?: 0)
                    permission!!.setPastimeTime(this.schoolPastime ?: 0)
                    permission!!.setPastimeForbidEnabled(this.schoolPastimeForbidSwitch == 1)
                    permission!!.setPastimeForbidStart(clockOf(this.schoolPastimeForbidStart ?: 0))
                    permission!!.setPastimeForbidEnd(clockOf(this.schoolPastimeForbidEnd ?: 0))
                    permission!!.setPastimeTempTime(this.pastimeTempTime ?: 0)
                    permission!!.setPastimeTempDay(this.pastimeTempDay ?: 0)
                    permission!!.setTencentTime(this.schoolTencentTime ?: 0)
                    permission!!.setTencentForbidEnabled(this.schoolTencentForbidSwitch == 1)
                    permission!!.setTencentForbidStart(clockOf(this.schoolTencentForbidStart ?: 0))
                    permission!!.setTencentForbidEnd(clockOf(this.schoolTencentForbidEnd ?: 0))
                    permission!!.setTencentTempTime(this.tencentTempTime ?: 0)
                    permission!!.setTencentTempDay(this.tencentTempDay ?: 0)
                    permission!!.setScreenForbidRules(TimeSettingEntity.UsageRules.fromExtString(this.schoolScreenForbidExt ?: ""))
                    permission!!.setPastimeForbidRules(TimeSettingEntity.UsageRules.fromExtString(this.schoolPastimeForbidExt ?: ""))
                    permission!!.setTencentForbidRules(TimeSettingEntity.UsageRules.fromExtString(this.schoolTencentForbidExt ?: ""))
                    list.add(permission!!)
                    // The holiday entity is filled the same way from the holiday-prefixed fields,
                    // with the same shared status and temp values.
                    anotherPermission!!.setEnabled(this.status == 1)
                    anotherPermission!!.setChildId(this.childId ?: 0L)
                    anotherPermission!!.setScreenTime(this.holidayScreenTime ?: 0)
                    anotherPermission!!.setScreenForbidEnabled(this.holidayScreenForbidSwitch == 1)
                    anotherPermission!!.setScreenForbidStart(clockOf(this.holidayScreenForbidStart ?: 0))
                    anotherPermission!!.setScreenForbidEnd(clockOf(this.holidayScreenForbidEnd ?: 0))
                    anotherPermission!!.setScreenTempTime(this.screenTempTime ?: 0)
                    anotherPermission!!.setScreenTempDay(this.screenTempDay ?: 0)
                    anotherPermission!!.setPastimeTime(this.holidayPastime ?: 0)
                    anotherPermission!!.setPastimeForbidEnabled(this.holidayPastimeForbidSwitch == 1)
                    // Same minutes-to-HHMM conversion as clockOf, written inline: a start of 1290
                    // gives 21 * 100 + 30 = 2130.
                    anotherPermission!!.setPastimeForbidStart(
                        ((this.holidayPastimeForbidStart ?: 0) / 60 * 100
                                + (this.holidayPastimeForbidStart ?: 0) % 60)
                    )
                    anotherPermission!!.setPastimeForbidEnd(
                        ((this.holidayPastimeForbidEnd ?: 0) / 60 * 100
                                + (this.holidayPastimeForbidEnd ?: 0) % 60)
                    )
                    anotherPermission!!.setPastimeTempTime(this.pastimeTempTime ?: 0)
                    anotherPermission!!.setPastimeTempDay(this.pastimeTempDay ?: 0)
                    anotherPermission!!.setTencentTime(this.holidayTencentTime ?: 0)
                    anotherPermission!!.setTencentForbidEnabled(this.holidayTencentForbidSwitch == 1)
                    // Inline conversion again: 75 minutes gives 1 * 100 + 15 = 115, that is 01:15.
                    anotherPermission!!.setTencentForbidStart(
                        ((this.holidayTencentForbidStart ?: 0) / 60 * 100
                                + (this.holidayTencentForbidStart ?: 0) % 60)
                    )
                    anotherPermission!!.setTencentForbidEnd(
                        ((this.holidayTencentForbidEnd ?: 0) / 60 * 100
                                + (this.holidayTencentForbidEnd ?: 0) % 60)
                    )
                    anotherPermission!!.setTencentTempTime(this.tencentTempTime ?: 0)
                    anotherPermission!!.setTencentTempDay(this.tencentTempDay ?: 0)
                    anotherPermission!!.setScreenForbidRules(
                        TimeSettingEntity.UsageRules.fromExtString(this.holidayScreenForbidExt ?: ""))
                    anotherPermission!!.setPastimeForbidRules(
                        TimeSettingEntity.UsageRules.fromExtString(this.holidayPastimeForbidExt ?: ""))
                    anotherPermission!!.setTencentForbidRules(
                        TimeSettingEntity.UsageRules.fromExtString(this.holidayTencentForbidExt ?: ""))

                    list.add(anotherPermission!!)
                    Logger.debug(TAG, "syncSettings " + "convert : "
                            + list)
                    // Both entities are written in a single insertList call, only after every
                    // field on both has been set.
                    ParentApplication.sInstance.database.timeSettingDao().insertList(list)
                }
            }
            // Reported whenever execute() returned, even if the body was null or had no data; in
            // that case code still holds the HTTP status.
            sdlaEventConfig?.run {
                ParentSDLAEventUtil.instance.reportWithResponse("tds", this, code)
            }
        }
        // syncSettings returns normally in every case, so a failed request shows up only in this
        // log.
        runCatching.exceptionOrNull()?.run {
            Logger.error(TAG, "request details faile: $this")
        }
    }

    /**
     * Shared sender for the upload helpers: it stamps bcode when given, attaches and reports the
     * "tu" event, executes the call, and reports "tus" with the resulting code. Nothing here
     * catches exceptions from execute(), so they reach the caller. The full Response is returned
     * whatever its status.
     */
    fun timeManageUpdate(
        request: CommonRequest<TimeManageUpdate>,
        bcode: String?
    ): Response<CommonResponse<String>> {
        bcode?.let {
            request.bcode = it
        }
        val sdlaEventConfig = ParentSDLAEventUtil.instance.createDefaultConfig("tu")
        if (sdlaEventConfig != null) {
            request.logtrack = sdlaEventConfig.toJson()
        }
        val updateCall = api.updateTimeManage(request)

        if (sdlaEventConfig != null) {
            ParentSDLAEventUtil.instance.reportWithRequest(sdlaEventConfig, updateCall.request())
        }
        val response = updateCall.execute()
        // As in syncSettings, the body's code overrides the HTTP status for the "tus" report when
        // a body exists.
        var code = response.code()
        response.body()?.let {
            code = it.code
        }

        if (sdlaEventConfig != null) {
            ParentSDLAEventUtil.instance.reportWithResponse("tus", sdlaEventConfig, code)
        }
        // Local persistence happens only on HTTP success and only with a bcode. It runs on a
        // separate GlobalScope coroutine, so TimeManageUpdateSaver may still be working when the
        // response is returned.
        if (response.isSuccessful) {
            GlobalScope.launch(Dispatchers.IO) {
                bcode?.let { TimeManageUpdateSaver(it, request).save() }
            }
        }
        return response
    }

    /**
     * Suspending variant tagged "ru"/"rus". awaitAndReport receives the response tag and the
     * config, which may be null. The nullable result is returned as is.
     */
    suspend fun reportMonitor(request: CommonRequest<MonitorParam>): CommonResponse<String>? {
        val sdlaEventConfig = ParentSDLAEventUtil.instance.createDefaultConfig("ru")
        if (sdlaEventConfig != null) {
            request.logtrack = sdlaEventConfig.toJson()
        }

        val monitor = api.reportMonitor(request)
        if (sdlaEventConfig != null) {
            ParentSDLAEventUtil.instance.reportWithRequest(sdlaEventConfig, monitor.request())
        }
        return monitor.awaitAndReport(
            "rus",
            sdlaEventConfig
        )
    }

    /**
     * 应用时间限制
     *
     * 返回是否成功操作
     */
    fun updateAppTimeSettings(
        bcode: String?,
        type: Int,
        appSettings: AppTimeRecord,
        childId: Long): Boolean {
        // Only type 4 is handled. Any other type returns false without contacting the server.
        if (type == 4) {
            // Null fields in the record fall back to 15 for both school and holiday time and to 1
            // for monitorSwitch. The child id sent comes from appSettings; the childId parameter
            // only gates the local save below.
            val appTimeSettingsRequest = AppTimeSettingsRequest(
                childId = appSettings.childId,
                appPkg = appSettings.appPkg,
                schoolTime = appSettings.schoolTime ?: 15,
                holidayTime = appSettings.holidayTime ?: 15,
                monitorSwitch = appSettings.monitorSwitch ?: 1)

            Logger.debug(TAG, "updateAppTime $appSettings")
            val request = CommonRequest(appTimeSettingsRequest)
            bcode?.let {
                request.bcode = it
            }
            val sdlaEventConfig = ParentSDLAEventUtil.instance.createDefaultConfig("mt")
            if (sdlaEventConfig != null) {
                request.logtrack = sdlaEventConfig.toJson()
            }
            val modifyTraceCall = api.modifyAppTimeSettings(request)

            if (sdlaEventConfig != null) {
                ParentSDLAEventUtil.instance.reportWithRequest(sdlaEventConfig, modifyTraceCall.request())
            }
            val response = modifyTraceCall.execute()
            // Body code overrides the HTTP status for the "mts" report, the same rule as in
            // timeManageUpdate.
            var code = response.code()
            response.body()?.let {
                code = it.code
            }
            ParentSDLAEventUtil.instance.reportWithResponse("mts", sdlaEventConfig, code)

            // The local save needs HTTP success, the childId parameter matching
            // TimeUtil.getChildId(), and a non-null bcode. It runs on GlobalScope and may still be
            // running after this method returns.
            if (response.isSuccessful
                && childId == TimeUtil.getChildId()) {
                GlobalScope.launch(Dispatchers.IO) {
                    bcode?.let { AppTimeSettingsSaver(it, request, appSettings).save() }
                }
            }
            // The returned value reflects HTTP success only; the body's code is not checked.
            return response.isSuccessful
        }
        return false

    }

    /**
     * Returns the call without running it or adding logtrack, so running it is left to the caller.
     */
    suspend fun modifyExtendEdit(request: CommonRequest<ExtendEditRequest>): Call<CommonResponse<BaseMsgDto>> {
        return api.modifyExtendEdit(request)
    }

    /**
     * Same request type as modifyExtendEdit, but the call's body is typed as
     * CommonResponse<String>.
     */
    suspend fun modifyExtendEditForString(request: CommonRequest<ExtendEditRequest>): Call<CommonResponse<String>> {
        return api.modifyExtendEditForString(request)
    }

    /**
     * Launches modifyAnswerSwitchWork on the IO dispatcher and returns at once. The outcome
     * arrives only through consumer.
     */
    fun modifyAnswerSwitch(mode: Int, consumer: Consumer<CommonResponse<BaseResponse>>) {
        AppCoroutineScopes.scope.launch(Dispatchers.IO) {
            this@GuardNetwork.modifyAnswerSwitchWork(mode, consumer)
        }
    }

    fun modifyAppInstallSwitch(
        deviceId: String?,
        mode: Int,
        consumer: Consumer<CommonResponse<BaseResponse>>) {
        AppCoroutineScopes.scope.launch(Dispatchers.IO) {
            // Same launch pattern: the work runs on IO, and the result is delivered to consumer
            // rather than returned.
            this@GuardNetwork.modifyAppInstallSwitchWork(mode, consumer)
        }
    }

    fun modifyAppInstallType(deviceId: String?,
                             installAppTypes: MutableList<InstallAppType>,
                             consumer: Consumer<CommonResponse<BaseResponse>>) {
        AppCoroutineScopes.scope.launch(Dispatchers.IO) {
            this@GuardNetwork.modifyAppInstallTypeWork(installAppTypes, consumer)
        }
    }

    fun modifyApplicationVideo(
        mode: Int,
        consumer: Consumer<CommonResponse<BaseResponse>>
    ) {
        AppCoroutineScopes.scope.launch(Dispatchers.IO) {
            // Inside this class, a bare modifyApplicationVideo would name this member. The import
            // alias applicationVideoWork makes the call reach the top-level extension instead.
            this@GuardNetwork.applicationVideoWork(mode, consumer)
        }
    }

    fun modifyHotSpotSwitch(
        deviceId: String?,
        mode: Int,
        consumer: Consumer<CommonResponse<BaseResponse>>) {
        AppCoroutineScopes.scope.launch(Dispatchers.IO) {
            // Unlike inputMethodWork, hotSpotSwitchWork is also passed deviceId, placed between
            // mode and consumer.
            this@GuardNetwork.hotSpotSwitchWork(mode, deviceId, consumer)
        }
    }

    fun modifyInputMethod(
        deviceId: String?,
        mode: Int,
        consumer: Consumer<CommonResponse<BaseResponse>>) {
        AppCoroutineScopes.scope.launch(Dispatchers.IO) {
            this@GuardNetwork.inputMethodWork(mode, consumer)
        }
    }

    fun modifyInstallAppNeedAudit(deviceId: String?,
                                  mode: Int,
                                  consumer: Consumer<CommonResponse<BaseResponse>>) {
        AppCoroutineScopes.scope.launch(Dispatchers.IO) {
            // Audit and URL-intercept changes are handed to task objects that take mode, deviceId,
            // this instance and consumer, and run on the IO dispatcher.
            ModifyInstallAppNeedAuditTask(mode, deviceId, this@GuardNetwork, consumer).run()
        }
    }

    fun modifyUrlIntercept(deviceId: String?,
                           mode: Int,
                           consumer: Consumer<CommonResponse<BaseResponse>>) {
        AppCoroutineScopes.scope.launch(Dispatchers.IO) {
            ModifyUrlInterceptTask(mode, deviceId, this@GuardNetwork, consumer).run()
        }
    }

    /**
     * Event tags "rq" and "rqs". The result is whatever awaitAndReport yields, including null.
     */
    suspend fun fetchHoliday(request: CommonRequest<GuardRequest>): CommonResponse<HolidayDto>? {
        val sdlaEventConfig = ParentSDLAEventUtil.instance.createDefaultConfig("rq")
        if (sdlaEventConfig != null) {
            request.logtrack = sdlaEventConfig.toJson()
        }
        val fetchHolidayCall = api.fetchHoliday(request)
        if (sdlaEventConfig != null) {
            ParentSDLAEventUtil.instance.reportWithRequest(sdlaEventConfig, fetchHolidayCall.request())
        }
        return fetchHolidayCall.awaitAndReport("rqs", sdlaEventConfig)
    }

    companion object {

        private const val TAG = "GuardNetwork"

        /** Minutes of the day as an HHMM clock value: 510 gives 830. */
        private fun clockOf(minutes: Int) = minutes / 60 * 100 + minutes % 60

        /**
         * Lazily created singleton. getInstance checks it twice, the second time while holding the
         * class lock, so concurrent first calls create only one GuardNetwork.
         */
        private var instance: GuardNetwork? = null

        fun getInstance(): GuardNetwork {
            if (instance == null) {
                synchronized(GuardNetwork::class.java) {
                    if (instance == null) {
                        instance = GuardNetwork()
                    }
                }
            }
            return instance!!
        }

    }

    /**
     * Sends only the temporary allowance for one category. Type 1 selects the Tencent fields, 3
     * the pastime fields, and any other value the screen fields, each filled from the entity's
     * temp time and temp day.
     */
    fun uploadTempTime(
        childId: Long,
        type: Int,
        settings: TimeSettingEntity,
        bcode: String?
    ): Boolean {
        val request = when (type) {
            1 -> TimeManageUpdate(
                childId = childId,
                tencentTimeTemp = settings.getTencentTempTime(),
                tencentTimeTempDate = settings.getTencentTempDay(),
            )
            3 -> TimeManageUpdate(
                childId = childId,
                pastimesTimeTemp = settings.getPastimeTempTime(),
                pastimesTimeTempDate = settings.getPastimeTempDay(),
            )
            else -> TimeManageUpdate(
                childId = childId,
                screenTimeTemp = settings.getScreenTempTime(),
                screenTimeTempDate = settings.getScreenTempDay(),
            )
        }
        Logger.debug(TAG, "updateTempTime $request")
        // Success here means HTTP success from timeManageUpdate; the body code is not consulted.
        return timeManageUpdate(CommonRequest(request), bcode).isSuccessful
    }

    fun uploadDisableSwitch(
        childId: Long, type: Int, settings: TimeSettingEntity, bcode: String?
    ): Boolean {
        // The entity's rule picks the field family: rule 1 writes school-prefixed switches and any
        // other rule the unprefixed ones. Type then picks Tencent (1), pastime (3) or screen
        // (anything else), and the boolean is sent as 1 or 0.
        val request = if (settings.getRule() == 1) {
            when (type) {
                1 -> {
                    TimeManageUpdate(childId = childId,
                        schoolDevTencentSwitch = if (settings.isTencentForbidEnabled()) 1 else 0,)
                }
                3 -> {
                    TimeManageUpdate(childId = childId,
                        schoolDevPastimesSwitch = if (settings.isPastimeForbidEnabled()) 1 else 0,)
                }
                else -> {
                    TimeManageUpdate(childId = childId,
                        schoolDevScreenSwitch = if (settings.isScreenForbidEnabled()) 1 else 0,)
                }
            }
        } else {
            when (type) {
                1 -> {
                    TimeManageUpdate(childId = childId,
                        devTencentSwitch = if (settings.isTencentForbidEnabled()) 1 else 0,)
                }
                3 -> {
                    TimeManageUpdate(childId = childId,
                        devPastimesSwitch = if (settings.isPastimeForbidEnabled()) 1 else 0,)
                }
                else -> {
                    TimeManageUpdate(childId = childId,
                        devScreenSwitch = if (settings.isScreenForbidEnabled()) 1 else 0,)
                }
            }

        }

        Logger.debug(TAG, "uploadDisableSwith $request")
        return timeManageUpdate(CommonRequest(request), bcode).isSuccessful
    }

    fun uploadDisableTime(
        childId: Long, type: Int, settings: TimeSettingEntity, bcode: String?
    ): Boolean {
        val rule = settings.getRule()
        // Same rule and type routing as uploadDisableSwitch. Each request also carries the forbid
        // rules serialised with UsageRules.toExtString, so the switch and its windows go out
        // together.
        val request = if (rule == 1) {
            when (type) {
                1 -> {
                    TimeManageUpdate(childId = childId,
                        schoolDevTencentSwitch = if (settings.isTencentForbidEnabled()) 1 else 0,
                        schoolForbidTencent = TimeSettingEntity.UsageRules.toExtString(settings.getTencentForbidRules()),)
                }
                3 -> {
                    TimeManageUpdate(childId = childId,
                        schoolDevPastimesSwitch = if (settings.isPastimeForbidEnabled()) 1 else 0,
                        schoolForbidPastimes =  TimeSettingEntity.UsageRules.toExtString(settings.getPastimeForbidRules()),)
                }
                else -> {
                    TimeManageUpdate(childId = childId,
                        schoolDevScreenSwitch = if (settings.isScreenForbidEnabled()) 1 else 0,
                        schoolForbidScreen = TimeSettingEntity.UsageRules.toExtString(settings.getScreenForbidRules()),)
                }
            }
        } else {
            when (type) {
                1 -> {
                    TimeManageUpdate(childId = childId,
                        devTencentSwitch = if (settings.isTencentForbidEnabled()) 1 else 0,
                        forbidTencent = TimeSettingEntity.UsageRules.toExtString(settings.getTencentForbidRules()),)
                }
                3 -> {
                    TimeManageUpdate(childId = childId,
                        devPastimesSwitch = if (settings.isPastimeForbidEnabled()) 1 else 0,
                        forbidPastimes = TimeSettingEntity.UsageRules.toExtString(settings.getPastimeForbidRules()),)
                }
                else -> {
                    TimeManageUpdate(childId = childId,
                        devScreenSwitch = if (settings.isScreenForbidEnabled()) 1 else 0,
                        forbidScreen = TimeSettingEntity.UsageRules.toExtString(settings.getScreenForbidRules()),)
                }
            }
        }
        Logger.debug(TAG, "uploadDisableTime $request")
        return timeManageUpdate(CommonRequest(request), bcode).isSuccessful
    }

    /**
     * notTemp true sends only the limit. When it is false, the temp time is set to the same limit
     * value and the temp date to the entity's temp day. For example, rule 2, type 3, pastime time
     * 90 and notTemp false send pastimesTime 90 and pastimesTimeTemp 90, with the date from
     * getPastimeTempDay().
     */
    fun uploadMaxTime(
        childId: Long,
        type: Int,
        settings: TimeSettingEntity,
        notTemp: Boolean,
        bcode: String?
    ): Boolean {
        val rule = settings.getRule()

        // Rule 1 fills the school fields; for screen that field is schoolDevForbidScreenTime,
        // while any other rule uses devForbidScreenTime.
        val request = if (rule == 1) {
            when (type) {
                1 -> {
                    val schoolTencentTime = settings.getTencentTime()
                    val tencentTimeTemp = if (notTemp) null else settings.getTencentTime()
                    val tencentTimeTempDate = if (notTemp) null else settings.getTencentTempDay()

                    TimeManageUpdate(childId = childId,
                        schoolTencentTime = schoolTencentTime,
                        tencentTimeTemp = tencentTimeTemp,
                        tencentTimeTempDate = tencentTimeTempDate,)
                }
                3 -> {
                    val schoolPastimesTime = settings.getPastimeTime()
                    val pastimesTimeTemp = if (notTemp) null else settings.getPastimeTime()
                    val pastimesTimeTempDate = if (notTemp) null else settings.getPastimeTempDay()

                    TimeManageUpdate(childId = childId,
                        schoolPastimesTime = schoolPastimesTime,
                        pastimesTimeTemp = pastimesTimeTemp,
                        pastimesTimeTempDate = pastimesTimeTempDate,)
                }
                else -> {
                    val schoolDevForbidScreenTime = settings.getScreenTime()
                    val screenTimeTemp = if (notTemp) null else settings.getScreenTime()
                    val screenTimeTempDate = if (notTemp) null else settings.getScreenTempDay()

                    TimeManageUpdate(childId = childId,
                        schoolDevForbidScreenTime = schoolDevForbidScreenTime,
                        screenTimeTemp = screenTimeTemp,
                        screenTimeTempDate = screenTimeTempDate,)
                }
            }
        } else {
            when (type) {
                1 -> {
                    val tencentTime = settings.getTencentTime()
                    val tencentTimeTemp = if (notTemp) null else settings.getTencentTime()
                    val tencentTimeTempDate = if (notTemp) null else settings.getTencentTempDay()

                    TimeManageUpdate(childId = childId,
                        tencentTime = tencentTime,
                        tencentTimeTemp = tencentTimeTemp,
                        tencentTimeTempDate = tencentTimeTempDate,)
                }
                3 -> {
                    val pastimesTime = settings.getPastimeTime()
                    val pastimesTimeTemp = if (notTemp) null else settings.getPastimeTime()
                    val pastimesTimeTempDate = if (notTemp) null else settings.getPastimeTempDay()

                    TimeManageUpdate(childId = childId,
                        pastimesTime = pastimesTime,
                        pastimesTimeTemp = pastimesTimeTemp,
                        pastimesTimeTempDate = pastimesTimeTempDate,)
                }
                else -> {
                    val devForbidScreenTime = settings.getScreenTime()
                    val screenTimeTemp = if (notTemp) null else settings.getScreenTime()
                    val screenTimeTempDate = if (notTemp) null else settings.getScreenTempDay()

                    TimeManageUpdate(childId = childId,
                        devForbidScreenTime = devForbidScreenTime,
                        screenTimeTemp = screenTimeTemp,
                        screenTimeTempDate = screenTimeTempDate,)
                }
            }
        }
        Logger.debug(TAG, "uploadMaxTime $request")
        return timeManageUpdate(CommonRequest(request), bcode).isSuccessful
    }

    /**
     * fromButton maps to mode 1, otherwise mode 2. No other settings are sent with it.
     */
    fun uploadModeChange(childId: Long, fromButton: Boolean, bcode: String?): Boolean {
        val request = TimeManageUpdate(
            childId = childId,
            mode = if (fromButton) 1 else 2
        )
        Logger.debug(TAG, "uploadModeChange $request")
        return timeManageUpdate(CommonRequest(request), bcode).isSuccessful
    }

}
