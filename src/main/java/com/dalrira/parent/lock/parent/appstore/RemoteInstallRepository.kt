/*
 * Builds app-store requests for the current child and sends each one asynchronously through
 * AppStoreService. Each request has its own callback class, which turns the reply into a consumer
 * call. The install, query and revert requests are built on the caller's thread and carry the uid
 * and token. The two limit-switch requests are built in a coroutine on the IO dispatcher and are
 * skipped when no device is bound. One shared instance is reached through getInstance.
 */
package com.dalrira.parent.lock.parent.appstore

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.AppCoroutineScopes
import com.dalrira.parent.lock.parent.appstore.bean.InstallAppItem
import com.dalrira.parent.lock.parent.appstore.bean.InstallAppParams
import com.dalrira.parent.lock.parent.appstore.bean.RemoteInstallApp
import com.dalrira.parent.lock.parent.appstore.bean.RevertInstallParams
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.ChildIdParams
import com.dalrira.parent.lock.parent.http.bean.CommonRequest
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.SwitchStatusParams
import com.dalrira.parent.lock.parent.http.bean.SwitchStatusResponse
import com.dalrira.parent.lock.parent.network.api.AppStoreService
import com.dalrira.parent.lock.parent.statistics.ParentSDLAEventUtil
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RemoteInstallRepository(service: AppStoreService){

    private val appStoreService: AppStoreService = service

    /**
     * The consumer gets a BaseResponse on a 2xx reply and null otherwise, through
     * InstallAppCallback.
     */
    fun installApps(addApps: List<InstallAppItem>,consumer: Consumer<BaseResponse>?){
        val childId: Long = TimeUtil.getChildId()
        val installAppParams = InstallAppParams(childId)
        installAppParams.pkgs = addApps
        val installApp: CommonRequest<InstallAppParams> =
            CommonRequest<InstallAppParams>(installAppParams)
        installApp.uid = TimeUtil.getUid()
        installApp.token = TimeUtil.getToken()
        // The config can be null. The request then goes out without logtrack, and the callback
        // reports with a null config.
        val sdlaConfig = ParentSDLAEventUtil.createDefaultConfig("aa")
        if (null != sdlaConfig) {
            installApp.logtrack= sdlaConfig.toJson()
        }
        appStoreService.installApp(installApp)
            .enqueue(InstallAppCallback(consumer,sdlaConfig))
    }

    /**
     * The call returns at once, and the device check and request run on Dispatchers.IO. When no
     * device is bound the coroutine returns early, so the consumer is never called.
     */
    fun modifyAppStoreLimitSwitch(appStorelimitSwitch: Int,consumer:Consumer<CommonResponse<BaseResponse>>){
        AppCoroutineScopes.appScope.launch(Dispatchers.IO) {
            if (!DeviceHelper.hasDevices()) {
                Logger.log(
                    "RemoteInstallRepository",
                    "modifyAppStoreLimitSwitch ignore, cause: not bind device "
                )
                return@launch
            }
            val childId: Long = TimeUtil.getChildId()
            val switchStatusParams = SwitchStatusParams(childId, appStorelimitSwitch)
            val modifySwitch = CommonRequest<SwitchStatusParams>(switchStatusParams)
            appStoreService.modifySwitch(modifySwitch)
                .enqueue(ModifySwitchCallback(consumer))
        }
    }

    fun queryAppStoreLimitSwitch(consumer: Consumer<CommonResponse<SwitchStatusResponse>>){
        AppCoroutineScopes.appScope.launch(Dispatchers.IO) {
            // As with the modify call, neither a request nor a consumer call happens when no
            // device is bound.
            if (!DeviceHelper.hasDevices()) {
                Logger.log(
                    "RemoteInstallRepository",
                    "queryAppStoreLimitSwitch ignore, cause: not bind device "
                )
                return@launch
            }
            val childId: Long = TimeUtil.getChildId()
            val modifySwitch = CommonRequest<ChildIdParams>(
                ChildIdParams(
                    childId
                )
            )
            appStoreService.queryAppStoreLimitSwitch(modifySwitch)
                .enqueue(QuerySwitchCallback(consumer))
        }
    }

    /**
     * 获取远程安装应用列表
     */
    fun queryInstallApps(consumer: Consumer<List<RemoteInstallApp>>?) {
        val childId: Long = TimeUtil.getChildId()
        val remoteInstallRequest = CommonRequest<ChildIdParams>(
            ChildIdParams(childId)
        )
        remoteInstallRequest.uid = TimeUtil.getUid()
        remoteInstallRequest.token = TimeUtil.getToken()
        // The same config goes into the request's logtrack and into the callback's report, so both
        // carry the same tracking data.
        val sdlaConfig = ParentSDLAEventUtil.createDefaultConfig("qa")
        if (null != sdlaConfig) {
            remoteInstallRequest.logtrack = sdlaConfig.toJson()
        }
        appStoreService.queryInstallApps(remoteInstallRequest)
            .enqueue(QueryInstallAppsCallback(consumer,sdlaConfig))
    }

    /**
     * 撤销安装
     */
    fun revertInstall(revertPkg: String,consumer: Consumer<BaseResponse>?){
        // No SDLAConfig is created here, so the request has no logtrack and RevertInstallCallback
        // makes no report.
        val childId: Long = TimeUtil.getChildId()
        val revertInstallParams = RevertInstallParams(childId)
        revertInstallParams.appPkg = revertPkg
        val revertInstall: CommonRequest<RevertInstallParams> =
            CommonRequest<RevertInstallParams>(revertInstallParams)
        revertInstall.uid = TimeUtil.getUid()
        revertInstall.token = TimeUtil.getToken()
        appStoreService.revertInstall(revertInstall)
            .enqueue(RevertInstallCallback(consumer))
    }


    companion object {
        /**
         * Volatile makes the instance written inside the synchronized block visible to threads
         * that read it on the unlocked fast path.
         */
        @Volatile
        private var instance: RemoteInstallRepository? = null

        /**
         * The null check is repeated under the lock, so two threads that both saw null still
         * create only one repository.
         */
        fun getInstance(): RemoteInstallRepository =
            instance ?: synchronized(this) {
                instance ?: RemoteInstallRepository(AppStoreService.getInstance())
                    .also { instance= it }
            }
    }

}
