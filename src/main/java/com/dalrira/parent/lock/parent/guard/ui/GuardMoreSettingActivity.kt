/*
 * Serves one settings screen for several guard features, chosen by the integer "destination" extra
 * (100 to 107), each backed by its own GuardSettingViewModel subclass. onCreate picks the view
 * model first, then initData registers observers on its switch-result, status and data LiveData,
 * and initView wires the switch and per-destination extras. A user toggle updates status at once,
 * then goes through the Handler, which after a delay shows loading and calls
 * viewModel.changeStatus; the observed switch result then drives toasts, rollback and persistence.
 * Destination 105 also goes through ChildPhoneNumberActivity (request code 1) and a persisted
 * "waiting_sms_result" flag, while sync indicators come from the shared SyncStateHelper.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.guard.state.SyncStateHelper
import com.dalrira.parent.lock.parent.http.bean.InstallAppType
import com.dalrira.parent.lock.parent.profiles.ui.VipWebViewActivity
import com.dalrira.parent.lock.parent.smscmd.ChildPhoneNumberActivity
import com.dalrira.parent.lock.parent.util.ToastUtil
import com.dalrira.parent.lock.parent.util.NetworkUtils as NetworkUtil
import com.dalrira.parent.lock.parent.util.AppConfig2 as AppConfig
import com.dalrira.parent.lock.parent.Constants
import com.dalrira.parent.lock.parent.databinding.ActivityGuardMoreSettingBinding
import com.dalrira.parent.lock.parent.databinding.DialogGuardSmsFailBinding

import com.dalrira.parent.lock.parent.guard.ui.CallInListView
import com.dalrira.parent.lock.parent.guard.ui.GuardSettingViewModel
import com.dalrira.parent.lock.parent.guard.ui.InstallAppListView
import com.dalrira.parent.lock.parent.util.KeyValueStore
import com.dalrira.parent.lock.parent.util.Logger
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GuardMoreSettingActivity : BaseActivity() {
    /**
     * Read once from the "destination" extra; -1 when the extra is absent, which matches no branch
     * below.
     */
    var destination = 0
    lateinit var binding: ActivityGuardMoreSettingBinding
    lateinit var viewModel: GuardSettingViewModel

    private var listAdapter: CallInListView? = null
    /**
     * Set when destination 104 switches itself on, so the next list from getData gets installMode
     * = 1 on every item and is pushed once through updateInstallMode, then cleared.
     */
    private var installModePending = false
    /**
     * Reset by refreshData; keeps the 104 auto-enable in the status observer to at most once per
     * refresh even if status emits again.
     */
    private var dataRefreshed = false

    private var retryDialog: QKAlertDialog? = null
    /**
     * True only from a switch-on picker launch until its result, so a cancelled picker can roll
     * the switch back; launches from the retry dialog or the number view leave it false.
     */
    private var waitingSmsResult = false
    private var closeSmsDialog: QKAlertDialog? = null

    /**
     * 1 means on, 0 means off; Delegates.notNull throws if read before initData assigns it.
     */
    var status: Int by Delegates.notNull()

    val delayMessageWhat = 1000

    /**
     * Debounce for switch changes: each toggle removes any pending message and reposts it, so taps
     * within 500 ms result in a single changeStatus call with the latest status. Returning true
     * marks the message handled.
     */
    val handler = Handler { message ->
        when (message.what) {
            delayMessageWhat -> {
                showLoadingProgress(true)
                viewModel.changeStatus(status)
            }
        }
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent == null) {
            finish()
        }
        binding = ActivityGuardMoreSettingBinding.inflate(layoutInflater)
        this.setContentView(binding.root)
        destination = intent.getIntExtra("destination", -1)
        // Must run before setCustomTitle, initData and initView, which all read viewModel.
        initViewModel(destination)
        setCustomTitle(viewModel.headTitle())
        initData()
        initView()
    }

    override fun onResume() {
        super.onResume()
        // 每次进入设置页刷新拉取
        when (destination) {
            // 102 and 104 load in onResume instead of initData, so they reload each time the
            // screen returns to the foreground without loading twice on first start.
            102, 104 -> refreshData()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the one launchPhoneNumberPicker uses.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    val phoneNumber = data.getStringExtra("child_phone_num")
                    // The number is posted to the data LiveData from the IO thread, then the UI
                    // update and changeStatus(1) run on Main; this path calls changeStatus
                    // directly, without the Handler delay.
                    lifecycleScope.launch(Dispatchers.IO) {
                        Logger.debug("TimeSettingActivity", "set phone: $phoneNumber")
                        viewModel.getData().postValue(phoneNumber)
                        lifecycleScope.launch(Dispatchers.Main) {
                            binding.switchView.setCheckedState(true)
                            status = 1
                            binding.phoneNumberView.visibility = View.VISIBLE
                            viewModel.changeStatus(status)
                        }
                    }
                }
            } else {
                // Only a picker opened by switching on undoes the switch; number edits and retries
                // keep the current state.
                if (waitingSmsResult) {
                    status = 0
                    binding.switchView.setCheckedState(false)
                    binding.phoneNumberView.visibility = View.GONE
                }
            }
            // Cleared for every result code of request 1.
            waitingSmsResult = false
        }
    }

    fun initData() {
        // Seeds status before any observer fires; observers bound to this activity deliver values
        // only once it is started.
        status = viewModel.initialStatus()

        // Reacts to the result of changeStatus (true on success). For 104 it only persists status;
        // other destinations hide the loading view first.
        viewModel.getSwitchResult().observe(this) {
            if (destination == 104) {
                viewModel.saveStatus(status)
            } else {
                showLoadingProgress(false)
                if (it) {
                    refreshSwitchState()

                    // Toast rules on success: 105 toasts only on close, 103 and 106 toast both
                    // ways, the rest toast only when SyncStateHelper reports supported as false.
                    if (destination == 105) {
                        if (status == 0) {
                            ParentApplication.showToast(R.string.switch_close_success)
                        }
                    } else if (destination == 103 || destination == 106 || !SyncStateHelper.getOrCreateInstance().supported) {
                        ParentApplication.showToast(if (status == 1) R.string.switch_open_success else R.string.switch_close_success)
                    }

                    viewModel.saveStatus(status)
                } else {
                    // For 105 a failed result is read with getSmsResult: 0 or 2 turn the switch
                    // off and offer a retry, 1 reports open success. Example: result 2 sets status
                    // 0, hides the number, shows the retry dialog and, since 2 >= 0, clears the
                    // waiting flag; a negative result switches the UI off but keeps the flag.
                    if (destination == 105) {
                        binding.switchView.showSyncState(false, true)
                        val result = viewModel.getSmsResult()
                        when (result) {
                            0, 2 -> {
                                status = 0
                                binding.switchView.setCheckedState(false)
                                binding.phoneNumberView.visibility = View.GONE

                                showRetrySmsDialog()
                            }
                            1 -> {
                                ParentApplication.showToast(R.string.switch_open_success)
                            }
                        }
                        if (result >= 0) {
                            KeyValueStore.getInstance().putBoolean("waiting_sms_result", false)
                        } else {
                            status = 0
                            binding.switchView.setCheckedState(false)
                            binding.phoneNumberView.visibility = View.GONE
                        }
                        // Leaves early so 105 never reaches the network toast below.
                        return@observe
                    } else if (destination == 106) {
                        if (status == 0) {
                            ParentApplication.showToast(R.string.switch_close_fail)
                        } else {
                            ParentApplication.showToast(R.string.switch_open_fail)
                        }
                        // Puts the switch back to the state before the failed change: a failed
                        // attempt with status 1 calls updateSwitchUi(false), restoring status 0
                        // and the closed text.
                        updateSwitchUi(status == 0)
                    }

                    // Any non-105 failure also toasts when no network is available.
                    if (!NetworkUtil.isNetworkAvailable(ParentApplication.instance.applicationContext)) {
                        ToastUtil.showToastText(
                            ParentApplication.instance.applicationContext,
                            ParentApplication.instance.applicationContext.getString(R.string.no_network)
                        )
                    }
                }
            }
        }

        // Status loaded from the view model wins over the local value and is persisted when it
        // differs.
        viewModel.getStatusData().observe(this) {
            if (status != it) {
                status = it
                viewModel.saveStatus(status)
            }
            binding.switchView.setCheckedState(status == 1)
            when (destination) {
                104 -> {
                    // 104 switches itself on when the loaded status is off, once per refresh;
                    // installModePending makes the next data emission mark every app with mode 1.
                    if (1 != status && !dataRefreshed) {
                        installModePending = true
                        dataRefreshed = true
                        status = 1
                        binding.switchView.setCheckedState(true)
                        viewModel.changeStatus(1)
                    }
                }
                105 -> {
                    // The flag persists across visits: with status 1 it is cleared unless the SMS
                    // result is 0; with status 0 it is cleared and a retry offered only when the
                    // result is 2.
                    val waitingResult = KeyValueStore.getInstance().getBoolean("waiting_sms_result", false)
                    val result = viewModel.getSmsResult()
                    if (status == 1) {
                        binding.phoneNumberView.visibility = View.VISIBLE
                        if (waitingResult && result != 0) {
                            KeyValueStore.getInstance().putBoolean("waiting_sms_result", false)
                        }
                    } else {
                        binding.phoneNumberView.visibility = View.GONE
                        if (waitingResult && result == 2) {
                            showRetrySmsDialog()
                            KeyValueStore.getInstance().putBoolean("waiting_sms_result", false)
                        }
                    }
                }
                106 -> {
                    if (status == 1) {
                        binding.descriptionText.text = getString(R.string.photo_to_answer_switch_open)
                    } else {
                        binding.descriptionText.text = getString(R.string.photo_to_answer_switch_close)
                    }
                }
            }
        }

        // Null hides both the list and the number for every destination; otherwise the value is a
        // list for 102 and 104 and a phone number String for 105.
        viewModel.getData().observe(this) {
            if (it == null) {
                binding.listDataView.visibility = View.GONE
                binding.phoneNumberView.visibility = View.GONE
            } else {
                if (destination == 102) {
                    binding.listDataView.visibility = View.VISIBLE
                    // The 102 adapter is created and attached once, then reused for later
                    // emissions.
                    if (listAdapter == null) {
                        listAdapter = CallInListView()
                        listAdapter!!.attach(binding.listDataView)
                    }
                    listAdapter!!.setData(it as List<*>)
                    updateListVisibility()
                } else if (destination == 104) {
                    val list = it as List<InstallAppType>
                    if (installModePending) {
                        for (app in list) {
                            app.installMode = 1
                        }
                    }
                    // Unlike 102, a new adapter is created and attached on every emission.
                    val installAppManagerAdapter = InstallAppListView()
                    binding.listDataView.visibility = View.VISIBLE
                    installAppManagerAdapter.attach(this, binding.listDataView)
                    installAppManagerAdapter.setData(list)
                    if (installModePending) {
                        installAppManagerAdapter.updateInstallMode(list, true)
                        installModePending = false
                    }
                } else if (destination == 105) {
                    binding.phoneNumberView.setResult(it as String)
                }
            }
        }

        if (destination == 102 || destination == 104) {
            //在resume中拉取
        } else {
            refreshData()
        }
    }

    fun initView() {
        binding.descriptionText.text = viewModel.headDescription()
        binding.switchView.setTitle(viewModel.getSwitchTitle())
        binding.switchView.setCheckedState(status == 1)
        // Runs on every switch change. For 100 and 102 the destination's bid is removed from
        // SyncStateHelper before the indicator is re-read.
        binding.switchView.setOnCheckedChangedL { _, isChecked ->
            val bid = when(destination) {
                100 -> "100700"
                102 -> "101500"
                else -> ""
            }
            if (bid.isNotEmpty()) {
                SyncStateHelper.getOrCreateInstance().removeBid(bid)
            }
            refreshSwitchState()

            // Status is updated before any branch so dialogs, the Handler and list visibility all
            // see the new value.
            status = if (isChecked) 1 else 0
            // 105 skips the debounce: switching on waits for the picker result, switching off
            // waits for the confirmation dialog.
            if (destination == 105) {
                if (isChecked) {
                    val number = (viewModel.getData()?.value as String?) ?: ""

                    waitingSmsResult = true
                    launchPhoneNumberPicker(number)

                    binding.phoneNumberView.visibility = View.VISIBLE
                } else {
                    binding.phoneNumberView.visibility = View.GONE

                    showCloseSmsDialog()
                }
                return@setOnCheckedChangedL
            } else if (destination == 106) {
                if (isChecked) {
                    binding.descriptionText.text = getString(R.string.photo_to_answer_switch_open)
                } else {
                    binding.descriptionText.text = getString(R.string.photo_to_answer_switch_close)
                }
            }
            updateListVisibility()

            // Restart the 500 ms delay so only the last toggle reaches changeStatus.
            handler.removeMessages(delayMessageWhat)
            handler.sendEmptyMessageDelayed(delayMessageWhat, 500L)
        }

        when (destination) {
            100 -> {
                setYanShiVideoType(AppConfig.getYanShiVideoType())
            }
            103 -> {
                binding.tipLayout.tipView.visibility = View.VISIBLE
            }
            102 -> {
                val icon = R.drawable.ic_yiwen
                // Help icon for 102 opens the instructions page in VipWebViewActivity; a failed
                // launch is only logged.
                setRightButtonIcon(icon) {
                    try {
                        val intent = Intent()
                        intent.setClass(this@GuardMoreSettingActivity, VipWebViewActivity::class.java)
                        intent.putExtra("url", Constants.instructionsUrl())
                        startActivity(intent)
                    } catch (e: Exception) {
                        Logger.error("TimeSettingActivity", "start instructions web ", e)
                    }
                }
            }
        }

        // 104 hides the header and description and moves the list to the top; the cast requires
        // the list's parent to be a RelativeLayout.
        if (destination == 104) {
            binding.headerView.visibility = View.GONE
            binding.descriptionText.visibility = View.GONE
            (binding.listDataView.layoutParams as RelativeLayout.LayoutParams).topMargin = 0
        } else if (destination == 106) {
            if (status == 1) {
                binding.descriptionText.text = getString(R.string.photo_to_answer_switch_open)
            } else {
                binding.descriptionText.text = getString(R.string.photo_to_answer_switch_close)
            }
        }

        binding.phoneNumberView.setOnClickListener {
            // Reopens the picker with the current number; waitingSmsResult stays false, so
            // cancelling leaves the switch as it is.
            launchPhoneNumberPicker((viewModel.getData().value as String?) ?: "")
        }

        // Re-render the sync indicator whenever the helper reports a successful sync or becomes
        // ready.
        SyncStateHelper.getOrCreateInstance().syncSuccessLiveData.observe(this) {
            refreshSwitchState()
        }
        SyncStateHelper.getOrCreateInstance().readyLiveData.observe(this) {
            refreshSwitchState()
        }
        refreshSwitchState()
    }

    /**
     * Built once and reused; shown again only when not already showing. Retry reopens the picker
     * with the current number, and the dialog cannot be dismissed by back or outside taps.
     */
    fun showRetrySmsDialog() {
        if (retryDialog == null) {
            val margin = resources.getDimensionPixelSize(R.dimen.layout_margin)
            val padding = resources.getDimensionPixelSize(R.dimen.app_more_category_desc_margin_top)
            val bind = DialogGuardSmsFailBinding.inflate(layoutInflater)
            retryDialog = QKAlertDialog.Builder(this)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.guard_sms_fail_retry) { _, _ ->
                    val number = (viewModel.getData().value as String?) ?: ""
                    launchPhoneNumberPicker(number)
                }
                .setTitle(R.string.guard_sms_fail)
                .setView(bind.root, margin, padding, 0, padding)
                .setCancelable(false)
                .create()

            retryDialog?.show()
        } else if (!retryDialog!!.isShowing) {
            retryDialog!!.show()
        }
    }

    /**
     * Built once and reused. Cancel restores the switch to on without calling changeStatus; OK
     * posts the debounced message after 200 ms, which sends the status 0 set by the toggle.
     */
    fun showCloseSmsDialog() {
        if (closeSmsDialog == null) {
            closeSmsDialog = QKAlertDialog.Builder(this)
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    binding.switchView.setCheckedState(true)
                    status = 1
                    binding.phoneNumberView.visibility = View.VISIBLE
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.ok) { _, _ ->
                    handler.removeMessages(delayMessageWhat)
                    handler.sendEmptyMessageDelayed(delayMessageWhat, 200L)
                }
                .setTitle(R.string.guard_sms_close)
                .setMessage(R.string.guard_sms_close_confirm)
                .setCancelable(false)
                .create()
            closeSmsDialog?.show()
        } else if (!closeSmsDialog!!.isShowing) {
            closeSmsDialog!!.show()
        }
    }

    /**
     * Posts to Main through lifecycleScope so it can be called from any thread; an empty content
     * uses the default loading text. Hiding only hides loadingView, not loadingText.
     */
    fun showLoadingProgress(show: Boolean, content: String = "") {
        lifecycleScope.launch(Dispatchers.Main) {
            if (show) {
                binding.loadingLayout.loadingView.visibility = View.VISIBLE
                binding.loadingLayout.loadingText.visibility = View.VISIBLE

                if (!TextUtils.isEmpty(content)) {
                    binding.loadingLayout.loadingText.text = content
                } else {
                    binding.loadingLayout.loadingText.text = getString(R.string.internet_loading)
                }
            } else {
                binding.loadingLayout.loadingView.visibility = View.GONE
            }
        }
    }

    /**
     * Queries SyncStateHelper on IO for the destination's bid, then applies it on Main. A failure
     * is shown only when the helper is ready; isOn and animate feed the switch's sync indicator.
     */
    fun updateSwitchState() {
        lifecycleScope.launch(Dispatchers.IO) {
            val bid = when(destination) {
                100 -> "100700"
                102 -> "101500"
                107 -> "102000"
                else -> ""
            }
            val syncHelper = SyncStateHelper.getOrCreateInstance()
            var syncFail: Boolean
            if (syncHelper.isReady) {
                syncFail = syncHelper.containsFailedBidKey(bid)
            } else {
                syncFail = false
            }
            val isOn = syncHelper.isBidReportable(bid)
            val animate = syncHelper.hasWaitingBid(bid)
            lifecycleScope.launch(Dispatchers.Main) {
                if (syncFail) {
                    binding.syncFailView.visibility = View.VISIBLE
                } else {
                    binding.syncFailView.visibility = View.GONE
                }
                binding.switchView.showSyncState(isOn, animate)
            }
        }
    }

    /**
     * 100, 102 and 107 read the sync helper; 105 shows on only when the last switch result was
     * true and status is 1; other destinations are left unchanged.
     */
    fun refreshSwitchState() {
        when (destination) {
            100, 107, 102 -> {
                updateSwitchState()
            }
            105 -> {
                val checked = viewModel.getSwitchResult()?.value == true && status == 1
                binding.switchView.showSyncState(checked, true)
            }
        }
    }

    fun refreshData() {
        // Lets the 104 auto-enable run again for this load; the loading view stays until loadData
        // invokes the callback.
        dataRefreshed = false
        showLoadingProgress(true)

        viewModel.loadData {
            showLoadingProgress(false)
        }
    }

    /**
     * Only affects the 102 call-in adapter; listAdapter is null on other destinations, so nothing
     * happens.
     */
    fun updateListVisibility() {
        if (1 == status) {
            listAdapter?.setVisibility(View.VISIBLE)
        } else {
            listAdapter?.setVisibility(View.GONE)
        }
    }

    /**
     * Sets switch, status and description together for 106 so they cannot disagree.
     */
    fun updateSwitchUi(isOn: Boolean) {
        binding.switchView.setCheckedState(isOn)
        status = if (isOn) 1 else 0
        binding.descriptionText.text = if (isOn) getString(R.string.photo_to_answer_switch_open) else getString(R.string.photo_to_answer_switch_close)
    }

    /**
     * An empty number is not passed, so the picker opens without a preset; the result returns to
     * onActivityResult as request 1.
     */
    fun launchPhoneNumberPicker(phoneNumber: String) {
        val intent = Intent(this, ChildPhoneNumberActivity::class.java)
        if (phoneNumber.isNotEmpty()) {
            intent.putExtra("child_phone_num", phoneNumber)
        }
        startActivityForResult(intent, 1)
    }

    /**
     * Maps each destination code to its view model; any other value leaves viewModel unassigned.
     */
    fun initViewModel(destination: Int) {
        when (destination) {
            100 -> {
                viewModel = ViewModelProvider(this).get(InstallAppNeedAuditViewModel::class.java)
            }
            101 -> {
                viewModel = ViewModelProvider(this).get(AppVideoMangeViewModel::class.java)
            }
            102 -> {
                viewModel = ViewModelProvider(this).get(GuardCallInViewModel::class.java)
            }
            103 -> {
                viewModel = ViewModelProvider(this).get(InputMethodViewModel::class.java)
            }
            104 -> {
                viewModel = ViewModelProvider(this).get(InstallAppManagerViewModel::class.java)
            }
            105 -> {
                viewModel = ViewModelProvider(this).get(OffLineControlViewModel::class.java)
            }
            106 -> {
                viewModel = ViewModelProvider(this).get(PhotoToAnswerViewModel::class.java)
            }
            107 -> {
                viewModel = ViewModelProvider(this).get(HotSpotViewModel::class.java)
            }
        }
    }
}
