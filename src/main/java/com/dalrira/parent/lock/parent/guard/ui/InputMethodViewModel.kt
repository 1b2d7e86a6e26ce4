/*
 * Backs the input-method guard switch. saveSwitchValue sends the new status through GuardNetwork
 * and stores the outcome in enabledLiveData. querySetting reads the current status into
 * statusLiveData on an IO coroutine. The status is also kept on the device under inputMethodKey:
 * saveValue writes it and getDefaultValue reads it back. Both network paths check connectivity
 * first; offline, saving sets enabledLiveData to false, and querying shows a no-network toast and
 * reports "false".
 */
package com.dalrira.parent.lock.parent.guard.ui

import androidx.core.util.Consumer

import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.guard.network.GuardNetwork
import com.dalrira.parent.lock.parent.http.bean.SwitchStatusResponse
import com.dalrira.parent.lock.parent.util.ToastUtil

import lib.base.analytics.event.report.EventReporter
import com.dalrira.parent.lock.parent.util.NetworkUtils as NetworkUtil
import com.dalrira.parent.lock.parent.AppCoroutineScopes as AppScope
import com.dalrira.parent.lock.parent.util.KeyValueStore as SettingStore
import com.dalrira.parent.lock.parent.guard.ui.AbstractSwitchGuardSetting

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InputMethodViewModel: AbstractSwitchGuardSetting() {
    /**
     * Shared key for the local copy of the switch status, so saveValue and getDefaultValue must
     * use the same string.
     */
    private val inputMethodKey: String = "key_input_method"
    override fun getTitle(): String {
        return ParentApplication.getInstance().getString(R.string.profile_setting_input_method)
    }

    override fun getDescription(): String {
        return ParentApplication.getInstance().getString(R.string.profile_setting_input_method_des)
    }

    override fun getDefaultValue(): Int {
        // Returns the last stored status, or 1 when nothing has been stored under the key yet.
        return SettingStore.getInt(ParentApplication.getInstance(), inputMethodKey, 1)
    }

    override fun getSettingTitle(): String {
        return ParentApplication.getInstance().getString(R.string.profile_setting_input_method)
    }

    override fun saveSwitchValue(status: Int) {
        if (NetworkUtil.isNetworkConnected(ParentApplication.getInstance().applicationContext)) {
            GuardNetwork.getInstance().modifyInputMethod("101800", status) {
                // A null response or a non-zero code yields false; only code 0 sets it true.
                enabledLiveData.value = it?.let { response -> response.code == 0 } ?: false
            }
            // The event is sent right after the request, before its result is known, with the
            // status as text.
            EventReporter.reportEvent(
                    ParentApplication.getInstance().applicationContext,
                    "ev_click_input_method",
                    status.toString()
            )
        } else {
            enabledLiveData.value = false
        }
    }

    override fun querySetting(resultConsumer: Consumer<String>) {
        if (NetworkUtil.isNetworkConnected(ParentApplication.getInstance().applicationContext)) {
            AppScope.launch(Dispatchers.IO) {
                GuardNetwork.getInstance().queryInputMethod { commonResponse ->
                    commonResponse?.let { response ->
                        if (response.code == 0) {
                            // When data or switchStatus is null, statusLiveData is left unchanged.
                            val result = response.data as SwitchStatusResponse?
                            result?.switchStatus?.toInt()?.let {
                                statusLiveData.value = it
                            }
                        }
                    }
                    // "success" is reported for every callback, including a null response or an
                    // error code; "false" comes only from the offline branch.
                    resultConsumer.accept("success")
                }
            }
        } else {
            ToastUtil.instance.showToastText(
                    ParentApplication.getInstance().applicationContext,
                    ParentApplication.getInstance().applicationContext.getString(R.string.no_network)
            )
            resultConsumer.accept("false")
        }
    }

    override fun saveValue(status: Int) {
        // Writes only the local copy; the server is updated separately by saveSwitchValue.
        SettingStore.putInt(ParentApplication.getInstance(), inputMethodKey, status)
    }

}
