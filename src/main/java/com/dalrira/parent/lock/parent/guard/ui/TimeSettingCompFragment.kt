/*
 * Shows one category's time rules held by the shared viewModel: school and holiday daily limits,
 * forbidden periods, today's effective time and the temporary-time hint, each with a sync
 * indicator. onViewCreated wires everything up: stateLiveData changes rebuild the summaries, sync
 * events refresh the indicators, and each time the view is resumed the view model is reset and
 * reloaded. Sync lookups run on Dispatchers.IO and post their results to the main thread. When a
 * sync for the category has failed, a head banner appears and, at most once per SmsNotifyHolder
 * flag, an SMS dialog is offered, but only for a loaded device that supports the feature.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.BaseActivity
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.guard.state.SyncStateHelper
import lib.base.analytics.event.report.EventReporter
import com.dalrira.parent.lock.parent.util.DeviceInfo
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.databinding.TimeSettingCompBinding
import com.dalrira.parent.lock.parent.guard.data.model.ForbiddenTimeItem
import com.dalrira.parent.lock.parent.guard.data.entity.TimeSettingEntity
import com.dalrira.parent.lock.parent.ota.OtaConfigManager
import com.dalrira.parent.lock.parent.ota.OtaUserSettings
import com.dalrira.parent.lock.parent.guard.ui.SmsNotifyHolder
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.util.TimeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TimeSettingCompFragment : GuardBaseFragment() {
    init {
        // Runs on every construction, before onCreate, so DeviceInfo is set up before
        // updateTempTime calls DeviceInfo.isInvalidTime.
        DeviceInfo.initialize()
    }
    /**
     * Built on first use by showSmsDialog and reused after that; onDestroyView dismisses it and
     * drops the reference.
     */
    private var smsDialog: QKAlertDialog? = null
    /**
     * Filled in asynchronously on Dispatchers.IO by onViewCreated. While it is still null,
     * updateHeadNotify skips the SMS dialog.
     */
    private var deviceEntity: DeviceEntity? = null

    private val logTag = "TimeSettingCompFragment"
    /**
     * In the shown code this flag is only read, for the log line in onCreate.
     */
    var showRemains: Boolean = false
    private lateinit var binding: TimeSettingCompBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes, so fields such as deviceEntity and
        // smsDialog outlive the view, which is still rebuilt.
        retainInstance = true
        Logger.debug(logTag, "showRemains ${this.showRemains}")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is lateinit and assigned only here, so any method that touches it must run after
        // onCreateView.
        binding = TimeSettingCompBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        // The host's right button is visible only while this fragment is resumed; hosts that are
        // not a BaseActivity are ignored.
        super.onPause()
        (activity as? BaseActivity)?.setRightButtonVisible(false)
    }

    override fun onResume() {
        super.onResume()
        (activity as? BaseActivity)?.setRightButtonVisible(true)
    }

    override fun onDestroyView() {
        // Dismiss before dropping the reference so no dialog window stays attached after the view
        // is gone.
        dismissDialog()
        smsDialog = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()

        // The observers are bound to viewLifecycleOwner, so they stop at onDestroyView and do not
        // pile up when a retained instance recreates its view.
        val stateHelper = SyncStateHelper.getOrCreateInstance()
        stateHelper.syncSuccessLiveData.observe(viewLifecycleOwner) {
            refreshSyncStates()
        }
        stateHelper.readyLiveData.observe(viewLifecycleOwner) {
            updateHeadNotify()
        }

        // The block restarts each time the fragment lifecycle reaches RESUMED, so returning from
        // the time-select or forbidden-list screens reloads fresh settings and usages.
        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                Logger.debug(logTag, "onResume, loadData")
                viewModel.resetState()
                viewModel.loadSettingsFlow()
                viewModel.loadUsages()
            }
        }

        // The emitted state itself is not used; any change simply recomputes every summary from
        // the view model.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            updateSummaries()
        }
        lifecycleScope.launch(Dispatchers.IO) {
            // Written from a background thread and read later on the main thread in
            // updateHeadNotify.
            deviceEntity = DeviceHelper.getDeviceByChildId(TimeUtil.getChildId())
        }
    }

    private fun initViews() {

        // Draws the initial sync indicators before any sync event arrives.
        refreshSyncStates()

        // category: 1 play apps, 2 WeChat, 3 all apps
        binding.totalTime.setSummary(
            when (viewModel.category) {
                1 -> getString(R.string.switch_summary_play)
                3 -> getString(R.string.switch_summary_total)
                else -> getString(R.string.switch_summary_weixin)
            }
        )
        binding.totalTime.setTitle(
            when (viewModel.category) {
                3 -> getString(R.string.guard_whole_time_total)
                1 -> getString(R.string.guard_play_time_total)
                else -> getString(R.string.guard_wx_time_total)
            }
        )
        binding.schoolLimit.setOnClickListener {
            // Model 1 feeds the school rows and model 2 the holiday rows; the value is passed on
            // as the "model" navigation argument.
            openTimeSelect(isSelectTemp = false, model = 1)
        }
        binding.holidayLimit.setOnClickListener {
            openTimeSelect(isSelectTemp = false, model = 2)
        }
        binding.forbiddenTime.setSummary(
            when (viewModel.category) {
                1 -> getString(R.string.summary_forbidden_play_time)
                3 -> getString(R.string.summary_forbidden_whole_time)
                else -> getString(R.string.summary_forbidden_weixin_time)
            }
        )
        binding.schoolForbidden.setOnClickListener {
            openForbiddenList(1)
        }
        binding.holidayForbidden.setOnClickListener {
            openForbiddenList(2)
        }
        binding.tempTimeEntry.setOnClickListener {
            // Temporary time always edits whichever model viewModel.todayModel() picks for today.
            openTimeSelect(isSelectTemp = true, model = viewModel.todayModel())
        }
        binding.videoManagerEntry.setOnClickListener {
            requireActivity().startActivity(Intent().apply {
                // Destination code 101 goes to GuardMoreSettingActivity; showSmsDialog sends code
                // 105 to the same activity.
                putExtra("destination", 101)
                setClass(requireActivity(), GuardMoreSettingActivity::class.java)
            })
            EventReporter.onEvent(requireContext(), "ev_click_app_video_manager")
        }
    }

    private fun openTimeSelect(isSelectTemp: Boolean, model: Int) {
        val args = bundleOf("model" to model, "isSelectTemp" to isSelectTemp)
        // Navigation failures are swallowed. findNavController throws when no controller is found,
        // and navigate throws when the action is not valid from the current destination, for
        // example after a quick double tap.
        try {
            binding.root.findNavController().navigate(R.id.action_timeSettingCompFragment_to_timeSelectFragment, args)
        } catch (e: Exception) {
        }
    }

    private fun openForbiddenList(modelName: Int) {
        val args = bundleOf("model" to modelName)
        try {
            binding.root.findNavController().navigate(R.id.action_timeSettingCompFragment_to_forbiddenTimeListFragment, args)
        } catch (e: Exception) {
            return
        }
    }


    /**
     * Recomputes every row from the settings of model 1 (school) and model 2 (holiday). A missing
     * settings object leaves its total at 0 and its forbidden count at 0, which shows as "0"
     * minutes and the no-restriction text.
     */
    private fun updateSummaries() {
        val sA = viewModel.getSettingsForModel(1)
        val sB = viewModel.getSettingsForModel(2)


        var aTotal: Long = 0
        var schoolForbidCount = 0
        var schoolFirstFe: ForbiddenTimeItem? = null

        var bTotal: Long = 0
        var holidayForbidCount = 0
        var holidayFirstFe: ForbiddenTimeItem? = null


        when (viewModel.category) {
            1 -> {
                // The limit is multiplied by 60000 to give milliseconds. For example, 90 becomes
                // 5,400,000, which formatDuration shows as 1 hour 30 minutes.
                aTotal = ((sA?.getPlayTimeLimit() ?: 0) * 60000L)
                // Forbidden periods count only when that category's forbid switch is on and the
                // list is not empty; a disabled list shows no restriction whatever it holds.
                if (sA != null && sA.isPlayForbidEnabled() && sA.getPlayForbidTimes().size > 0) {
                    schoolFirstFe = sA.getPlayForbidTimes()[0]
                    schoolForbidCount = sA.getPlayForbidTimes().size
                }
                bTotal = ((sB?.getPlayTimeLimit() ?: 0) * 60000L)
                if (sB != null && sB.isPlayForbidEnabled() && sB.getPlayForbidTimes().size > 0) {
                    holidayFirstFe = sB.getPlayForbidTimes()[0]
                    holidayForbidCount = sB.getPlayForbidTimes().size
                }
            }
            3 -> {
                aTotal = ((sA?.getWholeTimeLimit() ?: 0) * 60000L)
                if (sA != null && sA.isWholeForbidEnabled() && sA.getWholeForbidTimes().size > 0) {
                    schoolFirstFe = sA.getWholeForbidTimes()[0]
                    schoolForbidCount = sA.getWholeForbidTimes().size
                }
                bTotal = ((sB?.getWholeTimeLimit() ?: 0) * 60000L)
                if (sB != null && sB.isWholeForbidEnabled() && sB.getWholeForbidTimes().size > 0) {
                    holidayFirstFe = sB.getWholeForbidTimes()[0]
                    holidayForbidCount = sB.getWholeForbidTimes().size
                }
            }
            else -> {
                aTotal = ((sA?.getWeixinTimeLimit() ?: 0) * 60000L)
                if (sA != null && sA.isWeixinForbidEnabled() && sA.getWeixinForbidTimes().size > 0) {
                    schoolFirstFe = sA.getWeixinForbidTimes()[0]
                    schoolForbidCount = sA.getWeixinForbidTimes().size
                }
                bTotal = ((sB?.getWeixinTimeLimit() ?: 0) * 60000L)
                if (sB != null && sB.isWeixinForbidEnabled() && sB.getWeixinForbidTimes().size > 0) {
                    holidayFirstFe = sB.getWeixinForbidTimes()[0]
                    holidayForbidCount = sB.getWeixinForbidTimes().size
                }
            }
        }

        binding.schoolLimit.setResult(formatDuration(aTotal))
        // More than one period shows the count, exactly one shows that period's own text, and none
        // shows the no-restriction string.
        binding.schoolForbidden.setResult(
            when {
                schoolForbidCount > 1 -> getString(R.string.number_of_forbodden_time, schoolForbidCount.toString())
                schoolForbidCount == 1 -> {
                    schoolFirstFe?.toUserString() ?: getString(R.string.no_disallowed_restrict)
                }
                else -> {
                    getString(R.string.no_disallowed_restrict)
                }
            })


        binding.holidayLimit.setResult(formatDuration(bTotal))
        binding.holidayForbidden.setResult(
            when {
                holidayForbidCount > 1 -> getString(R.string.number_of_forbodden_time, holidayForbidCount.toString())
                holidayForbidCount == 1 -> {
                    holidayFirstFe?.toUserString() ?: getString(R.string.no_disallowed_restrict)
                }
                else -> {
                    getString(R.string.no_disallowed_restrict)
                }
            })


        // 有效时长
        val mins = viewModel.computeTimeLength(viewModel.todayModel())
        // The value is treated as milliseconds and negatives are clamped to 0. For example,
        // 5,400,000 gives 5400 seconds, which is hour 1 and minute 30.
        val tmpMins = mins.coerceAtLeast(0L) / 1000L
        val hour = tmpMins / 3600L
        val min = tmpMins % 3600L / 60L
        binding.effectiveHours.setText(hour.toString())
        binding.effectiveMinutes.setText(min.toString())

        // The hint is hidden first and shown again only by updateTempTime when today's category
        // has temporary time enabled; it stays hidden if today's settings are null.
        binding.tempTimeHint.visibility = View.GONE
        viewModel.getSettingsForModel(viewModel.todayModel())?.let {
            updateTempTime(it)
        }
    }

    /**
     * Chooses the temporary-time getters for the current category. Categories other than 1, 2 and
     * 3 leave the hint hidden.
     */
    private fun updateTempTime(sA: TimeSettingEntity) {
        // falls back to one day when the temporary time is not usable
        var tempTime = 86400000L
        when (viewModel.category) {
            1 -> {
                if (sA.isPlayTempEnabled()) {
                    binding.tempTimeHint.visibility = View.VISIBLE
                    val time = sA.getPlayTempTime()
                    if (!DeviceInfo.isInvalidTime(time)) {
                        tempTime = time
                    }
                    // If the time is invalid, the one-day fallback applies: 86,400,000 ms gives
                    // 86400 seconds, so it shows 24 hours and no minutes.
                    binding.tempTimeHint.setText(getString(R.string.guard_temp_time, formatDuration(tempTime)))
                }
            }
            2 -> {
                if (sA.isWeixinTempEnabled()) {
                    binding.tempTimeHint.visibility = View.VISIBLE
                    val time = sA.getWeixinTempTime()
                    if (!DeviceInfo.isInvalidTime(time)) {
                        tempTime = time
                    }
                    binding.tempTimeHint.setText(getString(R.string.guard_temp_time, formatDuration(tempTime)))
                }
            }
            3 -> {
                if (sA.isWholeTempEnabled()) {
                    binding.tempTimeHint.visibility = View.VISIBLE
                    val time = sA.getWholeTempTime()
                    if (!DeviceInfo.isInvalidTime(time)) {
                        tempTime = time
                    }
                    binding.tempTimeHint.setText(getString(R.string.guard_temp_time, formatDuration(tempTime)))
                }
            }
        }
    }


    /**
     * Each category checks five codes. Its prefix is 1002 for category 1, 1003 for 2 and 1001 for
     * 3, and the suffixes 01 to 05 map to the rows listed in updateSyncState.
     */
    private fun refreshSyncStates() {
        when (viewModel.category) {
            1 -> {
                updateSyncState("100201")
                updateSyncState("100202")
                updateSyncState("100203")
                updateSyncState("100204")
                updateSyncState("100205")
            }
            2 -> {
                updateSyncState("100301")
                updateSyncState("100302")
                updateSyncState("100303")
                updateSyncState("100304")
                updateSyncState("100305")
            }
            3 -> {
                updateSyncState("100101")
                updateSyncState("100102")
                updateSyncState("100103")
                updateSyncState("100104")
                updateSyncState("100105")
            }
        }
        // The banner depends on the same codes, so it is recomputed after the indicators.
        updateHeadNotify()
    }

    private fun updateSyncState(bCode: String) {
        // The literal codes above are never empty; this guard only protects other callers.
        if (TextUtils.isEmpty(bCode)) return
        lifecycleScope.launch(Dispatchers.IO) {
            // show comes from isBidReportable and animate from hasWaitingBid, both queried off the
            // main thread.
            var show = SyncStateHelper.getOrCreateInstance().isBidReportable(bCode)
            var animate = SyncStateHelper.getOrCreateInstance().hasWaitingBid(bCode)
            // Views can only be changed on the main thread, so the results are posted back there.
            lifecycleScope.launch(Dispatchers.Main) {
                when (bCode) {
                    "100101", "100201", "100301" -> {
                        binding.schoolLimit.setCheckState(show, animate)
                    }

                    "100102", "100202", "100302" -> {
                        binding.holidayLimit.setCheckState(show, animate)
                    }

                    "100103", "100203", "100303" -> {
                        binding.schoolForbidden.setCheckState(show, animate)
                    }

                    "100104", "100204", "100304" -> {
                        binding.holidayForbidden.setCheckState(show, animate)
                    }

                    "100105", "100205", "100305" -> {
                        binding.tempTimeState.updateSyncState(show, animate)
                    }
                }
            }
        }
    }



    /**
     * fail is true only when the helper is ready and any of the category's five codes has failed.
     * Otherwise the banner is hidden and any SMS dialog is dismissed.
     */
    private fun updateHeadNotify() {
        lifecycleScope.launch(Dispatchers.IO) {
            var fail = false
            val syncStateHelper = SyncStateHelper.getOrCreateInstance()
            if (syncStateHelper.isReady) {
                fail = when (viewModel.category) {
                    1 -> {
                        syncStateHelper.containsFailedBidKey("100201")
                                || syncStateHelper.containsFailedBidKey("100202")
                                || syncStateHelper.containsFailedBidKey("100203")
                                || syncStateHelper.containsFailedBidKey("100204")
                                || syncStateHelper.containsFailedBidKey("100205")
                    }
                    2 -> {
                        syncStateHelper.containsFailedBidKey("100301")
                                || syncStateHelper.containsFailedBidKey("100302")
                                || syncStateHelper.containsFailedBidKey("100303")
                                || syncStateHelper.containsFailedBidKey("100304")
                                || syncStateHelper.containsFailedBidKey("100305")
                    }
                    3 -> {
                        syncStateHelper.containsFailedBidKey("100101")
                                || syncStateHelper.containsFailedBidKey("100102")
                                || syncStateHelper.containsFailedBidKey("100103")
                                || syncStateHelper.containsFailedBidKey("100104")
                                || syncStateHelper.containsFailedBidKey("100105")
                    }
                    else -> false
                }
            }
            lifecycleScope.launch(Dispatchers.Main) {
                if (fail) {
                    binding.headNotify.visibility = View.VISIBLE
                    // The callback can arrive after later updates, so the main-thread block
                    // re-checks that the banner is still visible before offering the dialog.
                    viewModel.checkSmsSwitch {
                        if (!it) {
                            lifecycleScope.launch(Dispatchers.Main) {
                                if (binding.headNotify.visibility == View.VISIBLE){
                                    val device = deviceEntity
                                    // Without a loaded device, feature support cannot be checked,
                                    // so no dialog is shown.
                                    if (device != null){
                                        // the SMS prompt is shown only once
                                        if (!SmsNotifyHolder.isHandled()
                                            && OtaConfigManager.getInstance().isFeatureSupported(OtaUserSettings.smsNotifyFeature(), device)){
                                            showSmsDialog()
                                            // The flag is set only after showing, and it lives in
                                            // SmsNotifyHolder rather than this fragment, so it
                                            // holds across fragment instances.
                                            SmsNotifyHolder.setHandled(true)
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    binding.headNotify.visibility = View.GONE
                    dismissDialog()
                }
            }
        }
    }

    private fun dismissDialog(){
        // Dismisses only a dialog that was built and is currently showing; calls before any dialog
        // exists do nothing.
        if (smsDialog != null && smsDialog!!.isShowing){
            smsDialog!!.dismiss()
        }
    }

    private fun showSmsDialog(){
        val dialog = smsDialog
        if (dialog == null){
            // requireActivity throws when the fragment is detached; that case is caught and only
            // logged.
            try{
                smsDialog = QKAlertDialog.Builder(requireActivity())
                    .setTitle(R.string.device_location_fail_dialog_title)
                    .setNegativeButton(R.string.cancel,null)
                    .setPositiveButton(R.string.device_location_fail_dialog_button) { _: DialogInterface?, _: Int ->
                        val intent = Intent()
                        intent.putExtra("destination", 105)
                        intent.setClass(requireActivity(), GuardMoreSettingActivity::class.java)
                        // The intent is started from a dialog button, and the flag lets the
                        // activity launch even when no task context is available.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }.setMessage(R.string.guard_sms_open_dialog).create()
                smsDialog?.show()
            }catch (e:Exception){
                Logger.error(logTag,"showSmsDialog error $e")
            }
        }else{
            // A cached dialog is reshown rather than rebuilt, which keeps a single instance.
            if (!dialog.isShowing){
                dialog.show()
            }
        }
    }

    /**
     * Converts milliseconds to whole hours and minutes and drops leftover seconds, so 119 seconds
     * shows as 1 minute. An exact 3,600,000 shows only the hour, since a zero minute part is
     * omitted.
     */
    private fun formatDuration(mill: Long): String {
        var des: String = ""
        val tmpSeconds = mill / 1000L
        val hour = tmpSeconds / 3600L
        if (hour > 0) {
            des += hour.toString() + getString(R.string.hour)
        }
        val min = tmpSeconds % 3600L / 60L
        if (min > 0) {
            des += min.toString() + getString(R.string.minute)
        }

        // These overrides run last: 0 or negative gives "0" minutes, and for example 30,000 ms (30
        // seconds) gives the less-than-one-minute text filled with "1".
        if (tmpSeconds <= 0) {
            des = "0" + getString(R.string.minute)
        } else if (tmpSeconds < 60) {
            des = getString(R.string.less_than_one_minute, "1")
        }

        return des

    }

}
