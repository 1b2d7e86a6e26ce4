/*
 * Backs the guard switch for app installation and also keeps a list of app types in
 * typeListLiveData. saveSwitchValue sends the new status through GuardNetwork, records success in
 * enabledLiveData and then reloads the type list. querySetting, on an IO coroutine, passes the
 * fetched switch status to handleSettingResponse, which fills statusLiveData, and then reloads the
 * type list through refreshSetting. saveValue writes the status locally under installAppKey, and
 * getDefaultValue reads it back with a fallback of 0. Offline, saving sets enabledLiveData to
 * false, and querying shows a toast and reports "fail".
 */
package com.dalrira.parent.lock.parent.guard.ui

import androidx.core.util.Consumer

import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.guard.network.GuardNetwork
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.InstallAppTypeResult
import com.dalrira.parent.lock.parent.http.bean.SwitchStatusResponse
import com.dalrira.parent.lock.parent.util.ToastUtil

import com.dalrira.parent.lock.parent.util.NetworkUtils as NetworkUtil
import com.dalrira.parent.lock.parent.AppCoroutineScopes as AppScope
import com.dalrira.parent.lock.parent.util.KeyValueStore as SettingStore
import com.dalrira.parent.lock.parent.guard.ui.AbstractSwitchGuardSetting

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InstallAppManagerViewModel : AbstractSwitchGuardSetting() {

    /**
     * Key for the locally stored status, read by getDefaultValue and written by saveValue.
     */
    private val installAppKey: String = "install_app_manager"

    override fun getTitle(): String {
        return ParentApplication.getInstance().getString(R.string.guard_install_app_apply)
    }

    override fun getDescription(): String {
        return ParentApplication.getInstance().getString(R.string.guard_install_app_apply_des_open)
    }


    override fun getDefaultValue(): Int {
        return SettingStore.getInt(
            ParentApplication.getInstance(),
            installAppKey,
            0
        )
    }

    override fun getSettingTitle(): String {
        return ParentApplication.getInstance().getString(R.string.guard_install_app_apply)
    }

    /**
     * 保存app权限
     */
    override fun saveSwitchValue(status: Int) {
        if (NetworkUtil.isNetworkConnected(ParentApplication.getInstance().applicationContext)) {
            GuardNetwork.getInstance()
                .modifyAppInstallSwitch("", status) {
                    if (it != null) {
                        // A null response leaves enabledLiveData as it was; otherwise it becomes
                        // true only for code 0.
                        enabledLiveData.value = it.code == 0
                    }
                }
            // The type list reload is requested right after the change is sent, not from inside
            // its callback, so it does not wait for the switch result.
            loadAppTypes()
        } else {
            enabledLiveData.value = false
        }

    }

    /**
     * 查询app权限
     */
    override fun querySetting(resultConsumer: Consumer<String>) {
        if (NetworkUtil.isNetworkConnected(ParentApplication.getInstance().applicationContext)) {
            AppScope.launch(Dispatchers.IO) {
                GuardNetwork.getInstance().queryAiAnswerSwitch { response ->
                    handleSettingResponse(resultConsumer, this@InstallAppManagerViewModel, response)
                }
                // Runs in the same coroutine after the query call, whatever the response passed to
                // the callback holds.
                refreshSetting(this@InstallAppManagerViewModel)
            }
        } else {
            ToastUtil.instance.showToastText(
                ParentApplication.getInstance().applicationContext,
                ParentApplication.getInstance().applicationContext.getString(R.string.no_network)
            )
            // Offline, this view model reports "fail", not "false" like the other switches.
            resultConsumer.accept("fail")
        }
    }

    override fun saveValue(status: Int) {
        SettingStore.putInt(ParentApplication.getInstance(), installAppKey, status)
    }

    /**
     * 加载应用类型
     */
    fun loadAppTypes() {
        GuardNetwork.getInstance().queryInstallAppType {
            response ->
            if (response != null && response.code == 0) {
                // A null response, a non-zero code, a null data or a null list leaves
                // typeListLiveData unchanged.
                val result = response.data as InstallAppTypeResult?
                result?.list?.let {
                    typeListLiveData.value = it
                }
            }
        }
    }

    companion object {
        /**
         * 刷新控制设置
         */
        private fun refreshSetting(viewModel: InstallAppManagerViewModel) {
            // Only delegates to loadAppTypes on the given instance.
            viewModel.loadAppTypes()
        }

        /**
         * 处理设置响应
         */
        private fun handleSettingResponse(
            resultConsumer: Consumer<String>?,
            viewModel: InstallAppManagerViewModel,
            response: CommonResponse<*>?
        ) {
            // Traced outcomes: a null response skips this block and reports "success" with no
            // status change; code 0 updates the status if present and then reports "success"; any
            // other code reports "fail".
            response?.let {
                if (response.code == 0) {
                    val result = response.data as SwitchStatusResponse?
                    result?.switchStatus?.toInt()?.let {
                        viewModel.statusLiveData.value = it
                    }
                } else {
                    resultConsumer?.accept("fail")
                    // Returning here skips the trailing "success", so the consumer is called
                    // exactly once per response.
                    return
                }
            }
            resultConsumer?.accept("success")
        }
    }
}
