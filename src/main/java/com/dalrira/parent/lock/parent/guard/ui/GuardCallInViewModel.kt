/*
 * Backs the incoming-call guard setting: it keeps a local switch value, sends switch changes to
 * the contact service, and loads the remote switch status and contact list. Results reach the UI
 * through value holders exposed by the base class and through a Consumer callback, not through
 * return values. Each remote call first checks the network, and the offline path reports failure
 * at once.
 */
package com.dalrira.parent.lock.parent.guard.ui

import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.contact.ContactRepository
import com.dalrira.parent.lock.parent.http.bean.ContactResult
import com.dalrira.parent.lock.parent.util.ToastUtil
import lib.base.analytics.event.report.EventReporter
import com.dalrira.parent.lock.parent.util.NetworkUtils as NetworkUtil
import com.dalrira.parent.lock.parent.AppCoroutineScopes
import com.dalrira.parent.lock.parent.util.KeyValueStore as PreferenceHelper
import com.dalrira.parent.lock.parent.guard.ui.BaseGuardViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GuardCallInViewModel : BaseGuardViewModel() {

    /**
     * Shared key for getSwitchState and saveSwitchState, so both read and write the same stored
     * value.
     */
    val settingKey = "guard_call_in"

    override fun getTitle(): String {
        return ParentApplication.sInstance.getString(R.string.guard_call_in)
    }

    override fun getDescription(): String {
        return ParentApplication.sInstance.getString(R.string.guard_call_in_set_desc)
    }

    override fun getSwitchState(): Int {
        // Gives 0 until a state has been saved.
        return PreferenceHelper.getInt(
            ParentApplication.sInstance,
            settingKey,
            0
        )
    }

    override fun getName(): String {
        return ParentApplication.sInstance.getString(R.string.guard_call_in)
    }

    /**
     * The switch result becomes true only when a response arrives with code 0. A null response or
     * no network both give false.
     */
    override fun onSwitchChanged(isChecked: Int) {
        val context = ParentApplication.sInstance
        if (NetworkUtil.isNetworkAvailable(context.applicationContext)) {

            ContactRepository.getInstance().modifyContactSwitch(
                "101500",
                isChecked
            ){ response ->
                if (null != response) {
                    getSwitchResult().value = response.code == 0
                } else {
                    getSwitchResult().value = false
                }
            }

            // Reported as soon as the request is started, whatever its later outcome.
            EventReporter.onEvent(context.applicationContext, "ev_click_contact", isChecked.toString())
        } else {
            getSwitchResult().value = false
        }
    }

    override fun querySetting(consumer: Consumer<String>) {
        val context = ParentApplication.sInstance
        if (NetworkUtil.isNetworkAvailable(context.applicationContext)) {
            AppCoroutineScopes.launch(Dispatchers.Main) {
                ContactRepository.getInstance().queryContacts(0) { response ->
                    if (null != response && response.code == 0) {
                        var contactResult = response.data as ContactResult?
                        contactResult?.switchStatus?.let {
                            // Runs only when switchStatus is non-null. Otherwise the switch status
                            // holder keeps its previous value.
                            getSwitchStatusData().value = it.toInt()
                        }
                        contactResult = response.data as ContactResult?
                        getContactListData().value = contactResult?.list
                    }
                    // Called with "success" for any callback, including a null response or a
                    // non-zero code. Only the offline branch sends "fail".
                    consumer.accept("success")
                }
            }
        } else {
            ToastUtil.showToastText(
                context.applicationContext,
                context.applicationContext.getString(R.string.no_network)
            )
            consumer.accept("fail")
        }
    }


    /**
     * Writes only the local store. Nothing is sent to the server here.
     */
    override fun saveSwitchState(state: Int) {
        PreferenceHelper.putInt(ParentApplication.sInstance, settingKey, state)
    }
}
