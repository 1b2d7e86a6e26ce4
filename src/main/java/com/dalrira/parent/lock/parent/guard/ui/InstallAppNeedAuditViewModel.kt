/*
 * Handles a remote on/off switch whose title is the install-app request text, through
 * `GuardNetwork`, and keeps a local copy of its value. `updateSetting` sends the new value, and
 * `onAuditResponse` turns the reply into `resultLiveData`. `querySetting` fetches the server's
 * current value into `statusLiveData` and then reports back through the consumer. `currentValue`
 * and `saveSetting` read and write one key-value entry. These calls do not depend on each other,
 * so they can run in any order.
 */
package com.dalrira.parent.lock.parent.guard.ui

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.guard.network.GuardNetwork
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.SwitchStatusResponse
import com.dalrira.parent.lock.parent.util.ToastUtil
import com.dalrira.parent.lock.parent.util.NetworkUtils as NetworkUtil
import com.dalrira.parent.lock.parent.AppCoroutineScopes
import com.dalrira.parent.lock.parent.util.KeyValueStore as PrefsUtil
import com.dalrira.parent.lock.parent.guard.ui.SwitchViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InstallAppNeedAuditViewModel : SwitchViewModel() {

    companion object {
        /**
         * `currentValue` and `saveSetting` both use this key, so changing it here changes both
         * together.
         */
        private val prefKey = "key_install_app_need_audit"
    }

    override fun updateSetting(value: Int) {
        val context = ParentApplication.sInstance.getApplicationContext()
        // When there is no network, no request is sent and `resultLiveData` becomes false at once,
        // so observers see a failure instead of waiting.
        if (NetworkUtil.isNetworkAvailable(context)) {
            // The fixed "100700" argument is passed through unchanged with the value, and the
            // reply arrives later in `onAuditResponse`.
            GuardNetwork.getInstance().modifyInstallAppNeedAudit("100700", value) { response ->
                onAuditResponse(response)
            }
        } else {
            resultLiveData.value = false
        }

    }

    override val title: String
        get() = ParentApplication.sInstance.getString(R.string.guard_install_app_request)

    override val description: String
        get() = ParentApplication.sInstance.getString(R.string.guard_install_app_request_des)

    override val currentValue: Int
        get() = PrefsUtil.getInt(ParentApplication.sInstance, prefKey, 1)

    override val dialogTitle: String
        get() = ParentApplication.sInstance.getString(R.string.guard_install_app_request)

    /**
     * A null reply counts as failure. Otherwise success means exactly code 0, so code 0 gives true
     * and code 500 gives false.
     */
    private fun onAuditResponse(response: CommonResponse<*>?) {
        if (response == null) {
            resultLiveData.value = false
        } else {
            resultLiveData.value = response.code == 0
        }
    }

    /**
     * Any reply from the server leads to "success" for the consumer, even a non-zero code or empty
     * data, and in those cases `statusLiveData` keeps its old value. With no network the consumer
     * gets "false" after the toast.
     */
    override fun querySetting(consumer: Consumer<String>) {
        val context = ParentApplication.sInstance.getApplicationContext()
        if (NetworkUtil.isNetworkAvailable(context)) {
            val viewModel = this
            AppCoroutineScopes.scope.launch(Dispatchers.IO) {
                GuardNetwork.getInstance().queryInstallAppNeedAudit { response ->
                    if (response != null && response.code == 0) {
                        // Empty data or a null `switchStatus` skips the update, and only a present
                        // status is converted with `toInt` and published.
                        val audit = response.data as SwitchStatusResponse?
                        if (audit != null) {
                            val status = audit.switchStatus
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
     * This writes only the local store and sends nothing to the server.
     */
    override fun saveSetting(value: Int) {
        PrefsUtil.putInt(ParentApplication.sInstance, prefKey, value)
    }
}
