/*
 * Lets the user clear the app password by entering an SMS code sent to the number passed in the
 * fragment arguments. When the layout first appears, a code is requested automatically, and a
 * 60-second countdown on the get-code view controls when another request can be made. Typing four
 * or more characters into the code field enables submit. Submitting sends the code to
 * PwdForgetRepository; a zero result code clears the stored password state, closes every activity
 * except LoginActivity and restarts the app from SplashActivity.
 */
package com.dalrira.parent.lock.parent.profiles.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.login.LoginActivity
import com.dalrira.parent.lock.parent.login.LoginRepository
import com.dalrira.parent.lock.parent.main.SplashActivity
import com.dalrira.parent.lock.parent.util.ToastUtil
import lib.base.analytics.event.report.EventReporter
import com.dalrira.parent.lock.parent.util.NetworkUtils as NetworkUtil
import com.dalrira.parent.lock.parent.databinding.PwdForgetVerifyCodeBinding
import com.dalrira.parent.lock.parent.profiles.ui.PwdForgetRepository
import com.dalrira.parent.lock.parent.base.BaseFragment
import com.dalrira.parent.lock.parent.util.KeyValueStore
import com.dalrira.parent.lock.parent.util.KeyboardUtils
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.ScreenStateHelper
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.common.widget.CodeCountDownTimer

/**
 * 清除密码Fragment
 */
class PwdForgetVerifyCodeFragment : BaseFragment() {

    private val TAG = "PwdForgetVerifyCodeFragment"

    private lateinit var binding: PwdForgetVerifyCodeBinding

    /**
     * Counts down 60 seconds in one-second ticks on tvGetCode, swapping between the two given
     * strings; it is created in initView, which onCreateView calls before onDestroy can cancel it.
     */
    private lateinit var customTimeCount: CodeCountDownTimer

    /**
     * Comes from the "data" argument, or is empty when that argument is absent; this is the number
     * sendVerifyCode targets, while the tip text shows the registered number from TimeUtil.
     */
    private var number = ""
    /**
     * Set when the automatic first request fires, so it runs at most once even if the layout
     * callback runs again.
     */
    private var reqSms = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PwdForgetVerifyCodeBinding.inflate(inflater, container, false)

        arguments?.let {
            number = it.getString("data", "")
        }
        Logger.info(TAG, "onCreateView: number=$number")

        initView()

