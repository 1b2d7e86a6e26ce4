/*
 * Backs the settings screen for the app-video-management switch. It takes its label strings from
 * app resources and keeps the last switch value in a key-value store under settingKey. It reads
 * and changes the value on the server through GuardNetwork. updateSetting reports success or
 * failure through updateResult, and querySetting copies the server's switch status into
 * switchState. Both check network availability before making any request.
 */
package com.dalrira.parent.lock.parent.guard.ui

import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.guard.network.GuardNetwork
import com.dalrira.parent.lock.parent.util.ToastUtil

import com.dalrira.parent.lock.parent.AppCoroutineScopes as AppScope
import com.dalrira.parent.lock.parent.util.KeyValueStore as PrefsUtil
import com.dalrira.parent.lock.parent.guard.ui.SwitchSettingViewModel

import com.dalrira.parent.lock.parent.util.NetworkUtils as NetworkUtil

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.launch

class AppVideoMangeViewModel : SwitchSettingViewModel() {
    // Preference key of the locally stored switch state
    @JvmField
    val settingKey = "guard_app_video_manage"

    override fun getName(): String {
        return ParentApplication.sInstance.getString(R.string.guard_app_video_manage)
    }

    override fun getDesc(): String {
        return ParentApplication.sInstance.getString(R.string.guard_app_video_manage_desc)
    }

    override fun getLocalStatus(): Int {
        // When nothing has been stored yet, 0 is returned.
        return PrefsUtil.getInt(ParentApplication.sInstance, settingKey, 0)
    }

    override fun getTitle(): String {
        return ParentApplication.sInstance.getString(R.string.guard_app_video_manage_title)
    }

    override fun updateSetting(type: Int) {
        if (NetworkUtil.isNetworkAvailable(ParentApplication.sInstance.applicationContext)) {
            // A null response writes nothing to updateResult, so observers get no result for that
            // attempt.
            GuardNetwork.getInstance().modifyApplicationVideo(type) { response ->
                if (response != null) {
                    // Only a response code of 0 counts as success, so any other code posts false.
                    updateResult.value = response.code == 0
                }
            }
        } else {
            // When offline, false is posted at once and the server is not contacted.
            updateResult.value = false
        }
    }

    override fun querySetting() {
        if (NetworkUtil.isNetworkAvailable(ParentApplication.sInstance.applicationContext)) {
            // The request is launched on the IO dispatcher of the shared app scope.
            AppScope.launch(Dispatchers.IO) {
                GuardNetwork.getInstance().getAppVideoManage { response ->
                    if (response != null && response.code == 0) {
                        // If data or switchStatus is missing, switchState keeps its previous
                        // value.
                        response.data?.switchStatus?.let {
                            switchState.value = it
                        }
                    }
                }
            }
        } else {
            // When offline, a toast is shown and switchState is left unchanged.
            ToastUtil.showToast(ParentApplication.sInstance.applicationContext, ParentApplication.sInstance.applicationContext.getString(R.string.no_network))
        }
    }

    override fun saveLocalStatus(value: Int) {
        PrefsUtil.putInt(ParentApplication.sInstance, settingKey, value)
    }
}
