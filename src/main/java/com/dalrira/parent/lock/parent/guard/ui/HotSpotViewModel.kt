/*
 * Backs the hot-spot guard switch, with titles and description taken from string resources.
 * saveSwitchValue sends the new status through GuardNetwork and records the outcome in
 * enabledLiveData. querySetting runs its request on an IO coroutine, copies the returned status
 * into statusLiveData and then tells the caller through the consumer. Both network paths check
 * connectivity first: offline, saving sets enabledLiveData to false, and querying shows a
 * no-network toast and reports "false". The default status is a fixed 0.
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
import com.dalrira.parent.lock.parent.guard.ui.AbstractSwitchGuardSetting

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HotSpotViewModel : AbstractSwitchGuardSetting() {
    override fun getTitle(): String {
        return ParentApplication.getInstance().getString(R.string.profile_setting_hot_spot)
    }

    override fun getDescription(): String {
        return ParentApplication.getInstance().getString(R.string.hot_spot_description)
    }


    override fun getSettingTitle(): String {
        return ParentApplication.getInstance().getString(R.string.profile_setting_hot_spot)
    }

    override fun saveSwitchValue(status: Int) {
        if (NetworkUtil.isNetworkConnected(ParentApplication.getInstance().applicationContext)) {
            GuardNetwork.getInstance().modifyHotSpotSwitch("102000", status) {
                // A null response and any non-zero code both give false, so only code 0 marks the
                // change as applied.
                enabledLiveData.value = it?.let { response -> response.code == 0 } ?: false
            }
            // The click event is reported as soon as the request is sent, whatever its result,
            // with the status as text, for example "1".
            EventReporter.reportEvent(
                ParentApplication.getInstance().applicationContext,
                "ev_click_hotpot_switch",
                status.toString()
            )
        } else {
            enabledLiveData.value = false
        }
    }

    override fun querySetting(resultConsumer: Consumer<String>) {
        if (NetworkUtil.isNetworkConnected(ParentApplication.getInstance().applicationContext)) {
            AppScope.launch(Dispatchers.IO) {
                GuardNetwork.getInstance().queryAppInstallSwitch { commonResponse ->
                    commonResponse?.let { response ->
                        if (response.code == 0) {
                            // If data or its switchStatus is null, statusLiveData keeps its
                            // previous value.
                            val result = response.data as SwitchStatusResponse?
                            result?.switchStatus?.toInt()?.let {
                                statusLiveData.value = it
                            }
                        }
                    }
                    // The consumer gets "success" whenever this callback runs, even for a null
                    // response or a non-zero code; only the offline branch sends "false".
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

    override fun getDefaultValue(): Int = 0


}
