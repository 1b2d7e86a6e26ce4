/*
 * Handles a remote on/off switch whose title is the photo-to-answer text, through `GuardNetwork`,
 * and keeps a local copy of its value. `updateSetting` sends the new value and records an
 * analytics event, and `onAnswerResponse` turns the reply into `resultLiveData`. `querySetting`
 * reads the server's current value through `queryChildSwitches` into `statusLiveData` and then
 * reports back through the consumer. `currentValue` and `saveSetting` share one key-value entry,
 * and nothing in this class requires the calls in a set order.
 */
package com.dalrira.parent.lock.parent.guard.ui

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.guard.network.GuardNetwork
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.SwitchStatusResponse
import com.dalrira.parent.lock.parent.util.ToastUtil
import lib.base.analytics.event.report.EventReporter
import com.dalrira.parent.lock.parent.util.NetworkUtils as NetworkUtil
import com.dalrira.parent.lock.parent.AppCoroutineScopes
import com.dalrira.parent.lock.parent.util.KeyValueStore
import com.dalrira.parent.lock.parent.guard.ui.SwitchViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PhotoToAnswerViewModel : SwitchViewModel() {

    companion object {
        /**
         * `currentValue` and `saveSetting` must use this same key, or the saved value would not be
         * read back.
         */
        private val prefKey = "sp_photo_to_answer"
    }

    override fun updateSetting(value: Int) {
        val context = ParentApplication.sInstance.getApplicationContext()
        // When there is no network, no request is sent, no event is reported, and `resultLiveData`
        // becomes false at once.
        if (NetworkUtil.isNetworkAvailable(context)) {
            GuardNetwork.getInstance().modifyAnswerSwitch(value) { response ->
                onAnswerResponse(response)
            }
            // The event is reported as soon as the request is issued, before any reply, so it is
            // recorded whether or not the change succeeds.
            EventReporter.reportEvent(ParentApplication.sInstance.getApplicationContext(), "ev_click_answer_switch", value.toString())
        } else {
            resultLiveData.value = false
        }

    }

    override val title: String
        get() = ParentApplication.sInstance.getString(R.string.profile_setting_photo_to_answer)

    override val description: String
        get() = ParentApplication.sInstance.getString(R.string.photo_to_answer_switch_close)

    /**
     * If nothing has been saved yet, this reads as 0.
     */
    override val currentValue: Int
        get() = KeyValueStore.getInstance().getInt(prefKey, 0)

    override val dialogTitle: String
        get() = ParentApplication.sInstance.getString(R.string.profile_setting_photo_to_answer)

    /**
     * A null reply counts as failure. Otherwise the result is true only for code 0, so any other
     * code gives false.
     */
    private fun onAnswerResponse(response: CommonResponse<*>?) {
        if (response == null) {
            resultLiveData.value = false
        } else {
            resultLiveData.value = response.code == 0
        }
    }

    /**
     * Any server reply, including a non-zero code or empty data, ends with "success" for the
     * consumer. With no network the consumer gets "false" after the toast.
     */
    override fun querySetting(consumer: Consumer<String>) {
        val context = ParentApplication.sInstance.getApplicationContext()
        if (NetworkUtil.isNetworkAvailable(context)) {
            val viewModel = this
            AppCoroutineScopes.scope.launch(Dispatchers.IO) {
                GuardNetwork.getInstance().queryChildSwitches { response ->
                    if (response != null && response.code == 0) {
                        // The data is cast to `SwitchStatusResponse`. If it is null or has no
                        // `switchStatus`, `statusLiveData` keeps its previous value.
                        val chatSwitch = response.data as SwitchStatusResponse?
                        if (chatSwitch != null) {
                            val status = chatSwitch.switchStatus
                            if (status != null) {
                                viewModel.statusLiveData.value = status.toInt()
                            }
                        }
                    }
                    consumer.accept("success")
                }
            }
        } else {
            ToastUtil.showToastText(context, context.getString(R.string.no_network))
            consumer.accept(java.lang.Boolean.FALSE.toString())
        }
    }

    /**
     * This updates only the local store, and the server is changed only through `updateSetting`.
     */
    override fun saveSetting(value: Int) {
        KeyValueStore.getInstance().putInt(prefKey, value)
    }
}