        return binding.root
    }

    override fun onDestroy() {
        Logger.info(TAG, "onDestroy...")
        // Stops the countdown so it no longer ticks on the view after the fragment is gone.
        customTimeCount.cancel()

        super.onDestroy()
    }

    private fun initView() {
        binding.infoText.text = buildTipText()

        customTimeCount = CodeCountDownTimer(
            60 * 1000L, 1000L, binding.tvGetCode,
            resources.getString(R.string.send_verification_code_time_last),
            resources.getString(R.string.login_get_verification_code)
        )
        binding.editCode.afterTextChanged {
            updateButtonState(binding.editCode.text.toString())
        }
        binding.submitButton.setOnClickListener {
            submitCleanPassword(binding.editCode.text.toString())
        }
        binding.tvGetCode.setOnClickListener {
            requestVerifyCode()
        }

        // Request the first code automatically once the layout is shown
        binding.root.rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (!reqSms) {
                    reqSms = true
                    requestVerifyCode()
                }
            }
        })
    }

    private fun buildTipText(): SpannableStringBuilder {
        var mobile = TimeUtil.getRegisterNumber()
        // Masks characters 3 through 6 when the number has at least seven characters, so
        // 12345678901 becomes 123****8901; shorter numbers are shown unmasked.
        if (mobile.length >= 7) {
            val front = mobile.substring(0, 3)
            val behind = mobile.substring(7, mobile.length)
            mobile = "$front****$behind"
        }
        val tsb = SpannableStringBuilder()
        val tip1 = getString(R.string.pwd_forget_verify_code_tip1)
        tsb.append(tip1)
        tsb.append(mobile)
        val tip2 = getString(R.string.pwd_forget_verify_code_tip2)
        tsb.append(tip2)
        val tips3 = resources.getColor(R.color.app_primary_color)
        val fcs = ForegroundColorSpan(tips3)
        val spanFlags = Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        // Colors exactly the masked number, which starts right after tip1 and covers its masked
        // length; EXCLUSIVE_INCLUSIVE lets text inserted at the span's end take the color too.
        tsb.setSpan(fcs, tip1.length, tip1.length + mobile.length, spanFlags)
        return tsb
    }

    /**
     * Wraps TextWatcher in a single callback fired after each edit; the before and during
     * callbacks do nothing, and the caller here reads the field directly instead of using the
     * passed string.
     */
    fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
        this.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                afterTextChanged.invoke(editable.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
    }

    private fun updateButtonState(text: String) {
        // Submit needs at least four characters after trimming, so " 1234 " qualifies; get-code is
        // re-enabled only when the countdown has stopped, and that is checked only when the text
        // changes.
        binding.submitButton.isEnabled = (text.trim().length >= 4)
        binding.tvGetCode.isEnabled = !customTimeCount.isCounting()
    }

    /**
     * Shows or hides the loading tip overlay; calling it with false also resets the tip text to
     * empty.
     */
    private fun showLoadingState(isEnabled: Boolean, text: String = "") {
        binding.tipLayout.tipContainer.visibility = if (isEnabled) View.VISIBLE else View.GONE
        binding.tipLayout.tipText.visibility = if (isEnabled) View.VISIBLE else View.GONE
        binding.tipLayout.tipText.text = text
    }

    private fun requestVerifyCode() {
        if (!NetworkUtil.isNetworkAvailable(requireActivity())) {
            ToastUtil.showToast(requireActivity(), R.string.no_network)
            return
        }
        // The countdown starts before the request is sent and whatever its outcome, because the
        // response is only logged.
        customTimeCount.startCount()
        LoginRepository.getInstance().sendVerifyCode(number, 4) { response ->
            Logger.info(TAG, "getLoginValidateCode $response")
        }
        binding.editCode.requestFocus()
    }

    private fun submitCleanPassword(text: String) {
        if (!NetworkUtil.isNetworkAvailable(requireActivity())) {
            ToastUtil.showToast(requireActivity(), R.string.no_network)
            return
        }

        KeyboardUtils.hideSoftInput(binding.editCode)
        val tips = getString(R.string.pwd_forget_clean_loading)
        showLoadingState(true, tips)
        // Blocks repeat submits while the request is in flight; onCleanPasswordResult re-enables
        // the button only on failure.
        binding.submitButton.isEnabled = false

        PwdForgetRepository.getInstance().cleanPassword(text) { response ->
            response?.let {
                val code = it.code
                Logger.info(TAG, "cleanPassword $code ${it.message}")
                // Only a code of 0 counts as success; any other code takes the failure path.
                onCleanPasswordResult(code == 0)
            }
        }
    }

    private fun onCleanPasswordResult(success: Boolean) {
        Logger.info(TAG, "onSuccess $success")
        showLoadingState(false)

        if (success) {
            customTimeCount.cancel()

            ToastUtil.showToast(
                requireActivity(),
                R.string.pwd_forget_loading_success
            )

            val screenStateHelper = ScreenStateHelper
            // Turns off password protection, empties the stored password and clears its verified
            // flag; the pwd_verify_num counter is then reset to zero.
            screenStateHelper.setPasswordEnabled(false)
            screenStateHelper.setPassword("")
            screenStateHelper.setPasswordVerified(false)

            val ks = KeyValueStore.getInstance()
            ks.putInt("pwd_verify_num", 0)

            val parentApplication = ParentApplication.getInstance()
            // Closes every activity except LoginActivity, then relaunches from SplashActivity;
            // NEW_TASK is set because the start comes from the application context, not an
            // activity.
            parentApplication.finishAllExcept(LoginActivity::class.java)
            val intent = Intent(ParentApplication.getInstance(), SplashActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            parentApplication.startActivity(intent)
            requireActivity().finish()

            EventReporter.reportEvent(parentApplication, "ev_password_clear_success")
        } else {
            // Failure only re-enables submit and leaves the entered code in place, so the user can
            // retry.
            binding.submitButton.isEnabled = true
        }
    }

}
