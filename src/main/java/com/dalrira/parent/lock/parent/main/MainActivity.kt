/*
 * Hosts the parent app's main bottom-tab screen, but first sends the user to the guide or to
 * one-tap login and finishes if either step is still pending. Once past those checks, onCreate
 * starts the network layer, wires LiveData observers for device binding, unread notifications and
 * profile counts, builds the four tab fragments, and starts background syncs. Tab choice comes
 * from the launching or new intent's "index" and "subIndex" extras. Adding a device runs a camera
 * permission check, then a barcode scan whose result is handed to DeviceViewModel for binding.
 * App-lock password and pattern state from AppLockRepository is mirrored into ScreenStateHelper on
 * an IO coroutine.
 */
package com.dalrira.parent.lock.parent.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import com.google.zxing.client.android.CaptureActivity
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.common.CustomBottomTabWidget
import com.dalrira.parent.lock.parent.devices.DeviceViewModel
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.devices.info.Device
import com.dalrira.parent.lock.parent.devices.ui.BindingDeviceActivity
import com.dalrira.parent.lock.parent.guard.state.SyncStateHelper
import com.dalrira.parent.lock.parent.guard.ui.GuardFragment
import com.dalrira.parent.lock.parent.login.LoginRepository
import com.dalrira.parent.lock.parent.login.ShanYanManager
import com.dalrira.parent.lock.parent.notification.NotificationHelper
import com.dalrira.parent.lock.parent.notification.ui.NotificationCenterFragment
import com.dalrira.parent.lock.parent.ota.CotaManager
import com.dalrira.parent.lock.parent.profiles.ui.MemberViewModel
import com.dalrira.parent.lock.parent.profiles.ui.OtherSettingsActivity
import com.dalrira.parent.lock.parent.profiles.ui.ProfilesFragment
import com.dalrira.parent.lock.parent.usage.data.RemoteDataRepository
import com.dalrira.parent.lock.parent.usage.ui.view.DialogUtils
import com.dalrira.parent.lock.parent.usage.web.UsageWebFragment
import com.dalrira.parent.lock.parent.usage.web.UsageWebRepository
import com.dalrira.parent.lock.parent.util.ToastUtil
import lib.base.analytics.event.report.EventReporter
import app.family.analytics.sdk.event.StatisticsEvent
import com.dalrira.parent.lock.parent.main.ProcessStateManager
import com.dalrira.parent.lock.parent.util.ClickUtils
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.KeyValueStore
import com.dalrira.parent.lock.parent.util.Md5Util
import com.dalrira.parent.lock.parent.util.PermissionUtils
import com.dalrira.parent.lock.parent.util.ScreenStateHelper
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.util.ViewModelFactories
import com.dalrira.parent.lock.parent.base.BaseFragment
import com.dalrira.parent.lock.parent.common.StatusBarHelper
import com.dalrira.parent.lock.parent.main.AppLockRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.ArrayList

class MainActivity : BaseActivity() {
    private val TAG: String = "Parent-MainActivity"
    /**
     * Request code shared by startScanner and onActivityResult, so only scanner results are routed
     * to handleScanResult.
     */
    private val REQUEST_CODE_SCAN = 102
    /**
     * Request code for the camera permission prompt raised by onAddDeviceTabClicked and checked in
     * onRequestPermissionsResult.
     */
    private val REQUEST_CODE_PERMISSIONS = 1000
    var tabWidget: CustomBottomTabWidget? = null
    var exitDialog: QKAlertDialog? = null
    private val deviceViewModel by viewModels<DeviceViewModel> { ViewModelFactories.provideFactory() }
    /**
     * Filled in initView, and its order is the order handed to the tab widget's setupFragments.
     */
    val fragments: ArrayList<BaseFragment> = ArrayList()
    var profilesFragment: ProfilesFragment? = null

    private lateinit var memberViewModel: MemberViewModel

    /**
     * Null until initView has looked up tabWidget.
     */
    val currentTab: CustomBottomTabWidget.MenuTab?
        get() = tabWidget?.currentMenuTab

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideActionBar()
        setContentView(R.layout.activity_main)
        //需要设定权限的
        if (!KeyValueStore.getBoolean(this, "showed_set_permissions_require")) {
            val intent = Intent(this, GuideActivity::class.java)
            startActivity(intent)
            finish()
            return
        }

