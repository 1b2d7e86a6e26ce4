/*
 * Runs phone-number login with an SMS verification code, plus a guest login, and sends the user on
 * to the next screen once the server accepts. Text watchers on the two input fields enable the
 * login and send-code buttons only while the needed fields hold non-blank text. The send-code
 * button also waits for the 60-second CodeCountDownTimer to stop counting. Clicks check the input,
 * show the loading overlay and call LoginViewModel, and its login LiveData comes back to
 * handleLoginResponse. On code 0 it fetches parents and opens MainActivity or
 * BindingDeviceActivity, depending on whether a bound device id exists. onResume may start
 * ShanYanManager's one-key login once, guarded by a stored flag.
 */
package com.dalrira.parent.lock.parent.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.devices.info.Device
import com.dalrira.parent.lock.parent.devices.ui.BindingDeviceActivity
import com.dalrira.parent.lock.parent.http.bean.BaseResponse
import com.dalrira.parent.lock.parent.main.MainActivity
import com.dalrira.parent.lock.parent.profiles.ui.MemberViewModel
import com.dalrira.parent.lock.parent.usage.ui.view.DialogUtils
import com.dalrira.parent.lock.parent.util.ToastUtil
import com.dalrira.parent.lock.parent.util.NetworkUtils as NetworkUtil
import com.dalrira.parent.lock.parent.util.DisplayUtils
import com.dalrira.parent.lock.parent.util.KeyValueStore
import com.dalrira.parent.lock.parent.util.KeyboardUtils
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.PermissionUtils
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.util.ViewModelFactories
import com.dalrira.parent.lock.parent.databinding.LoginBinding
import com.dalrira.parent.lock.parent.common.widget.CodeCountDownTimer
import com.dalrira.parent.lock.parent.login.AgreementTextHelper
import com.dalrira.parent.lock.parent.util.KeyValueStore as PrefsHelper

class LoginActivity : BaseActivity(), View.OnClickListener {
    /**
     * Built through ViewModelFactories.instance() on first access, and shared by the click
     * handlers and the observer registered in observeViewModels.
     */
    val loginViewModel by viewModels<LoginViewModel> { ViewModelFactories.instance() }
    lateinit var binding: LoginBinding
    lateinit var memberViewModel: MemberViewModel
    /**
     * Assigned in initView; onDestroy, refreshLoginState and onLoginSuccess all read it, so it
     * must exist before any text change, login result or teardown.
     */
    lateinit var customTimeCount: CodeCountDownTimer
    var fromShanyan = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar(this, 0)
        // Inflated before setContentView so that initView and the observers can reach the views
        // through binding.
        binding = LoginBinding.inflate(layoutInflater, null, false)

        //intent
        fromShanyan = intent.getBooleanExtra("from_shanyan", false)

