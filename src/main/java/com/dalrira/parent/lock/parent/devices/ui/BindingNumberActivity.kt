/*
 * Lets a parent type a binding number to pair a child's device, then returns to the settings
 * screen with the outcome. A text watcher decides when the confirm button is enabled. A confirm
 * click sends the number through DeviceViewModel. Two LiveData streams then drive the screen: bind
 * results from that view model, and push messages from the shared DeviceHelper.messageLiveData. A
 * status 2 result, or the acknowledgement dialog shown after message 1003, ends in exitWithResult,
 * which passes a Boolean to OtherSettingsActivity and finishes.
 */
package com.dalrira.parent.lock.parent.devices.ui

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.devices.DeviceViewModel
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.http.bean.ApplyBindResult
import com.dalrira.parent.lock.parent.jpush.data.bean.MessageBean
import com.dalrira.parent.lock.parent.profiles.ui.MemberViewModel
import com.dalrira.parent.lock.parent.profiles.ui.OtherSettingsActivity
import com.dalrira.parent.lock.parent.usage.ui.view.DialogUtils
import com.dalrira.parent.lock.parent.util.ClickUtils
import com.dalrira.parent.lock.parent.util.KeyboardUtils
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.util.ViewModelFactories
import com.dalrira.parent.lock.parent.databinding.ActivityBindingNumberBinding

class BindingNumberActivity : BaseActivity() {
    private val TAG = "BindingNumberActivity"

    private lateinit var binding: ActivityBindingNumberBinding

    /**
     * Scoped to this activity through viewModels, so it and the last bindResultLiveData value
     * outlive a rotation; that retained value is why handled results are reset to null.
     */
    private val deviceViewModel by viewModels<DeviceViewModel>(
        factoryProducer = { ViewModelFactories.getDeviceFactory()})

    /**
     * Obtained in onCreate with the default provider, so it must not be touched before onCreate
     * runs.
     */
    private lateinit var memberViewModel: MemberViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBindingNumberBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        setCustomTitle("输入绑定号")

        memberViewModel =
            ViewModelProvider(this).get(MemberViewModel::class.java)

        initView()

        observeViewModels()
    }

    override fun onResume() {
        super.onResume()
        // Puts focus back on the number field each time the screen returns to the foreground, not
        // only on first launch.
        binding.inputField.requestFocus()
    }


    /**
     * 观察ViewModel
     */
    private fun observeViewModels() {
        // 推送消息
        DeviceHelper.messageLiveData.observe(this, {
            onMessageReceived(it)
        })

        // Results arrive here asynchronously after onConfirmClick calls applyBindingByNum.
        deviceViewModel.bindResultLiveData.observe(this, {
            onBindResult(it)
        })
    }

    /**
     * A null value is ignored, which the postValue(null) resets rely on. Status 1 shows the
     * server's result in a dialog and stays on this screen. Status 2 marks the returned childId as
     * the matching member and leaves with true. Any other status does nothing.
     */
    private fun onBindResult(bindResult: ApplyBindResult?) {
        if (bindResult != null) {
            Logger.info(TAG, "bindDevicesObserve " + "bindResult = " + bindResult.adminPhone)
            when (bindResult.status) {
                1 -> {
                    DialogUtils.showBindResult(this, bindResult)
                    // Clears the handled result so that a re-observing activity does not show the
                    // same dialog again; postValue applies it on the main thread.
                    deviceViewModel.bindResultLiveData.postValue(null)

                }
                2 -> {
                    memberViewModel.postMatchingMember(bindResult.childId)
                    exitWithResult(true)
                }
            }
        }
    }


    /**
     * Avoids showing a dialog on a finishing or destroyed activity; in that case the screen exits
     * with false directly. The dialog cannot be cancelled, so its button is the only way out,
     * again with false.
     */
    private fun showBindDeviceDialog(activity: Activity?) {
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            exitWithResult(false)
            return
        }

        QKAlertDialog.Builder(activity).setTitle(R.string.hint)
                .setMessage(R.string.bind_device_allow)
                .setPositiveButton(R.string.i_know) { dialog, which ->
                    onDialogKnowClick(dialog, which)
                }
                .setCancelable(false)
                .show()
    }

    private fun onDialogKnowClick(dialog: DialogInterface, which: Int) {
        exitWithResult(false)
    }


    /**
     * 把结果交给设置页，退出界面
     */
    private fun exitWithResult(result: Boolean) {
        // When TimeUtil.getChildId() is zero or negative this returns without setting a result or
        // finishing.
        if (TimeUtil.getChildId() <= 0) {
            return
        }

        // Reached only with a positive child id; the result is handed to the settings screen
        // before this one finishes.
        OtherSettingsActivity.openBindingDeviceDetail(result)
        // Clears the shared push message, because LiveData would otherwise redeliver the stale
        // 1003 message to the next observer and trigger the exit dialog again.
        DeviceHelper.messageLiveData.value = null
        finish()
    }

    private fun initView() {
        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable?) {
                Logger.info(TAG, "afterTextChanged: editable=$s")
                val length = s?.length!!
                if (length > 0) {
                    // A non-empty field switches to 28sp medium text; clearing it restores 16sp
                    // text with the default typeface.
                    binding.inputField.textSize = 28f
                    val typeface= Typeface.create("sans-serif-medium", Typeface.NORMAL)
                    binding.inputField.typeface = typeface
                } else {
                    binding.inputField.textSize = 16f
                    binding.inputField.typeface = Typeface.DEFAULT
                }

                // Confirm stays disabled until at least six characters are typed; for example, 5
                // characters keep it off and 6 turn it on.
                binding.confirmButton.isEnabled = length >= 6
            }
        })

        binding.confirmButton.setOnClickListener {
            onConfirmClick(it)
        }
    }


    private fun onConfirmClick(v: View) {
        KeyboardUtils.hideKeyboard(binding.inputField)
        // Trimmed before sending, so surrounding spaces are not part of the submitted number.
        val number = binding.inputField.text.toString().trim()
        // The keyboard is already hidden even when a rapid repeat click is dropped here.
        if (ClickUtils.isFastClick()) {
            return
        }

        deviceViewModel.applyBindingByNum(number)
    }


    private fun onMessageReceived(messageBean: MessageBean?) {
        Logger.info(TAG, "messageBean ${messageBean?.bt}")
        // Only a message whose bt is 1003 is handled. It marks the child from
        // TimeUtil.getChildId() as matching, closes any open bind-result dialog, shows the
        // acknowledgement dialog and clears any pending bind result so onBindResult does not also
        // act on it.
        if (messageBean?.bt == 1003) {
            memberViewModel.postMatchingMember(TimeUtil.getChildId())
            DialogUtils.dismissDialog()
            showBindDeviceDialog(this)
            deviceViewModel.bindResultLiveData.postValue(null)
        }
    }

}