        // A user who is not logged in gets the one-tap login flow with request code 112. The
        // observer turns a login result of 1 into 2 before this activity finishes, and no
        // main-screen setup runs.
        if (!TimeUtil.isLogin()) {
            Logger.debug(TAG, "onCreate : start LoginActivity")
            ShanYanManager.getInstance().startOneKeyLogin(this, 112)
            ShanYanManager.getInstance().loginResult.observe(this@MainActivity, Observer {
                if (it != null && it == 1)
                    ShanYanManager.getInstance().loginResult.postValue(2)
            })
            finish()
            return
        }
        ParentApplication.getInstance().initNetFunctions()

        // init must run before initView, and initView before observeProfilesData. The
        // profile-count observer reads profilesFragment, which only initView creates, and with a
        // null fragment no observer is attached.
        init()
        initView()

        //监听未读消息数
        NotificationHelper.observeUnreadCount().asLiveData().observe(this@MainActivity, Observer {
            showUnReadCount(it)
        })
        ProcessStateManager.getInstance().startMonitoring()
        RemoteDataRepository.getInstance().pullAllData()
        LoginRepository.getInstance().updateDevice()
        RemoteDataRepository.getInstance().requestFresh(TimeUtil.getUserId())
        StatisticsEvent.init(ParentApplication.getInstance())
        StatisticsEvent.start(ParentApplication.getInstance())
        observeProfilesData()
        ProcessStateManager.getInstance().checkState()
        UsageWebRepository.getOrCreate().setActivityContext(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        selectTab(intent, true)
    }

    private fun observeProfilesData() {
        // A null bindCount counts as 0. For example, 0 or null hides the profile red dot and 3
        // shows it.
        profilesFragment?.run {
            countLiveData.observe(this@MainActivity,
                Observer { bindCount ->
                    if ((bindCount ?: 0) > 0) {
                        tabWidget?.run { profileRedDot }?.visibility = View.VISIBLE
                    } else {
                        tabWidget?.run { profileRedDot }?.visibility = View.GONE
                    }
                })
        }
    }

    /**
     * On a new intent without an "index" extra the current tab is left alone. On first launch a
     * missing index falls back to 0, the first tab, and the bar stays visible. Any nonzero index
     * calls setBottomBarHidden(true) first.
     */
    fun selectTab(intent: Intent?, isNewIntent: Boolean) {
        Logger.debug(TAG, "selectTab isNewIntent=$isNewIntent, intent=${intent?.toUri(0)}")
        if (isNewIntent && (intent?.hasExtra("index") != true)) return
        Logger.debug(TAG, "selectTab index=${intent?.getIntExtra("index", -1)}")
        val subIndex = intent?.getIntExtra("subIndex", 0) ?: 0
        intent?.getIntExtra("index", 0)?.let {
            if (it != 0) {
                setBottomBarHidden(true)
            }
            // The index wraps by the number of MenuTab values. For example, with four values,
            // index 5 selects the tab at position 1.
            CustomBottomTabWidget.MenuTab.values()[it % CustomBottomTabWidget.MenuTab.values().size]
        }?.let {
            tabWidget?.selectFragment(it, subIndex)
        }
    }

    private fun init() {
        // A true "login" extra skips loading the bound-device list on this start.
        val showLoginPage = intent.getBooleanExtra("login", false)
        Logger.debug(TAG, "init : $showLoginPage")
        if (!showLoginPage) {
            deviceViewModel.loadMainBindDeviceList()
        }

        initAppLockCallbacks()
        deviceViewModel.bindListStatusLiveData.observe(this, Observer {
            // Status 4097 finishes every other activity except BindingDeviceActivity and then
            // opens that binding screen.
            if (it != null && it == 4097) {
                ParentApplication.getInstance().finishAllExcept(BindingDeviceActivity::class.java)
                startActivity(Intent(this, BindingDeviceActivity::class.java))
            }
        })

        Device.initOaid(this)

        memberViewModel = ViewModelProvider(this).get(MemberViewModel::class.java)

        deviceViewModel.bindResultLiveData.observe(this@MainActivity, Observer {
            it?.run {
                Logger.debug(TAG, "bindResult = $this")
                // Status 1 shows the bind result dialog and posts null, so a later re-observation
                // does not show it again. Status 2 goes straight to unbindCurrentMember.
                if (status == 1) {
                    DialogUtils.showBindResult(this@MainActivity, this)
                    deviceViewModel.bindResultLiveData.postValue(null)
                } else if (status == 2) {
                    unbindCurrentMember()
                }
            }
        })

        DeviceHelper.messageLiveData.observe(this@MainActivity, Observer {
            // A message with bt 1003 replaces any open dialog with the bind-permission dialog and
            // clears the pending bind result.
            if (it?.bt == 1003) {
                DialogUtils.dismissDialog()
                showBindDeviceDialog(this@MainActivity)
                deviceViewModel.bindResultLiveData.postValue(null)
            }
        })
    }

