/*
 * Runs a login-off flow gated by an SMS-style verification code. initView masks the stored phone
 * number, builds the send-code countdown and wires the buttons. Requesting a code starts the
 * countdown and asks LoginViewModel to send one. Submitting shows the loading overlay, disables
 * the submit button and calls loginOff. The LiveData result comes back through initModel: code 0
 * cancels the timer, logs out and finishes, while any other code only re-enables submit.
 */
package com.dalrira.parent.lock.parent.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.util.ToastUtil
import com.dalrira.parent.lock.parent.util.NetworkUtils as NetworkUtil
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.util.ViewModelFactories
import com.dalrira.parent.lock.parent.databinding.LoginOffBinding
import com.dalrira.parent.lock.parent.common.widget.CodeCountDownTimer

class LoginOffActivity: BaseActivity(), View.OnClickListener {
    private val tag = "LoginOffActivity"
    private lateinit var binding: LoginOffBinding
    private var phoneNumber = ""
    /**
     * Assigned in initView, which onCreate calls before anything else, so onDestroy and the click
     * handlers can rely on it.
     */
    private lateinit var customTimeCount: CodeCountDownTimer
    private val loginViewModel: LoginViewModel by viewModels {
        ViewModelFactories.getInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar(this, 0)
        binding = LoginOffBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initView()
        observeViewModel()
    }

    private fun initView() {
        phoneNumber = TimeUtil.getLoginPhoneNumber()
        if (phoneNumber.length >= 7) {
            // Mask the middle digits of the phone number
            val sub1 = phoneNumber.substring(0, 3)
            // Keeps the first three and everything from index 7 on, so "13812345678" shows as
            // "138****5678", and a 7-character number shows as "123****".
            val sub2 = phoneNumber.substring(7, phoneNumber.length)
            binding.tvPhoneNumber.text = "${sub1}****${sub2}"
        } else {
            binding.tvPhoneNumber.text = phoneNumber
        }
        hideActionBar()
        // Counts 60000 ms in 1000 ms steps and receives the send-code button plus two label
        // strings.
        customTimeCount = CodeCountDownTimer(
            60000L,
            1000L,
            binding.btnSentLoginCode,
            resources.getString(R.string.send_verification_code_time_last),
            resources.getString(R.string.login_get_verification_code)
        )
        // Re-checks both buttons after every edit, reading the field again rather than the passed
        // string.
        binding.edtVerifyCode.addAfterTextChanged {
            onCodeTextChanged(binding.edtVerifyCode.text.toString())
        }
        binding.btnLogin.setOnClickListener(::onSubmitClick)

        binding.btnSentLoginCode.setOnClickListener(::onGetCodeClick)

        binding.titleLogoff.setOnClickListener(::onCloseClick)
    }

    private fun observeViewModel() {
        loginViewModel.getLoginOffResult().observe(this) {
            initModel(it)
        }
    }

    private fun initModel(response: BaseResponse) {
        Logger.log(tag, "initModel: $response")
        showLoading(false)
        // Only code 0 counts as success; the loading overlay is hidden in both branches.
        if (response.code == 0) {
            onLoginOffSuccess()
        } else {
            binding.btnLogin.isEnabled = true
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSubmitClick(v: View) {
        val code = binding.edtVerifyCode.text.toString()

        submitLogin(code)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onGetCodeClick(v: View) {
        // Only code requests check connectivity; submitting does not.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, R.string.no_network)
            return
        }
        sendVerificationCode()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCloseClick(v: View) {
        finish()
    }

    private fun sendVerificationCode() {
        // The countdown starts before the request and runs whatever the request's outcome.
        customTimeCount.startCount()
        loginViewModel.requestLoginOffVerifyCode(phoneNumber)
        binding.edtVerifyCode.requestFocus()
    }

    private fun onCodeTextChanged(text: String) {
        // A code of only spaces leaves submit disabled, and the send button comes back only once
        // the countdown has stopped.
        binding.btnLogin.isEnabled = text.trim().isNotEmpty()

        binding.btnSentLoginCode.isEnabled = !customTimeCount.isCounting()
    }

    private fun submitLogin(code: String) {
        showLoading(true)
        // Blocks repeat submits until initModel re-enables the button after a non-zero response.
        binding.btnLogin.isEnabled = false
        loginViewModel.loginOff(phoneNumber, code)
    }

    private fun onLoginOffSuccess() {
        customTimeCount.cancel()
        Logger.log(tag, "onLoginOffSuccess ")
        ToastUtil.showToast(this, R.string.loginoff_success)
        showLoading(false)
        ParentApplication.logout(false)
        finish()
    }

    private fun showLoading(show: Boolean) {
        binding.layoutLoading.clLoading.visibility = if (show) View.VISIBLE else View.GONE
        binding.layoutLoading.loadingProgress.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Forwards only afterTextChanged; a null Editable reaches the callback as the string "null".
     */
    private fun EditText.addAfterTextChanged(afterTextChanged: (String) -> Unit) {
        this.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                afterTextChanged.invoke(editable.toString())
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Only title_back is handled, by finishing; a null view or any other id does nothing.
     */
    override fun onClick(view: View?) {
        if (view == null) return
        when (view.id) {
            R.id.title_back -> {
                finish()
            }
        }
    }

    override fun onDestroy() {
        Logger.log(tag, "onDestroy...")
        // Cancelled here so the countdown stops with the activity.
        customTimeCount.cancel()
        super.onDestroy()
    }
}
