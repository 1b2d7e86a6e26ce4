/*
 * Lets a parent bind a child device by scanning a QR code, or instead enter guest mode, log out or
 * share via WeChat. onCreate wires the buttons and calls observeViewModels. A scan goes from
 * onScanButtonClick to startScan, which asks for camera permission (request 1000) or opens
 * CaptureActivity (request 0x66); onActivityResult then passes the code text to
 * deviceViewModel.applyBindingByUrl. Outcomes return through deviceViewModel.bindResultLiveData
 * and the shared DeviceHelper.messageLiveData, and both can lead to logoutAndFinish. The WeChat
 * callbacks onReq and onResp only log.
 */
package com.dalrira.parent.lock.parent.devices.ui

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider

import com.google.zxing.client.android.CaptureActivity
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.devices.DeviceViewModel
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.login.LoginRepository
import com.dalrira.parent.lock.parent.login.LoginViewModel
import com.dalrira.parent.lock.parent.main.MainActivity
import com.dalrira.parent.lock.parent.profiles.ui.MemberViewModel
import com.dalrira.parent.lock.parent.profiles.ui.OtherSettingsActivity
import com.dalrira.parent.lock.parent.profiles.ui.SettingAccountActivity
import com.dalrira.parent.lock.parent.usage.ui.view.DialogUtils
import com.dalrira.parent.lock.parent.util.ShareUtils
import com.dalrira.parent.lock.parent.util.ToastUtil
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import com.dalrira.parent.lock.parent.util.AppConfig2 as AppConfig
import com.dalrira.parent.lock.parent.util.ViewModelFactories
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.databinding.ActivityBindingDeviceBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BindingDeviceActivity : BaseActivity(), IWXAPIEventHandler {
    companion object {
        val TAG = "BindingDeviceActivity"
    }

    private val deviceViewModel: DeviceViewModel by viewModels {
        ViewModelFactories.deviceFactory()
    }

    private val loginViewModel: LoginViewModel by viewModels {
        ViewModelFactories.loginFactory()
    }

    /**
     * Holds this Activity once onCreate runs; the dialogs, popup and share calls take it as their
     * host.
     */
    private lateinit var activity: Activity
    private lateinit var memberViewModel: MemberViewModel
    private lateinit var binding: ActivityBindingDeviceBinding
    override fun shouldHideTitleBar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
        binding = ActivityBindingDeviceBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        hideActionBar()
        activity = this@BindingDeviceActivity
        // Built with the default provider, unlike the two factory-backed view models above, so
        // MemberViewModel needs a constructor that provider can call.
        memberViewModel = ViewModelProvider(this)[MemberViewModel::class.java]
        val guide: TextView = findViewById(R.id.tv_bind_tips_1)
        guide.text = Html.fromHtml(resources.getString(R.string.device_binding_tips_1))
        findViewById<Button>(R.id.scan_btn_enter).setOnClickListener { onScanButtonClick(it) }
        binding.topbarBack.setOnClickListener { onBackButtonClick(it) }
        binding.topbarMenu.setOnClickListener { onMoreButtonClick(it) }
        // Guests get no menu, so they cannot reach logout or account settings.
        if(AppConfig.isGuestMode()){
            binding.topbarMenu.visibility = View.GONE
        }else{
            binding.topbarMenu.visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_bind_tips_yindao).setOnClickListener {onShareClick(it)}
        binding.loadingLayout.loadingContainer.visibility = View.GONE
        findViewById<TextView>(R.id.guest_mode).setOnClickListener {onGuestModeClick(it)}
        observeViewModels()
        BaseActivity.setupStatusBar(this, 1)
    }

    fun handleScanResult(data: Intent) {
        // Expects the scanner's extras to hold a SCAN_RESULT string; if the extras are missing,
        // the `!!` throws, and if the key is missing, the cast to String throws.
        val bundle = data.extras!!
        val scanResult = bundle.getString("SCAN_RESULT") as String
        Logger.log(TAG, "bundle:$bundle" + "scanResult:" + scanResult)
        deviceViewModel.applyBindingByUrl(scanResult)
    }

    fun logoutAndFinish(isFromMg: Boolean) {
        // Does nothing unless a child id above zero is stored, so a failed bind leaves the screen
        // open.
        if (TimeUtil.getChildId() > 0) {
            OtherSettingsActivity.openBindingDeviceDetail(isFromMg)
            // Clears the shared message so that a later observer of messageLiveData does not get
            // the same message again, because LiveData replays its last value.
            DeviceHelper.messageLiveData.value = null
            finish()
        }
    }

    fun showBindDeviceDialog(activity: Activity?) {
        // With no usable host window, the dialog is skipped and the flow goes straight to
        // logoutAndFinish(false).
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            logoutAndFinish(false)
            return
        }
        // Not cancelable, so the only way out is the positive button, which also calls
        // logoutAndFinish(false).
        QKAlertDialog.Builder(activity)
                .setTitle(R.string.hint)
                .setMessage(R.string.bind_device_allow)
                .setPositiveButton(R.string.i_know) { _: DialogInterface, _: Int -> logoutAndFinish(false) }
                .setCancelable(false)
                .show()
    }

    private fun showLoading(isShow: Boolean) {
        binding.loadingLayout.loadingContainer.visibility = if (isShow) View.VISIBLE else View.GONE
        binding.loadingLayout.loadingText.visibility = if (isShow) View.VISIBLE else View.GONE
        binding.loadingLayout.loadingText.text = getString(R.string.guest_login_loading)
    }

    fun showLogoutDialog() {
        val builder = QKAlertDialog.Builder(this)
                .setTitle(R.string.exit_logout_title)
                .setMessage(R.string.exit_login_ensure)
                .setPositiveButton(R.string.exit_logout, DialogInterface.OnClickListener { dialogInterface: DialogInterface, i: Int ->
                    if (ParentApplication.checkNetworkUnavailable()) {
                        return@OnClickListener
                    }
                    // Removes earlier observers first, so repeated confirmations do not stack
                    // observers that would each call logout.
                    LoginRepository.getInstance().unbindResult.removeObservers(this@BindingDeviceActivity)
                    // Only a result of 0 logs out; other values and null are ignored.
                    LoginRepository.getInstance().unbindResult.observe(this@BindingDeviceActivity) { aResult ->
                        if (aResult != null && aResult == 0) {
                            ParentApplication.logout(false)
                        }
                    }
                    LoginRepository.getInstance().unbind()
                })
                .setNegativeButton(R.string.cancel, null)
        builder.setType(0)
        builder.show()
    }

    private fun startScan() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // The request code 1000 is matched in onRequestPermissionsResult, which calls
            // startScan again once permission is granted.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 1000)
        } else {
            val intent = Intent(this, CaptureActivity::class.java)
            intent.action = "com.google.zxing.client.android.SCAN"
            // 0x66 is the request code that onActivityResult checks before it reads the scan
            // result.
            startActivityForResult(intent, 0x66)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result that carries data is handled; any other request code is passed
        // to the superclass unchanged.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 0x66) {
                handleScanResult(data)
            }
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onReq(req: BaseReq?) {
        Logger.log(
                TAG, "onReq: openId="
                + req?.transaction
                + " openId="
                + req?.transaction
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 1000) {
            // Reads the current permission state rather than grantResults. The toast appears only
            // when the system will not show a rationale, for example after the user has chosen not
            // to be asked again.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    ToastUtil.showToast(this, R.string.permission_refuse)
                }
            } else {
                startScan()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResp(resp: BaseResp?) {
        Logger.log(
            TAG, "onResp: openId=" + resp?.openId + " transaction=" + resp?.transaction
                    + " errCode=" + resp?.errCode + " errStr=" + resp?.errStr + " "
        )
        // 19: launch mini program response
        if (resp != null && resp.type == 19 && resp is WXLaunchMiniProgram.Resp) {
            Logger.log(TAG, "onResp: extraData=" + resp.extMsg + " ")
        }
    }

    private fun observeViewModels() {
        // Collects the device flow on the IO dispatcher and switches to Main for each non-empty
        // list before reading the bind status LiveData.
        lifecycleScope.launch(Dispatchers.IO) {
            DeviceHelper.deviceFlow.collect { list ->
                Logger.log(TAG, "bindDevicesObserve list = $list")
                if (list.isNotEmpty()) {
                    launch(Dispatchers.Main) {
                        val bindState =
                            deviceViewModel.bindStatusLiveData.value?.toInt()
                    }
                }
            }
        }
        // A message with bt 1003 refreshes the matching member for the stored child id, closes any
        // open alert, shows the bind dialog, and sets the bind result to null, which the observer
        // below ignores.
        DeviceHelper.messageLiveData.observe(this) { message ->
            if (message != null && message.bt == 1003) {
                memberViewModel.postMatchingMember(TimeUtil.getChildId())
                DialogUtils.dismissAlertDialog()
                showBindDeviceDialog(activity)
                deviceViewModel.bindResultLiveData.postValue(null)
            }
        }
        deviceViewModel.bindResultLiveData.observe(this) { bindResult ->
            if (bindResult != null) {
                Logger.log(TAG, "bindDevicesObserve bindResult = ${bindResult.adminPhone}")
                // Status 1 shows the result dialog and then clears the value, so it is not shown
                // again when the observer attaches again. Status 2 records the returned childId
                // and leaves via logoutAndFinish(true). Any other status is ignored.
                if (bindResult.status == 1) {
                    DialogUtils.showBindResult(activity, bindResult)
                    deviceViewModel.bindResultLiveData.postValue(null)
                } else if (bindResult.status == 2) {
                    memberViewModel.postMatchingMember(bindResult.childId)
                    logoutAndFinish(true)
                }
            }
        }
        deviceViewModel.loadMainBindDeviceList()
        // Reacts to every login emission without looking at baseResponse. It hides the loading
        // view and overwrites the shared unbindResult with 1, which the logout observer ignores.
        // It then opens MainActivity with the "login" flag only when a child id above zero is
        // stored.
        loginViewModel.getLoginResult().observe(this) { baseResponse ->
            memberViewModel.getParents()
            showLoading(false)
            val bindDevices = TimeUtil.getChildId() >0
            LoginRepository.getInstance().unbindResult.postValue(1)
            Logger.log(TAG, "onLoginSuccess haveDevice = $bindDevices")
            if (bindDevices) {
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("login", true)
                startActivity(intent)
                finish()
            }
        }
    }

    private fun onScanButtonClick(view:View){
        // In guest mode a guest dialog appears in place of the camera flow.
        if(AppConfig.isGuestMode()){
            DialogUtils.showGuestDialog(this)
        }else{
            startScan()
        }
    }

    fun onBackButtonClick(view: View){
        finish()
    }

    private fun onMoreButtonClick(view: View){
        val popupList = arrayListOf(getString(R.string.exit_login),
            getString(R.string.profile_setting_login_off))
        // The menu button toggles the popup: a second tap closes it.
        if(DialogUtils.isPopupShowing()) DialogUtils.dismissPopupWindow()
        else {
            DialogUtils.showBindingPopupWindow(activity,binding.topbarMenu,popupList,true) {parent, view, pos, id ->
                    Logger.log(TAG, "onCreate: showBindingPopupWindow $pos")
                    // Item 0 is the logout entry and any other index opens account settings with
                    // 2. The popup closes after either choice.
                    if (pos == 0) {
                        showLogoutDialog()
                    } else {
                        SettingAccountActivity.launch(ParentApplication.context, 2)
                    }
                    DialogUtils.dismissPopupWindow()
            }
        }
    }

    private fun onShareClick(view:View){
        ShareUtils.openWeixin(activity)
    }

    private fun onGuestModeClick(view: View){
        // The loading view stays visible until the login result observer in observeViewModels
        // hides it.
        showLoading(true)
        loginViewModel.loginGuest("bind")
    }
}