    /**
     * When the activity cannot host a dialog (null, destroyed or finishing), unbindCurrentMember
     * runs at once. Otherwise it runs only after the user taps the non-cancelable dialog's button,
     * so both paths lead to the same follow-up.
     */
    fun showBindDeviceDialog(activity: Activity?) {
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            unbindCurrentMember()
            return
        }
        QKAlertDialog.Builder(activity)
            .setTitle(R.string.hint)
            .setMessage(R.string.bind_device_allow)
            .setPositiveButton(R.string.i_know
            ) { _, _ -> unbindCurrentMember() }
            .setCancelable(false)
            .show()
    }

    private fun initView() {

        val contentView = findViewById<View>(android.R.id.content)
        (contentView as FrameLayout).setPadding(0, 0, 0, 0)
        tabWidget = findViewById(R.id.tabWidget)
        fragments.add(UsageWebFragment())
        fragments.add(GuardFragment())
        fragments.add(NotificationCenterFragment())
        profilesFragment = ProfilesFragment()
        // Kept in a field as well as the list so that observeProfilesData can reach its
        // countLiveData.
        fragments.add(profilesFragment!!)
        tabWidget?.setupFragments(
            supportFragmentManager,
            fragments, this
        )

        // Called with isNewIntent false, so the launching intent picks the starting tab even
        // without an "index" extra.
        selectTab(intent, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only successful results that carry data are dispatched; anything else returns right
        // here.
        if (Activity.RESULT_OK != resultCode || null == data) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_SCAN -> handleScanResult(data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun handleScanResult(data: Intent) {
        // Expects the extras to hold a "SCAN_RESULT" string. A missing bundle or key throws
        // NullPointerException at the !! operator.
        val intentResult = data.extras!!
        val url = intentResult.getString("SCAN_RESULT")!!
        val deviceVm = deviceViewModel
        deviceVm.applyBindingByUrl(url)
    }

    fun unbindCurrentMember() {
        // Does nothing unless a user id greater than 0 is stored. Otherwise it refreshes the
        // parents list, opens the binding device detail, clears the pending device message and
        // calls interruptShowDialog(false).
        if (TimeUtil.getUserId() > 0) {
            memberViewModel.getParents()
            OtherSettingsActivity.openBindingDeviceDetail()
            DeviceHelper.messageLiveData.value = null
            CotaManager.sharedInstance.interruptShowDialog(false)
        }
    }

    override fun onBackPressed() {
        // The focused fragment handles back first, and only when it does not report true is the
        // exit dialog shown.
        if (tabWidget?.onFragmentBackPressed() != true) {
            showLogoutDialog()
        }
    }

    // showLogoutDialog 显示登出App dialog
    fun showLogoutDialog() {
        val builder = QKAlertDialog.Builder(this).also {
            // Confirming marks the screen lock as unverified, finishes every other activity and
            // then this one. Cancel and an outside touch just close the dialog.
            it.setPositiveButton(R.string.ok) { _, _ ->
                val stateHelper = ScreenStateHelper
                stateHelper.setVerified(false)
                ParentApplication.getInstance().finishAllExcept(MainActivity::class.java)
                finish()
            }
            it.setNegativeButton(R.string.cancel) { _, _ -> }
        }
        exitDialog = builder.create()
        exitDialog?.setTitle(R.string.log_out)
        exitDialog?.setMessage(getString(R.string.sure_to_exit_app))
        exitDialog?.setCanceledOnTouchOutside(true)
        exitDialog?.show()
    }

    fun showUnReadCount(unReadCount: Int) {
        Logger.debug(TAG, "showUnReadCount unReadCount=$unReadCount")
        val notificationIcon = tabWidget?.notificationIcon
        if (notificationIcon != null) {
            // A positive count is shown as text on the tab badge. Zero or below hides the badge
            // and cancels all notifications, if the application's notificationUtil exists.
            if (unReadCount > 0) {
                notificationIcon.text = unReadCount.toString()
                notificationIcon.visibility = View.VISIBLE
            } else {
                notificationIcon.visibility = View.GONE
                val notificationUtil = ParentApplication.getInstance().notificationUtil
                notificationUtil?.cancelAllNotifications()
            }
        }
    }

    private fun startScanner() {
        val scanIntent = Intent(this, CaptureActivity::class.java)
        // The SCAN action is the zxing CaptureActivity intent action. Its result comes back
        // through onActivityResult under REQUEST_CODE_SCAN.
        scanIntent.action = "com.google.zxing.client.android.SCAN"
        startActivityForResult(scanIntent, REQUEST_CODE_SCAN)
    }

    fun onAddDeviceTabClicked(from: CustomBottomTabWidget.MenuTab) {
        // A fast double click is ignored entirely, including the analytics event.
        if (ClickUtils.isFastDoubleClick()) return

        // Without camera permission this only raises the prompt, and the scanner starts later from
        // onRequestPermissionsResult. The click event is reported either way, tagged with the tab
        // it came from.
        if (!PermissionUtils.hasPermissions(this, arrayOf(Manifest.permission.CAMERA))) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CODE_PERMISSIONS)
        } else {
            startScanner()
        }

        val properties = Bundle()
        properties.putString("from", from.name)
        EventReporter.onEvent(this, "ev_click_add_device_tab", properties)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // The permission state is checked again directly rather than read from grantResults.
            // When it is still denied and Android would not show a rationale, the refusal toast is
            // shown; when it is granted, scanning starts.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (!shouldShowRequestPermissionRationale(
                        Manifest.permission.CAMERA
                    )
                ) {
                    ToastUtil.showToast(
                        this,
                        R.string.permission_refuse
                    )
                }
            } else {
                startScanner()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun initAppLockCallbacks() {
        // The callback's work runs on an IO coroutine. A null result leaves the local lock state
        // untouched.
        AppLockRepository.getInstance().getPassword {
            @Suppress("EXPERIMENTAL_API_USAGE")
            GlobalScope.launch(Dispatchers.IO) {
                it?.run {
                    Logger.debug(TAG, "getPassword $this")
                    val stateHelper = ScreenStateHelper
                    val localPwd = stateHelper.getPassword()
                    Logger.debug(TAG, "getPassword localPwd isEmpty=${TextUtils.isEmpty(localPwd)} ")
                    // A non-empty server password that differs from the local one is adopted: the
                    // lock is enabled, the new password is stored, and the lock is marked
                    // unverified.
                    if (!TextUtils.isEmpty(screenPassword)) {
                        if (!TextUtils.equals(
                                screenPassword,
                                localPwd
                            )
                        ) {
                            stateHelper.setPasswordEnabled(true)
                            stateHelper.setPassword(screenPassword!!)
                            stateHelper.setVerified(false)
                            @Suppress("EXPERIMENTAL_API_USAGE")
                            GlobalScope.launch(Dispatchers.Main) {
                                super.onResume()
                            }
                        }
                    } else {
                        //加密pwd
                        if (!TextUtils.isEmpty(localPwd) && localPwd!!.length < 20) {
                            val md5Pwd = Md5Util.md5(localPwd)
                            AppLockRepository.getInstance().savePassword(
                                md5Pwd
                            ) {
                                it?.run {
                                    Logger.debug(
                                        TAG,
                                        "getPassword savePassword $code $message"
                                    )
                                }
                            }
                        } else {
                            Logger.debug(TAG, "getPassword no pwd")
                            stateHelper.setPasswordEnabled(false)
                            stateHelper.setPassword("")
                        }
                    }
                }
            }
        }
        AppLockRepository.getInstance().getPattern {
            @Suppress("EXPERIMENTAL_API_USAGE")
            GlobalScope.launch(Dispatchers.IO) {
                it?.run {
                    Logger.debug(TAG, "getPattern $this")
                    // Only a patternSwitch value of 1 enables the pattern lock; any other value
                    // disables it.
                    ScreenStateHelper.setPatternEnabled(
                        patternSwitch.toInt() == 1
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        StatusBarHelper(this).refresh()
        val notificationUtil = ParentApplication.getInstance().notificationUtil
        if (notificationUtil != null) {
            // Resets the launcher badge count to 0 each time the screen resumes.
            notificationUtil.updateLauncherBadge(
                ParentApplication.getInstance().applicationContext,
                0
            )
        }
        // Runs on every resume, after the status bar refresh and badge reset.
        SyncStateHelper.getInstance().checkIfNeedQuery()
    }

    /**
     * The override is empty and does not call super, so nothing is written to either bundle.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        // 不保存实例状态
    }

    fun setBottomBarHidden(hidden: Boolean) {
        // The hidden flag is passed straight through to setTabBarVisible.
        tabWidget?.setTabBarVisible(hidden)
    }
}