        setContentView(binding.root)
        // initView runs before observeViewModels, so customTimeCount already exists when a
        // LiveData callback reaches onLoginSuccess.
        initView()
        observeViewModels()
    }

    override fun onResume() {
        super.onResume()


        // The store flag show_shanyan_force defaults to true, so the first resume with granted
        // permissions can qualify.
        if (PermissionUtils.hasPermissions(this)) {
            val showShanyanForce = KeyValueStore.instance
                .getBoolean("show_shanyan_force", true)

            // Both the store flag and the showed_set_permissions_require preference must be true,
            // and the flag is cleared before launching, so later resumes skip this branch.
            if (showShanyanForce && PrefsHelper.getBoolean(
                    this,
                    "showed_set_permissions_require"
                )
            ) {
                //只引导一次
                KeyValueStore.instance.putBoolean("show_shanyan_force", false)
                ShanYanManager.getInstance().startOneKeyLogin(this, 113)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("Login", "onActivityResult ..." + requestCode + " , " + resultCode)
        // -1 is Activity.RESULT_OK; any other result is only logged and nothing else here reacts
        // to it.
        if (resultCode != -1) {
            Log.e("Login", "onActivityResult e...")
        }
    }

    override fun onClick(v: View?) {
        // Only the head_icon view finishes the activity; clicks on any other view, or a null view,
        // are ignored.
        if (v != null && v.id == R.id.head_icon) {
            finish()
        }
    }

    private fun requestVerificationCode() {
        val phoneNumber = binding.loginNumber.text.toString()
        // Only emptiness is checked here; the format was already checked by isPhoneNumberValid in
        // onVerifyCodeClick.
        if (!isPhoneFilled(phoneNumber)) {
            Toast.makeText(
                this,
                R.string.prompt_phone_number_invalid,
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // The countdown starts before the request is sent, whatever the request's later
            // outcome.
            customTimeCount.startCount()
            loginViewModel.requestLoginVerifyCode(phoneNumber)
            // Moves focus to the code field so the SMS code can be typed next.
            binding.loginVerificationCode.requestFocus()
        }
    }

    private fun onVerifyCodeClick(view: View?) {
        // The network check comes first, so with no connection neither the validation toasts nor
        // the countdown run.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, R.string.no_network)
            return
        }

        if (isPhoneNumberValid()) {
            requestVerificationCode()
        }
    }

    private fun onLoginClick(view: View?) {
        val phoneNumber = binding.loginNumber.text.toString()
        // Both fields are read as they are; submitLogin does the privacy and phone checks, and the
        // code is only ensured non-blank by refreshLoginState enabling the button.
        val verifyCode = binding.loginVerificationCode.text.toString()
        submitLogin(phoneNumber, verifyCode)
    }

    private fun onGuestLoginClick(view: View?) {
        // The second argument selects the guest loading text instead of the default one.
        showLoading(true, true)
        loginViewModel.loginGuest("account")
    }

    /**
     * Returns true only for non-empty text that DisplayUtils.isPhoneNumber accepts; each failing
     * case shows its own toast, e.g. an empty field shows login_number_not_empty.
     */
    private fun isPhoneNumberValid(): Boolean {
        val phoneNumber = binding.loginNumber.text.toString()
        if (phoneNumber.isNotEmpty()) {
            if (!DisplayUtils.isPhoneNumber(phoneNumber)) {
                ToastUtil.showToast(
                    this,
                    R.string.login_number_not_valid
                )
            } else {
                return true
            }
        } else {
            ToastUtil.showToast(
                this,
                R.string.login_number_not_empty
            )
        }
        return false
    }

    private fun observeViewModels() {
        // MemberViewModel comes from the default provider, while loginViewModel uses the custom
        // factory.
        memberViewModel =
            ViewModelProvider(this).get(MemberViewModel::class.java)
        // Results arrive in handleLoginResponse on the main thread while this activity's lifecycle
        // is at least started.
        loginViewModel.getLoginResult()
            .observe(this, Observer { handleLoginResponse(it) })
        loginViewModel.getRolesResult().observe(
            this
        ) { ignoreResponse(it) }
        // Account status comes from the LoginRepository singleton; only the value 2 leads to a
        // dialog.
        LoginRepository.getInstance().getAccountStatus()
            .observe(this, Observer { handleRequestStatus(it) })
    }

    private fun handleRequestStatus(integer: Int?) {
        // Any other value, including null, is ignored.
        if (integer == 2) {
            DialogUtils.showLoginFailDialog(this)
        }
    }

    private fun handleLoginResponse(result: BaseResponse) {
        // The overlay is hidden for every result before branching.
        showLoading(false, false)
        if (result.code != 0) {
            // Re-enables the button that submitLogin disabled so the user can retry; code 200214
            // also shows the login-fail dialog.
            binding.loginButton.isEnabled = true

            if (200214 == result.code) {
                DialogUtils.showLoginFailDialog(this)
            }
        } else {
            // Starts loading the parents through MemberViewModel before onLoginSuccess navigates
            // away and finishes.
            memberViewModel.getParents()

            // 显示登录成功Toast
            onLoginSuccess()
        }
    }

    private fun submitLogin(phoneNumber: String, verifyCode: String) {
        // 检查隐私条款同意
        if (!binding.privacyCheckBox.isChecked) {
            Toast.makeText(
                this,
                R.string.prompt_privacy_policy_not_agreed,
                Toast.LENGTH_SHORT
            ).show()
            // Returns before any loading UI or network call when the box is unchecked.
            return
        }

        // 检查手机号码格式
        if (!isPhoneNumberValid()) {
            return
        }

        // The login button stays disabled and the overlay stays visible until handleLoginResponse
        // turns both back.
        showLoading(true, false)
        binding.loginButton.isEnabled = false

        KeyboardUtils.hideKeyboard(binding.loginVerificationCode)

        loginViewModel.login(phoneNumber, verifyCode)
    }

    private fun onLoginSuccess() {
        // Cancels the send-code countdown before the activity leaves.
        customTimeCount.cancel()
        ToastUtil.showToast(this, R.string.login_success)
        showLoading(false, false)

        // Only an id greater than 0 counts as a bound device; for example, 0 or a negative id
        // routes to BindingDeviceActivity.
        val haveDevice = TimeUtil.getBoundDeviceId() > 0
        // Posts 1 to the repository's login event so that its observers learn of the login.
        LoginRepository.getInstance().getLoginEvent().postValue(1)
        Logger.log("onLoginSuccess haveDevice = $haveDevice")


        if (haveDevice) {
            //登录成功后，跳转到主页面
            val intent = Intent(this, MainActivity::class.java).apply {
                putExtra("login", true)
            }
            startActivity(intent)
        } else {
            startActivity(Intent(this, BindingDeviceActivity::class.java))
        }
        // Finishes in both branches so the login screen is removed from the back stack.
        finish()
    }

    private fun showLoading(isLoading: Boolean, isGuest: Boolean) {
        // Root and text visibility always change together; isGuest only picks the text, e.g.
        // (true, true) shows guest_login_loading.
        binding.loadingLayout.loadingRoot.visibility =
            if (isLoading) View.VISIBLE else View.GONE
        binding.loadingLayout.loadingText.visibility =
            if (isLoading) View.VISIBLE else View.GONE
        if (isGuest) {
            binding.loadingLayout.loadingText.text = getString(R.string.guest_login_loading)
        } else {
            binding.loadingLayout.loadingText.text = getString(R.string.text_loading)
        }
    }

    private fun initView() {
        hideActionBar()

        //初始状态
        binding.loginButton.setText(R.string.login_commit)
        // Stays disabled until refreshLoginState sees both fields non-blank.
        binding.loginButton.isEnabled = false
        binding.agreementText.text = AgreementTextHelper.instance.buildAgreementText(this)


        // LinkMovementMethod lets clickable spans in the agreement text respond to taps, and the
        // transparent highlight colour hides the tap highlight.
        binding.agreementText.movementMethod = LinkMovementMethod.getInstance()
        binding.agreementText.setHighlightColor(resources.getColor(android.R.color.transparent))


        // The back icon is only shown when opened with from_shanyan; otherwise it is INVISIBLE
        // rather than GONE, so it keeps its layout space.
        if (fromShanyan) {
            binding.backIcon.visibility = View.VISIBLE
        } else {
            binding.backIcon.visibility = View.INVISIBLE
        }

        // 60,000 ms in total with 1,000 ms ticks, so 60 one-second steps, switching the send-code
        // button between its countdown text and its idle text.
        customTimeCount = CodeCountDownTimer(
            (60 * 1000).toLong(),
            1000,
            binding.loginGetVerificationCode,
            resources.getString(R.string.send_verification_code_time_last),
            resources.getString(R.string.login_get_verification_code)
        )

        // Both watchers re-read both fields because the enabled states depend on the pair; the
        // string passed to the lambda is not used.
        binding.loginNumber.bindAfterTextChanged {
            refreshLoginState(
                binding.loginNumber.text.toString(),
                binding.loginVerificationCode.text.toString()
            )
        }


        binding.loginVerificationCode.bindAfterTextChanged {
            refreshLoginState(
                binding.loginNumber.text.toString(),
                binding.loginVerificationCode.text.toString()
            )
        }
        binding.loginButton.setOnClickListener { onLoginClick(it) }
        binding.loginGetVerificationCode.setOnClickListener { onVerifyCodeClick(it) }
        binding.guestLoginButton.setOnClickListener { onGuestLoginClick(it) }
    }

    /**
     * Wraps only afterTextChanged; the other TextWatcher callbacks stay empty in
     * AfterTextChangedWatcher.
     */
    private fun EditText.bindAfterTextChanged(afterTextChanged: (String) -> Unit) {
        this.addTextChangedListener(AfterTextChangedWatcher(afterTextChanged))
    }

    private class AfterTextChangedWatcher(private val afterTextChanged: (String) -> Unit) : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            this.afterTextChanged.invoke(editable.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    override fun onDestroy() {
        Log.d("Login", "onDestroy...")
        // Cancelled before super.onDestroy so the countdown does not keep running after the
        // activity is destroyed.
        customTimeCount.cancel()
        super.onDestroy()
    }

    private fun ignoreResponse(roles: BaseResponse?) {}

    private fun refreshLoginState(phone: String, verificationCode: String) {
        // Login needs both trimmed fields non-empty; the send button needs a non-blank phone and
        // no running countdown, e.g. a phone field of two spaces keeps both buttons disabled.
        binding.loginButton.isEnabled = verificationCode.trim()
            .isNotEmpty() && phone.trim().isNotEmpty()
        binding.loginGetVerificationCode.isEnabled =
            (phone.trim().isNotEmpty() && !customTimeCount.isCounting())
    }

    private fun isPhoneFilled(phone: String): Boolean {
        // TextUtils.isEmpty is true only for null or zero length, so input made only of spaces
        // passes this check.
        return !TextUtils.isEmpty(phone)
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only request code 0 is handled, and Device.initOaid runs only when
        // PermissionUtils.isAllGranted accepts the results.
        if (requestCode == 0) {
            if (PermissionUtils.isAllGranted(
                    permissions,
                    grantResults
                )
            ) {
                Device.initOaid(this)
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun shouldSkipPwdCheck(): Boolean {
        // Answers the BaseActivity hook with a constant true for this screen.
        return true
    }
}
