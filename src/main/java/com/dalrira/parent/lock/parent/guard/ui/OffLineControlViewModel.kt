/*
 * Controls a switch that is changed through `SmsCmdManager`, then polls the command's status until
 * it ends. `querySetting` fetches the switch value and phone number and publishes them; if the
 * switch is 1 and the status is 0, it reports success and starts polling. `updateSetting` sends
 * the new value with the phone from `phoneLiveData`, and a successful change to 1 also starts
 * polling. Polling runs on a `CountDownTimer`, and the timer callbacks, the query and the modify
 * replies all share `status`, `completed` and `timer`.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.os.CountDownTimer
import androidx.core.util.Consumer
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.http.bean.CommonResponse
import com.dalrira.parent.lock.parent.http.bean.SmsCmdStatusResponse
import com.dalrira.parent.lock.parent.http.bean.SmsCmdSwitchResponse
import lib.base.analytics.event.report.EventReporter
import com.dalrira.parent.lock.parent.AppCoroutineScopes
import com.dalrira.parent.lock.parent.smscmd.SmsCmdManager
import com.dalrira.parent.lock.parent.util.KeyValueStore
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.guard.ui.SwitchViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OffLineControlViewModel : SwitchViewModel() {

    /**
     * This stays -1 until a reply sets it: `onSwitchResponse` stores 0 or 2, a poll stores 1 or 2,
     * and timing out stores 0. It is exposed as `currentStatus`.
     */
    private var status = -1
    /**
     * This is set once a poll sees status 1 or 2, so any tick that still fires sends no further
     * query. `startPolling` clears it.
     */
    private var completed = false
    /**
     * Only one poller is kept, because `startPolling`, turning the switch off, and `onCleared`
     * each cancel the previous timer first.
     */
    private var timer: CountDownTimer? = null

    override val title: String
        get() = ParentApplication.sInstance.getString(R.string.guard_offline_control)

    override val description: String
        get() = ParentApplication.sInstance.getString(R.string.guard_offline_control_des)

    /**
     * This is always 0, and the real state reaches the UI through `statusLiveData` and
     * `currentStatus`.
     */
    override val currentValue: Int
        get() = 0

    override val currentStatus: Int
        get() = status

    override val dialogTitle: String
        get() = ParentApplication.sInstance.getString(R.string.guard_offline_control)

    override fun updateSetting(value: Int) {
        super.updateSetting(value)
        val viewModel = this
        AppCoroutineScopes.scope.launch(Dispatchers.IO) {
            // Turning the switch off stops any running poll before the new command goes out.
            if (value == 0) {
                viewModel.timer?.cancel()
                viewModel.timer = null
            }
            // If no phone is known, an empty string is sent.
            val phone = viewModel.phoneLiveData.value ?: ""
            Logger.d("TimeSettingActivity", "modifySetting: $phone")
            // The value is narrowed to a `Byte`, and the reply goes to `onModifyResponse` together
            // with the value that was requested.
            SmsCmdManager.getInstance().modifySwitch(value.toByte(), phone) { response -> viewModel.onModifyResponse(value, response) }
            EventReporter.reportEvent(ParentApplication.sInstance.getApplicationContext(), "ev_click_offline_control_switch", value.toString())
        }
    }

    /**
     * Only code 0 replies are handled here. For a null reply or any other code, nothing is posted
     * and the consumer is not called.
     */
    private fun onSwitchResponse(consumer: Consumer<String>, response: CommonResponse<*>?) {
        if (response != null && response.code == 0) {
            val data = response.data as SmsCmdSwitchResponse?
            val switchValue = data?.switch
            statusLiveData.postValue(switchValue?.toInt())
            phoneLiveData.postValue(data?.phone)
            // With switch 1 and status 0, the result is true, status becomes 0, and polling
            // starts. With switch 0 and status 2, only status becomes 2. Any other pair leaves
            // status as it was. The `!!` is reached only after `data?.status` has matched a
            // number.
            if (switchValue?.toInt() == 1 && data?.status == 0) {
                resultLiveData.postValue(true)
                status = data!!.status!!
                startPolling()
            } else if (switchValue?.toInt() == 0 && data?.status == 2) {
                status = data!!.status!!
            }
            // The phone number is handed on even when the response carries no data
            @Suppress("UNCHECKED_CAST")
            (consumer as Consumer<String?>).accept(data?.phone)
        }
    }

    override fun querySetting(consumer: Consumer<String>) {
        super.resetState()
        val viewModel = this
        AppCoroutineScopes.scope.launch(Dispatchers.IO) { SmsCmdManager.getInstance().querySwitch { response -> viewModel.onSwitchResponse(consumer, response) } }
    }

    /**
     * For code 0 the result is true, and only a value of 1 also sets the "waiting_sms_result" flag
     * and starts polling. A null reply or a non-zero code gives false.
     */
    private fun onModifyResponse(value: Int, response: BaseResponse?) {
        if (response != null && response.code == 0) {
            resultLiveData.postValue(true)
            if (value == 1) {
                KeyValueStore.getInstance().putBoolean("waiting_sms_result", true)
                startPolling()
            }
        } else {
            resultLiveData.postValue(false)
        }
    }

    /**
     * Cancelling here keeps timer ticks from querying or posting after the ViewModel is cleared.
     */
    public override fun onCleared() {
        super.onCleared()
        timer?.cancel()
        timer = null
    }

    // Polls the SMS command status until it is resolved or the timer runs out
    fun startPolling() {
        // The old timer is dropped and `completed` is reset, so calling this again restarts the
        // full window instead of adding a second poller.
        timer?.cancel()
        timer = null
        completed = false
        // A 66000 ms window at 5500 ms intervals gives about 12 ticks (66000 / 5500 = 12), so
        // there are at most about a dozen status queries.
        timer = object : CountDownTimer(66000L, 5500L) {
            override fun onTick(millisUntilFinished: Long) {
                if (!completed) {
                    SmsCmdManager.getInstance().queryStatus { response -> onPollResponse(response) }
                }
            }

            private fun onPollResponse(response: CommonResponse<*>?) {
                if (response != null && response.code == 0) {
                    val data = response.data as SmsCmdStatusResponse?
                    val status = data?.status
                    // Status 1 or 2 ends polling: false is posted, the timer is cancelled, and the
                    // status is stored. Status 0, any other value, or a failed reply keeps
                    // polling.
                    if (status != null && (status == 1 || status == 2)) {
                        resultLiveData.postValue(false)
                        timer?.cancel()
                        timer = null
                        completed = true
                        this@OffLineControlViewModel.status = status
                    }
                }
            }

            // This runs only if the window runs out uncancelled, that is, no poll saw status 1 or
            // 2. It then posts false and resets the status to 0.
            override fun onFinish() {
                resultLiveData.postValue(false)
                this@OffLineControlViewModel.status = 0
            }
        }.start()
    }
}
