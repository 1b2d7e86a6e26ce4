/*
 * Drives the guard screen for one selected child device: the title bar with name, avatar, online
 * state and battery, three time-limit bars, and a grid of feature entries whose visibility follows
 * OtaConfigManager's per-device switches. Data arrives through LiveData and flows registered from
 * onViewCreated. Device selection from DeviceRepository sets currentDevice, the title bar and
 * SyncStateHelper, while GuardViewModel's mode and setting drive updateInfos. Each sync indicator
 * is read from SyncStateHelper on Dispatchers.IO and applied back on the main thread. onCreateView
 * must run first because it creates guardViewModel and binding, which most methods here read.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.amap.api.maps.MapsInitializer
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.appstore.RemoteInstallManager
import com.dalrira.parent.lock.parent.calendar.ui.DateSettingActivity
import com.dalrira.parent.lock.parent.common.CustomBottomTabWidget
import com.dalrira.parent.lock.parent.devices.DeviceRepository
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.guard.state.SyncStateHelper
import com.dalrira.parent.lock.parent.http.bean.DeviceDataDto
import com.dalrira.parent.lock.parent.location.ui.DeviceLocationActivity
import com.dalrira.parent.lock.parent.main.MainActivity
import com.dalrira.parent.lock.parent.ota.CotaManager
import com.dalrira.parent.lock.parent.profiles.ui.OtherSettingsActivity
import com.dalrira.parent.lock.parent.usage.ui.view.DialogUtils
import com.dalrira.parent.lock.parent.util.AppConfig2
import com.dalrira.parent.lock.parent.util.ImageLoader
import com.dalrira.parent.lock.parent.base.BaseFragment
import com.dalrira.parent.lock.parent.databinding.FragmentGuardBinding
import com.dalrira.parent.lock.parent.ota.OtaConfigManager
import com.dalrira.parent.lock.parent.ota.OtaUserSettings
import com.dalrira.parent.lock.parent.guard.state.GuardCodes
import com.dalrira.parent.lock.parent.guard.data.entity.TimeSettingEntity
import com.dalrira.parent.lock.parent.util.TimeUtil as AppUtils
import com.dalrira.parent.lock.parent.util.ClickUtils
import com.dalrira.parent.lock.parent.util.IdentityIconUtils
import com.dalrira.parent.lock.parent.util.JsonUtil
import com.dalrira.parent.lock.parent.util.KeyValueStore
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.util.PermissionUtils
import com.dalrira.parent.lock.parent.util.DisplayUtils as ScreenUtils
import com.dalrira.parent.lock.parent.util.DateTimeUtil
import com.dalrira.parent.lock.parent.ui.dialog.DialogCallback as OnUserSwitchListener
import lib.base.analytics.event.report.EventReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * isParentTab casts the host activity to MainActivity, so this fragment expects to live inside
 * that activity.
 */
class GuardFragment : BaseFragment() {

    private val timeSettingViewModel by activityViewModels<TimeSettingViewModel>()
    /**
     * Created in onCreateView and scoped to this fragment; it must be set before observeViewModel,
     * onSelected or any click handler uses it.
     */
    internal lateinit var guardViewModel: GuardViewModel
    /**
     * Set in onViewCreated and never cleared. onSelected does nothing until it is true, so a tab
     * selection that arrives before the view exists never touches the binding.
     */
    private var isViewCreated = false
    private lateinit var binding: FragmentGuardBinding
    /**
     * Assigned in bindViews from binding.closeTimeControl. Tapping it shows a confirmation dialog
     * instead of toggling at once.
     */
    private lateinit var closeControl: View
    /**
     * Assigned in bindViews from binding.openTimeControl. Tapping it calls toggleTimeControl
     * directly, with no confirmation.
     */
    private lateinit var openControl: View
    /**
     * The last selected device, written by onDeviceSelected and setCurrentDevice.
     * observeModuleChange, updateInfos and onSelected skip their feature checks while it is null.
     */
    private var currentDevice: DeviceEntity? = null
    /**
     * Holds only the SMS dialog built by showSmsDialog, so that dialog is created once and reused;
     * dismissDialog closes it.
     */
    private var dialog: QKAlertDialog? = null
    /**
     * Set by checkRightButton from the answer feature switch. checkShowAnswer and onResume read it
     * to decide the assistant badge.
     */
    private var isDeviceOnline: Boolean = false

    /**
     * Starts TimeSettingActivity with the bar's category and the view model's child id. bindViews
     * passes 3 for the whole bar, 1 for play and 2 for weixin, the same numbers getStatusText
     * uses.
     */
    private fun openTimeSetting(category: Int) {
        val bundle = Intent()
        bundle.putExtra("category", category)
        bundle.putExtra("child_id", guardViewModel.childId)
        bundle.setClass(requireContext(), TimeSettingActivity::class.java)
        startActivity(bundle)
    }

    /**
     * Turning time control off needs this confirmation. OK runs toggleTimeControl, which switches
     * the mode off because it is currently on; Cancel only dismisses.
     */
    private fun showCloseTimeControlDialog() {
        val builder = QKAlertDialog.Builder(activity)
        builder.setTitle(R.string.title_guard_time_switch_close)
        builder.setMessage(this.getString(R.string.close_time_control_dialog_text))
        builder.setPositiveButton(
            android.R.string.ok
        ) { dialog, which -> toggleTimeControl() }
        builder.setNegativeButton(
            android.R.string.cancel
        ) { dialog, which -> builder.dismiss() }
        builder.show()
    }

    /**
     * Deletes every member row on the IO dispatcher inside the view's lifecycle scope, so the
     * delete is cancelled if the view is destroyed first. checkShowAnswer reads the same table, so
     * afterwards it finds no member and leaves the assistant badge as it was.
     */
    private fun clearDatabase() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            ParentApplication.sInstance.database.memberDao().deleteAll()
        }
    }

    /**
     * Sends destination 100 to GuardMoreSettingActivity, which openFeatureSetting and the SMS
     * dialog also open with other destination values. The click event is reported after the start.
     */
    private fun openSmartInstall() {
        val aty = requireActivity()
        val bundle = Intent()
        bundle.putExtra("destination", 100)
        bundle.setClass(
            requireActivity(),
            GuardMoreSettingActivity::class.java
        )
        aty.startActivity(bundle)
        EventReporter.onEvent(requireContext(), "ev_click_smart_install_app")
    }

    /**
     * Launches OtherSettingsActivity with fragment_type 6 only while the fragment still has a
     * context. The click event is reported afterwards.
     */
    private fun openChuangxin() {
        val context = getContext()
        if (context != null) {
            val bundle = Intent()
            bundle.setClass(requireContext(), OtherSettingsActivity::class.java)
            bundle.putExtra("fragment_type", 6)
            bundle.addFlags(268435456)
            context.startActivity(bundle)
        }
        EventReporter.onEvent(requireContext(), "ev_click_chuangxin_yanjiuyuan")
    }

    /**
     * The intent is built from the application context rather than from the hosting activity.
     */
    private fun openHolidayManage() {
        startActivity(
            Intent(
                ParentApplication.context,
                DateSettingActivity::class.java
            )
        )
        EventReporter.onEvent(requireContext(), "ev_click_holiday_manage")
    }

    // Opens the settings page of a feature once its availability check has passed.
    private fun openFeatureSetting(feature: Long) {
        // The Long feature id is narrowed with toInt for the destination extra, so only ids that
        // fit in an Int reach the activity unchanged.
        val intent = Intent()
        intent.putExtra("destination", feature.toInt())
        intent.setClass(requireActivity(), GuardMoreSettingActivity::class.java)
        startActivity(intent)
    }

    /**
     * Handles request code 1000, which only the location entry's launchFeature callback sends.
     * When every permission is granted, the map SDK's privacy show and agree flags are set before
     * DeviceLocationActivity opens. When any is denied, the loop walks LOCATION_PERMISSIONS and
     * stops at the first one for which no rationale would be shown, which leads to the settings
     * dialog. If every permission still wants a rationale, the loop runs past the end and returns
     * without a dialog.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        if (1000 == requestCode) {
            if (!PermissionUtils.allGranted(permissions, grantResults)) {
                val defaultPermissions = PermissionUtils.LOCATION_PERMISSIONS
                val length = defaultPermissions.size
                var index = 0

                // Example with two permissions, the first wanting a rationale and the second not.
                // Index goes from 0 to 1 and the test passes. Then index goes to 2 and the test
                // fails on the second permission, so showLocationSettingsDialog runs.
                do {
                    if (index >= length) {
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
                        return
                    }

                    val permission = defaultPermissions[index]
                    ++index
                } while (this.shouldShowRequestPermissionRationale(permission))

                showLocationSettingsDialog()
            } else {
                MapsInitializer.updatePrivacyShow(requireContext(), true, true)
                MapsInitializer.updatePrivacyAgree(requireContext(), true)
                val currentActivity = requireActivity()
                val intent = Intent()
                intent.setClass(requireActivity(), DeviceLocationActivity::class.java)
                currentActivity.startActivity(intent)
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Each emission of the module-change LiveData re-applies eleven feature switches to their
     * entries. The IO coroutine only reads currentDevice and returns when no device is selected.
     * The view changes run after withContext switches to Main.
     */
    private fun observeModuleChange() {
        OtaConfigManager.getInstance().getModuleChangedLiveData().observe(viewLifecycleOwner) {
            lifecycleScope.launch(Dispatchers.IO) {
                val device = currentDevice ?: return@launch
                withContext(Dispatchers.Main) {
                    updateFeatureVisibility(device, OtaUserSettings.appManager, binding.appManagerEntry)
                    updateFeatureVisibility(device, OtaUserSettings.urlIntercept, binding.urlInterceptEntry)
                    updateFeatureVisibility(device, OtaUserSettings.hotPot, binding.hotPotEntry)
                    updateFeatureVisibility(device, OtaUserSettings.appStore, binding.appStoreEntry)
                    updateFeatureVisibility(device, OtaUserSettings.callIn, binding.callInEntry)
                    updateFeatureVisibility(device, OtaUserSettings.assistant, binding.assistantEntry)
                    updateFeatureVisibility(device, OtaUserSettings.location, binding.locationEntry)
                    updateFeatureVisibility(device, OtaUserSettings.sms, binding.smsEntry)
                    updateFeatureVisibility(device, OtaUserSettings.clock, binding.clockEntry)
                    updateFeatureVisibility(device, OtaUserSettings.wechatControl, binding.wechatControlEntry)
                    updateFeatureVisibility(device, OtaUserSettings.contacts, binding.contactsEntry)
                }
            }
        }
    }

    /**
     * Called for every value of DeviceRepository's device LiveData. The view model hears about the
     * change even when device is null. The cached device, title bar, banner, SyncStateHelper and
     * remote install state are refreshed only for a non-null device, and OtaConfigManager is
     * notified last.
     */
    internal fun onDeviceSelected(device: DeviceEntity?) {
        guardViewModel.onDeviceChanged(device)
        if (device != null) {
            this.currentDevice = device
            updateTitleBar(device)
            updateTimeLimitBanner(device.versions)
            SyncStateHelper.getInstance().init(device.versions)
            RemoteInstallManager.getInstance().reset()
            OtaConfigManager.getInstance().notifyChanged(activity, device)
        }
    }

    /**
     * Only redraws the title bar. Unlike onDeviceSelected, it leaves currentDevice and the sync
     * state alone.
     */
    private fun onChildSelected(child: DeviceEntity) {
        updateTitleBar(child)
    }

    /**
     * Falls back to the default nickname string when the nickname is empty or null. With a photo
     * path, ImageLoader also receives the sex-based icon resource; without one, that icon is set
     * directly.
     */
    private fun updateTitleBar(deviceEntity: DeviceEntity) {
        if (!TextUtils.isEmpty(deviceEntity.nickname)) {
            binding.titleBar.nickname.text = deviceEntity.nickname
        } else {
            binding.titleBar.nickname.text =
                ParentApplication.context.getString(R.string.child_default_nickname)
        }
        val avatar = binding.titleBar.avatar
        if (!TextUtils.isEmpty(deviceEntity.photoPath)) {
            ImageLoader.loadImage(
                requireContext(),
                deviceEntity.photoPath,
                IdentityIconUtils.getIconRes(deviceEntity.sex),
                avatar
            )
        } else {
            avatar.setImageResource(IdentityIconUtils.getIconRes(deviceEntity.sex))
        }
    }

    /**
     * Chooses between the smart-install and app-store entries using the child's version of the
     * lock package, read from the versions JSON. Guest mode, a null map or a missing key leave
     * both entries as they are. Example: "127001" only hides smart install, while "127000" hides
     * the app store and shows smart install. A non-numeric value fails the Int cast, and the catch
     * returns without changes.
     */
    private fun updateTimeLimitBanner(versions: String?) {
        if (AppConfig2.isGuestMode()) {
            return
        }
        try {
            val map = JsonUtil.toMap(versions)
            if (map == null || !map.containsKey("com.dalrira.parent.lock")) {
                return
            }
            val version = (map["com.dalrira.parent.lock"] as String).toIntOrNull() as Int
            if (version >= 127001) {
                binding.smartInstallEntry.visibility = View.GONE
                return
            }
            binding.appStoreEntry.visibility = View.GONE
            binding.smartInstallEntry.visibility = View.VISIBLE
        } catch (e: Exception) {
            return
        }
    }

    private fun isVersionAtLeast(versions: String?, minVersion: Int): Boolean {
        try {
            val map = JsonUtil.toMap(versions)
            if (map != null && map.containsKey("com.dalrira.parent.lock")) {
                val version = (map["com.dalrira.parent.lock"] as String).toIntOrNull() as Int
                return version >= minVersion
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Returns false for the app manager codes 100501 to 100504, url intercept 100800, call-in
     * 101500, hotspot 102000, clock 110000 and any wechat control code, and true for everything
     * else. Example: "100000" and "100101" give true, while "100800" and "102105" give false.
     * updateHeadNotify uses it to classify the first failed code.
     */
    private fun isUnsupportedCode(code: String): Boolean {
        if (isWechatControlCode(code)) return false
        when (code) {
            "100501", "100502", "100503", "100504", "100800", "101500", "102000", "110000" ->
                return false
        }
        return true
    }

    // Codes from 102100 up to 102200 belong to the wechat control.
    private fun isWechatControlCode(code: String): Boolean {
        val value = code.toInt()
        var startCode = "102100".toInt()
        if (value >= startCode) {
            startCode += 100
            if (value <= startCode) {
                return true
            }
        }
        return false
    }

    /**
     * Offsets an index into the wechat control code range. Zero or less gives "102100" and 5 gives
     * "102105". updateWechatControlNotify calls it with 1 to 10.
     */
    fun getWeekLabel(index: Int): String {
        if (index <= 0) {
            return "102100"
        }
        val startCode: Int = "102100".toInt()
        return "${startCode + index}"
    }

    /**
     * Joins the labels of one bar's enabled ranges, where type 1 is play, 2 is weixin and 3 is
     * whole. normalize runs on the result of copy() rather than on currentSetting itself. Labels
     * are separated by a full-width semicolon and a space. Null comes back when there is no
     * setting, the bar is disabled, its list is empty or the type is unknown, and each caller then
     * keeps its default text.
     */
    private fun getStatusText(type: Int): String? {
        var label: StringBuilder? = null

        if (type == 1) {
            val currentSetting = guardViewModel.currentSetting
            if (currentSetting != null) {
                val copy = currentSetting.copy()
                copy.normalize()
                if (copy.isPlayEnabled && copy.playRanges.size > 0) {
                    label = StringBuilder(copy.playRanges[0].label())
                    val size = copy.playRanges.size
                    for (i in 1 until size) {
                        label.append("\uff1b ")
                        label.append(copy.playRanges[i].label())
                    }
                }
            }
        } else if (type == 2) {
            val currentSetting2 = guardViewModel.currentSetting
            if (currentSetting2 != null) {
                val copy2 = currentSetting2.copy()
                copy2.normalize()
                if (copy2.isWeixinEnabled && copy2.weixinRanges.size > 0) {
                    label = StringBuilder(copy2.weixinRanges[0].label())
                    val size2 = copy2.weixinRanges.size
                    for (i in 1 until size2) {
                        label.append("\uff1b ")
                        label.append(copy2.weixinRanges[i].label())
                    }
                }
            }
        } else if (type == 3) {
            val currentSetting3 = guardViewModel.currentSetting
            if (currentSetting3 != null) {
                val copy3 = currentSetting3.copy()
                copy3.normalize()
                if (copy3.isWholeEnabled && copy3.wholeRanges.size > 0) {
                    label = StringBuilder(copy3.wholeRanges[0].label())
                    val size3 = copy3.wholeRanges.size
                    for (i in 1 until size3) {
                        label.append("\uff1b ")
                        label.append(copy3.wholeRanges[i].label())
                    }
                }
            }
        }
        return label?.toString()
    }

    /**
     * Fills the whole-day bar. The limit tag follows isWholeLimited, the forbidden-time line falls
     * back to the no-forbidden-time string, and the total is derived from wholeDuration in
     * milliseconds.
     */
    private fun updateWholeTimeView(setting: TimeSettingEntity) {
        binding.wholeTimeBar.limitTag.visibility =
            if (setting.isWholeLimited) View.VISIBLE else View.GONE
        var text = getString(R.string.guard_no_jinyong_time)
        val statusText = getStatusText(3)
        if (statusText != null) {
            text = statusText
        }
        binding.wholeTimeBar.forbiddenTime.text = text
        var duration = setting.wholeDuration
        // An unlimited duration is shown as 86400000 ms, one full day.
        if (DateTimeUtil.isUnlimited(duration)) {
            duration = 86400000L
        }
        val minute = 60000L
        // Rounds up to whole minutes. For example, 90500 ms gives 1 full minute plus 1 for the
        // remainder, so 2 minutes; a full day gives 1440. The first element of the split gets the
        // hour label only when it is positive, and the second always gets the minute label.
        val time = DateTimeUtil.splitMinutes(duration / minute + if (duration % minute > 0L) 1 else 0)
        val totalText = (if (time[0] > 0L) "${time[0]}${getString(R.string.hour)}" else "") +
                "${time[1]}${getString(R.string.minute)}"
        binding.wholeTimeBar.totalTime.text = totalText
    }

    /**
     * Same steps as updateWholeTimeView, using the play fields and getStatusText(1).
     */
    private fun updatePlayTimeView(setting: TimeSettingEntity) {
        binding.playTimeBar.limitTag.visibility =
            if (setting.isPlayLimited) View.VISIBLE else View.GONE
        var text = getString(R.string.guard_no_jinyong_time)
        val statusText = getStatusText(1)
        if (statusText != null) {
            text = statusText
        }
        binding.playTimeBar.forbiddenTime.text = text
        var duration = setting.playDuration
        if (DateTimeUtil.isUnlimited(duration)) {
            duration = 86400000L
        }
        val minute = 60000L
        val time = DateTimeUtil.splitMinutes(duration / minute + if (duration % minute > 0L) 1 else 0)
        val totalText = (if (time[0] > 0L) "${time[0]}${getString(R.string.hour)}" else "") +
                "${time[1]}${getString(R.string.minute)}"
        binding.playTimeBar.totalTime.text = totalText
    }

    /**
     * Same steps as updateWholeTimeView, using the weixin fields and getStatusText(2).
     */
    private fun updateWeixinTimeView(setting: TimeSettingEntity) {
        binding.wxTimeBar.limitTag.visibility =
            if (setting.isWeixinLimited) View.VISIBLE else View.GONE
        var text = getString(R.string.guard_no_jinyong_time)
        val statusText = getStatusText(2)
        if (statusText != null) {
            text = statusText
        }
        binding.wxTimeBar.forbiddenTime.text = text
        var duration = setting.weixinDuration
        if (DateTimeUtil.isUnlimited(duration)) {
            duration = 86400000L
        }
        val minute = 60000L
        val time = DateTimeUtil.splitMinutes(duration / minute + if (duration % minute > 0L) 1 else 0)
        val totalText = (if (time[0] > 0L) "${time[0]}${getString(R.string.hour)}" else "") +
                "${time[1]}${getString(R.string.minute)}"
        binding.wxTimeBar.totalTime.text = totalText
    }

    /**
     * When the setting is on, the title gets an opaque background and the scroll content replaces
     * the closed layout. When it is off, the title background keeps the same colour with alpha 00,
     * the closed layout shows, the sync warning hides and any open tips activity is closed. The
     * three bars are refreshed afterwards only when currentSetting is non-null.
     */
    private fun updateInfos() {
        Logger.log(this, "updateInfos, ${guardViewModel.currentSetting}")
        if (guardViewModel.isSettingOn()) {
            binding.titleBar.titleLayout.setBackgroundColor(Color.parseColor("#FFF5F6F8"))
            binding.closedLayout.visibility = View.GONE
            binding.scrollView.visibility = View.VISIBLE
            if (this.currentDevice != null) {
                // The tips open only when wechat control is enabled for the device, the parent tab
                // is current, the shown-tips flag is not stored yet and the app is not in guest
                // mode.
                if (OtaConfigManager.getInstance().isEnabled(
                        OtaUserSettings.wechatControl,
                        this.currentDevice!!
                    ) && isParentTab() &&
                    !KeyValueStore.getInstance().getBoolean("showed_wechat_control_tips", false) &&
                    !AppConfig2.isGuestMode()
                ) {
                    showNewFunctionTips()
                }
            }
        } else {
            binding.titleBar.titleLayout.setBackgroundColor(Color.parseColor("#00F5F6F8"))
            binding.closedLayout.visibility = View.VISIBLE
            binding.scrollView.visibility = View.GONE
            binding.titleBar.syncNotify.visibility = View.GONE
            dismissOtherActivities()
        }
        val setting = guardViewModel.currentSetting
        if (setting != null) {
            updateWholeTimeView(setting)
            updatePlayTimeView(setting)
            updateWeixinTimeView(setting)
        }
    }

    /**
     * Recomputes every sync indicator. Each call launches its own coroutine, so the updates finish
     * in no fixed order relative to one another.
     */
    fun refreshGuardStatus() {
        updateWholeTimeBar()
        updatePlayTimeBar()
        updateWXTimeBar()
        updateHeadNotify()
        updateSwitchState()
        updateSmartInstallNotify()
        updateUrlInterceptNotify()
        updateAppManagerNotify()
        updateMoreSettingNotify()
        updateWechatControlNotify()
        updateHotPotNotify()
        updateHolidayNotify()
        updateCallInNotify()
        updateClockNotify()
    }

    /**
     * The notify methods share one pattern: read SyncStateHelper on IO, then post to Main.
     * isActivated marks a reportable code and isSelected a code that is still waiting. Here the
     * code is "100000", which toggleTimeControl adds as waiting.
     */
    private fun updateSwitchState() {
        lifecycleScope.launch(Dispatchers.IO) {
            val ready =
                (SyncStateHelper.getInstance().isBidReportable("100000"))
            val highlight =
                (SyncStateHelper.getInstance().hasWaitingBid("100000"))

            lifecycleScope.launch(Dispatchers.Main) {
                binding.closeTimeControl.isActivated = ready
                binding.closeTimeControl.isSelected = highlight
            }
        }
    }

    /**
     * Covers the five codes 100101 to 100105; any one that is reportable or waiting sets the flag,
     * and the || chain stops at the first true.
     */
    private fun updateWholeTimeBar() {
        lifecycleScope.launch(Dispatchers.IO) {
            val ready = SyncStateHelper.getInstance().isBidReportable("100101") ||
                    SyncStateHelper.getInstance().isBidReportable("100102") ||
                    SyncStateHelper.getInstance().isBidReportable("100103") ||
                    SyncStateHelper.getInstance().isBidReportable("100104") ||
                    SyncStateHelper.getInstance().isBidReportable("100105")
            val highlight = SyncStateHelper.getInstance().hasWaitingBid("100101") ||
                    SyncStateHelper.getInstance().hasWaitingBid("100102") ||
                    SyncStateHelper.getInstance().hasWaitingBid("100103") ||
                    SyncStateHelper.getInstance().hasWaitingBid("100104") ||
                    SyncStateHelper.getInstance().hasWaitingBid("100105")
            lifecycleScope.launch(Dispatchers.Main) {
                binding.wholeTimeBar.content.isActivated = ready
                binding.wholeTimeBar.content.isSelected = highlight
            }
        }
    }

    /**
     * Same as the whole bar, for codes 100301 to 100305.
     */
    private fun updateWXTimeBar() {
        lifecycleScope.launch(Dispatchers.IO) {
            val ready = SyncStateHelper.getInstance().isBidReportable("100301") ||
                    SyncStateHelper.getInstance().isBidReportable("100302") ||
                    SyncStateHelper.getInstance().isBidReportable("100303") ||
                    SyncStateHelper.getInstance().isBidReportable("100304") ||
                    SyncStateHelper.getInstance().isBidReportable("100305")
            val highlight = SyncStateHelper.getInstance().hasWaitingBid("100301") ||
                    SyncStateHelper.getInstance().hasWaitingBid("100302") ||
                    SyncStateHelper.getInstance().hasWaitingBid("100303") ||
                    SyncStateHelper.getInstance().hasWaitingBid("100304") ||
                    SyncStateHelper.getInstance().hasWaitingBid("100305")
            lifecycleScope.launch(Dispatchers.Main) {
                binding.wxTimeBar.content.isActivated = ready
                binding.wxTimeBar.content.isSelected = highlight
            }
        }
    }

    /**
     * Same as the whole bar, for codes 100201 to 100205.
     */
    private fun updatePlayTimeBar() {
        lifecycleScope.launch(Dispatchers.IO) {
            val ready = SyncStateHelper.getInstance().isBidReportable("100201") ||
                    SyncStateHelper.getInstance().isBidReportable("100202") ||
                    SyncStateHelper.getInstance().isBidReportable("100203") ||
                    SyncStateHelper.getInstance().isBidReportable("100204") ||
                    SyncStateHelper.getInstance().isBidReportable("100205")
            val highlight = SyncStateHelper.getInstance().hasWaitingBid("100201") ||
                    SyncStateHelper.getInstance().hasWaitingBid("100202") ||
                    SyncStateHelper.getInstance().hasWaitingBid("100203") ||
                    SyncStateHelper.getInstance().hasWaitingBid("100204") ||
                    SyncStateHelper.getInstance().hasWaitingBid("100205")
            lifecycleScope.launch(Dispatchers.Main) {
                binding.playTimeBar.content.isActivated = ready
                binding.playTimeBar.content.isSelected = highlight
            }
        }
    }

    /**
     * The holiday entry uses the single code "100400".
     */
    private fun updateHolidayNotify() {
        lifecycleScope.launch(Dispatchers.IO) {
            val ready =
                (SyncStateHelper.getInstance().isBidReportable("100400"))
            val highlight =
                (SyncStateHelper.getInstance().hasWaitingBid("100400"))
            lifecycleScope.launch(Dispatchers.Main) {
                binding.holidayEntry.isActivated = ready
                binding.holidayEntry.isSelected = highlight
            }
        }
    }

    private fun updateSmartInstallNotify() {
        lifecycleScope.launch(Dispatchers.IO) {
            val ready = (SyncStateHelper.getInstance().isBidReportable("100700"))
            val highlight = (SyncStateHelper.getInstance().hasWaitingBid("100700"))
            lifecycleScope.launch(Dispatchers.Main) {
                binding.smartInstallEntry.isActivated = ready
                binding.smartInstallEntry.isSelected = highlight
            }
        }
    }

    /**
     * Covers codes 100501 to 100504, the same ones isUnsupportedCode treats as supported.
     */
    private fun updateAppManagerNotify() {
        lifecycleScope.launch(Dispatchers.IO) {
            val ready = (SyncStateHelper.getInstance().isBidReportable("100501")
                    || SyncStateHelper.getInstance().isBidReportable("100502")
                    || SyncStateHelper.getInstance().isBidReportable("100503")
                    || SyncStateHelper.getInstance().isBidReportable("100504"))
            val highlight = SyncStateHelper.getInstance().hasWaitingBid("100501")
                    || SyncStateHelper.getInstance().hasWaitingBid("100502")
                    || SyncStateHelper.getInstance().hasWaitingBid("100503")
                    || SyncStateHelper.getInstance().hasWaitingBid("100504")
            lifecycleScope.launch(Dispatchers.Main) {
                binding.appManagerEntry.isActivated = ready
                binding.appManagerEntry.isSelected = highlight
            }
        }
    }

    private fun updateMoreSettingNotify() {
    }

    private fun updateUrlInterceptNotify() {
        lifecycleScope.launch(Dispatchers.IO) {
            val ready = (SyncStateHelper.getInstance().isBidReportable("100800"))
            val highlight = (SyncStateHelper.getInstance().hasWaitingBid("100800"))
            lifecycleScope.launch(Dispatchers.Main) {
                binding.urlInterceptEntry.isActivated = ready
                binding.urlInterceptEntry.isSelected = highlight
            }
        }
    }

    /**
     * Decides the title bar's sync warning, and nothing shows until SyncStateHelper is ready. With
     * the setting on, it scans GuardCodes.allCodes in order and stops at the first code with a
     * failed key, so hasUnsupported reflects only that code. With the setting off, only "100000"
     * is checked. The view is visible on any failure and activated when the failing code is
     * unsupported.
     */
    private fun updateHeadNotify() {
        lifecycleScope.launch(Dispatchers.IO) {
            var hasFailed = false
            var hasUnsupported = false
            if (SyncStateHelper.getInstance().isReady) {
                if (guardViewModel.isSettingOn()) {
                    for (code in GuardCodes.allCodes()) {
                        if (SyncStateHelper.getInstance().containsFailedBidKey(code)) {
                            hasFailed = true
                            if (isUnsupportedCode(code)) {
                                hasUnsupported = true
                            }
                            break
                        }
                    }
                } else {
                    hasFailed = SyncStateHelper.getInstance().containsFailedBidKey("100000")
                }
            }
            lifecycleScope.launch(Dispatchers.Main) {
                binding.titleBar.syncNotify.visibility = if (hasFailed) View.VISIBLE else View.GONE
                binding.titleBar.syncNotify.isActivated = hasUnsupported
            }
        }
    }

    private fun updateHotPotNotify() {
        lifecycleScope.launch(Dispatchers.IO) {
            val ready = (SyncStateHelper.getInstance().isBidReportable("102000"))
            val highlight = (SyncStateHelper.getInstance().hasWaitingBid("102000"))
            lifecycleScope.launch(Dispatchers.Main) {
                binding.hotPotEntry.isActivated = ready
                binding.hotPotEntry.isSelected = highlight
            }
        }
    }

    private fun updateCallInNotify() {
        lifecycleScope.launch(Dispatchers.IO) {
            val ready = (SyncStateHelper.getInstance().isBidReportable("101500"))
            val highlight = (SyncStateHelper.getInstance().hasWaitingBid("101500"))
            lifecycleScope.launch(Dispatchers.Main) {
                binding.callInEntry.isActivated = ready
                binding.callInEntry.isSelected = highlight
            }
        }
    }

    /**
     * Checks codes 102101 to 102110 through getWeekLabel(1..10). i is incremented before use, so
     * 102100 itself is never checked. Because or is an infix function rather than ||, all ten
     * codes are queried even after one is true.
     */
    private fun updateWechatControlNotify() {
        lifecycleScope.launch(Dispatchers.IO) {
            var ready = false
            var highlight = false
            var i = 0
            while (i < 10) {
                i++
                val code = getWeekLabel(i)
                ready = ready or SyncStateHelper.getInstance().isBidReportable(code)
                highlight = SyncStateHelper.getInstance().hasWaitingBid(code) or highlight
            }
            lifecycleScope.launch(Dispatchers.Main) {
                binding.wechatControlEntry.isActivated = ready
                binding.wechatControlEntry.isSelected = highlight
            }
        }
    }

    private fun updateClockNotify() {
        lifecycleScope.launch(Dispatchers.IO) {
            val ready = (SyncStateHelper.getInstance().isBidReportable("110000"))
            val highlight = (SyncStateHelper.getInstance().hasWaitingBid("110000"))
            lifecycleScope.launch(Dispatchers.Main) {
                binding.clockEntry.isActivated = ready
                binding.clockEntry.isSelected = highlight
            }
        }
    }

    /**
     * The click handlers in bindViews pass this to launchFeature. It is null until a device has
     * been selected.
     */
    fun getCurrentDevice(): DeviceEntity? = currentDevice

    /**
     * Runs when the tab is selected, and only after onViewCreated. It reloads child data with the
     * second argument true and asks SyncStateHelper whether to query. If wechat control is enabled
     * for the device, the tips open only when they were never shown, the app is not in guest mode
     * and the setting is on; every other case closes a tips activity on top. The assistant badge
     * is rechecked last.
     */
    override fun onSelected() {
        Logger.log(this, "on selected")
        if (this.isViewCreated) {
            guardViewModel.getCurrentChildData(null, true)
            SyncStateHelper.getInstance().checkIfNeedQuery(true)
            val showedTips =
                KeyValueStore.getInstance().getBoolean("showed_wechat_control_tips", false)
            val currentDevice = currentDevice
            if (currentDevice != null) {
                if (OtaConfigManager.getInstance().isEnabled(
                        OtaUserSettings.wechatControl,
                        currentDevice
                    )
                ) {
                    if (!showedTips && !AppConfig2.isGuestMode()) {
                        if (guardViewModel.isSettingOn()) {
                            showNewFunctionTips()
                        } else {
                            dismissOtherActivities()
                        }
                    } else {
                        dismissOtherActivities()
                    }
                }
            }
            checkShowAnswer()
        }
    }

    /**
     * Closes the SMS dialog only if it exists and is showing; the instance is kept for reuse.
     */
    fun dismissDialog() {
        val h = dialog
        if (h != null && h.isShowing()) {
            h.dismiss()
        }
    }

    /**
     * Only replaces the cached device; the title bar, sync state and feature visibility are not
     * updated.
     */
    fun setCurrentDevice(deviceEntity: DeviceEntity) {
        this.currentDevice = deviceEntity
    }

    /**
     * Stores in isDeviceOnline whether the answer feature is enabled for this entity.
     */
    private fun checkRightButton(entity: DeviceEntity) {
        isDeviceOnline = OtaConfigManager.getInstance().isEnabled(OtaUserSettings.answer, entity)
    }

    /**
     * Looks up the device for the current child id and the member for the current user id on IO.
     * Only when both exist does it switch to Main, refresh isDeviceOnline and, if the assistant
     * entry is visible, show the badge when the feature is on and the right button was never
     * clicked. Otherwise the badge keeps its state.
     */
    private fun checkShowAnswer() {
        lifecycleScope.launch(Dispatchers.IO) {
            val entity = DeviceHelper.getDeviceByChildId(AppUtils.getChildId())
            val answer = ParentApplication.sInstance.database.memberDao().findById(AppUtils.getUserId())
            if (entity != null) {
                if (answer != null) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        checkRightButton(entity)
                        if (binding.assistantEntry.visibility == View.VISIBLE) {
                            binding.assistantBadge.visibility =
                                if (isDeviceOnline && !isRightButtonClicked()) View.VISIBLE else View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Finishes the current activity only when it is a NewFunctionTipsActivity, then passes false
     * to CotaManager.interruptShowDialog, undoing the true set in showNewFunctionTips.
     */
    private fun dismissOtherActivities() {
        val current = ParentApplication.getCurrentActivity()
        if (current != null && current.javaClass == NewFunctionTipsActivity::class.java) {
            ParentApplication.getCurrentActivity()?.finish()
            CotaManager.getInstance().interruptShowDialog(false)
        }
    }

    /**
     * Scrolls to the bottom edge of the wechat control area, passes true to
     * CotaManager.interruptShowDialog, then starts the tips activity. dismissOtherActivities is
     * the counterpart that reverses this.
     */
    private fun showNewFunctionTips() {
        binding.scrollView.scrollTo(0, binding.wechatControlArea.bottom)
        CotaManager.getInstance().interruptShowDialog(true)
        val intent = Intent()
        intent.setClass(requireContext(), NewFunctionTipsActivity::class.java)
        intent.addFlags(268435456)
        startActivity(intent)
    }

    /**
     * Shown when a location permission was denied and no rationale would be shown. The positive
     * button opens the system app details page, and cancel passes no listener.
     */
    private fun showLocationSettingsDialog() {
        val builder = QKAlertDialog.Builder(activity)
            .setTitle(R.string.device_location_settings_title)
            .setMessage(R.string.device_locationn_settings_message)
            .setPositiveButton(R.string.device_location_settings_go) { _, _ ->
                openAppDetailsSettings()
            }
            .setNegativeButton(R.string.cancel, null)
        builder.setType(0)
        builder.show()
    }

    /**
     * Created on the first call and stored in dialog; later calls only show it again when it is
     * hidden. Its positive button opens GuardMoreSettingActivity with destination 105.
     */
    private fun showSmsDialog() {
        val current = dialog
        if (current == null) {
            val created = QKAlertDialog.Builder(requireActivity())
                .setTitle(R.string.device_location_fail_dialog_title)
                .setMessage(R.string.guard_sms_open_dialog)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.device_location_fail_dialog_button) { _, _ ->
                    val intent = Intent()
                    intent.putExtra("destination", 105)
                    intent.setClass(requireActivity(), GuardMoreSettingActivity::class.java)
                    intent.addFlags(268435456)
                    startActivity(intent)
                }
                .setCancelable(false)
                .create()
            dialog = created
            created?.show()
            return
        }
        if (!current.isShowing()) {
            current.show()
        }
    }

    /**
     * Becomes true once right_btn_clicked is stored, and both badge rules hide the assistant badge
     * from then on.
     */
    private fun isRightButtonClicked(): Boolean =
        KeyValueStore.getInstance().getBoolean("right_btn_clicked", false)

    /**
     * Returns false when the fragment is detached; otherwise it casts the host to MainActivity and
     * compares its current tab with PARENT.
     */
    private fun isParentTab(): Boolean {
        val activity = activity
        return activity != null &&
                (activity as MainActivity).currentTab == CustomBottomTabWidget.MenuTab.PARENT
    }

    /**
     * Opens the system app details screen for this package. Any Throwable from startActivity, such
     * as no activity to handle the intent, is swallowed.
     */
    private fun openAppDetailsSettings() {
        try {
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            intent.data = Uri.parse("package:" + requireActivity().packageName)
            startActivity(intent)
        } catch (e: Throwable) {
        }
    }

    /**
     * Does nothing in guest mode. Otherwise it flips the mode through checkMode and reports the
     * matching event. It then marks "100000" as waiting, so updateSwitchState selects the close
     * control on its next run, and redraws at once with updateInfos.
     */
    private fun toggleTimeControl() {
        if (AppConfig2.isGuestMode()) {
            return
        }
        if (!guardViewModel.isSettingOn()) {
            guardViewModel.checkMode(true)
            EventReporter.onEvent(context, "ev_open_time_guard_switch")
        } else {
            guardViewModel.checkMode(false)
            EventReporter.onEvent(context, "ev_close_time_guard_switch")
        }
        SyncStateHelper.getInstance().addWaitingBid("100000")
        updateInfos()
    }

    /**
     * Loads data for the chosen device and shows the switch toast; currentDevice is not set here.
     */
    private fun switchDevice(entity: DeviceEntity) {
        guardViewModel.getCurrentChildData(entity)
        ParentApplication.showToast(R.string.device_manage_switch)
    }

    /**
     * In guest mode, shows the guest dialog. Otherwise it moves the host MainActivity to the
     * PARENT tab, which does nothing when tabWidget is null.
     */
    private fun showNewUser() {
        if (AppConfig2.isGuestMode()) {
            DialogUtils.showGuestDialog(requireActivity())
        } else {
            (activity as MainActivity).tabWidget?.setCurrentTab(CustomBottomTabWidget.MenuTab.PARENT)
        }
    }

    /**
     * GONE, unlike INVISIBLE, also frees the entry's space in the layout.
     */
    private fun updateFeatureVisibility(entity: DeviceEntity, feature: Long, view: View) {
        if (OtaConfigManager.getInstance().isEnabled(feature, entity)) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * For an empty or null list the switch-user view becomes INVISIBLE rather than GONE, so it
     * keeps its space in the title bar. Every list change also refreshes all sync indicators.
     */
    private fun onDeviceListChanged(data: List<DeviceEntity>?) {
        if (data != null && !data.isEmpty()) {
            binding.titleBar.switchUser.setVisibility(View.VISIBLE)
        } else {
            binding.titleBar.switchUser.setVisibility(View.INVISIBLE)
        }

        refreshGuardStatus()
    }

    /**
     * Called once from onViewCreated. It places the title bar below the status bar, hides the back
     * button, wires the avatar to the user switcher, and registers the device list, device data
     * and module-change observers. The layout params cast requires the title bar to sit in a
     * RelativeLayout.
     */
    fun onDeviceUpdated() {
        val lp = binding.titleBar.root.getLayoutParams() as RelativeLayout.LayoutParams
        lp.topMargin = ScreenUtils.getStatusBarHeight(ParentApplication.context)
        binding.titleBar.backButton.setVisibility(View.GONE)

        binding.titleBar.avatar.setOnClickListener { showUserSwitcher(it) }

        guardViewModel.childrenLiveData.observe(viewLifecycleOwner) { onDeviceListChanged(it) }
        DeviceRepository.getInstance().deviceDataLiveData.observe(
            viewLifecycleOwner
        ) { deviceDataDto ->
            Logger.debug("GuardFragment", "currentDeviceData $deviceDataDto")
            // Device data is ignored when it is null, has no child id, belongs to a child other
            // than the current one, or arrives in guest mode.
            if (deviceDataDto != null) {
                val childId = deviceDataDto.childId
                if (childId == null || childId != AppUtils.getChildId()) {
                    return@observe
                }
                if (AppConfig2.isGuestMode()) {
                    return@observe
                }
                updateDeviceStatus(deviceDataDto)
            }
        }

        observeModuleChange()
    }

    /**
     * onlineStatus -2 hides both the status row and the unbound tip, while -1 shows only the
     * unbound tip. Any other value, including null, shows the status row. Inside it, 0 draws the
     * offline dot and text and 1 draws the online ones; other values leave whatever was drawn
     * before.
     */
    private fun updateDeviceStatus(deviceDataDto: DeviceDataDto?) {
        Logger.log(this, "updateDeviceStatus deviceDataDto = $deviceDataDto")
        if (deviceDataDto != null) {
            val isBinded = deviceDataDto.onlineStatus
            if (isBinded != null && isBinded.toInt() == -2) {
                binding.titleBar.statusLayout.setVisibility(View.GONE)
                binding.titleBar.unboundTip.setVisibility(View.GONE)
            } else if (isBinded != null && isBinded.toInt() == -1) {
                binding.titleBar.statusLayout.setVisibility(View.GONE)
                binding.titleBar.unboundTip.setVisibility(View.VISIBLE)
            } else {
                binding.titleBar.statusLayout.setVisibility(View.VISIBLE)
                binding.titleBar.unboundTip.setVisibility(View.GONE)
                val onlineStatus = deviceDataDto.onlineStatus
                if (onlineStatus != null && onlineStatus.toInt() == 0) {
                    binding.titleBar.statusDot.setBackground(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.shape_device_offline
                        )
                    )
                    binding.titleBar.statusText.setText(getString(R.string.child_device_offline))
                } else if (onlineStatus != null && onlineStatus.toInt() == 1) {
                    binding.titleBar.statusDot.setBackground(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.shape_device_online
                        )
                    )
                    binding.titleBar.statusText.setText(getString(R.string.child_device_online))
                }

                // A record without electricQuantity leaves the battery views as they are.
                // A value of 85 is shown as "85%".
                val electricQuantity = deviceDataDto.electricQuantity
                if (electricQuantity != null) {
                    binding.titleBar.batteryText.setText(
                        getString(
                            R.string.child_device_charge,
                            electricQuantity.toString() + "%"
                        )
                    )
                    // 10 or below activates the progress view, so 10 is activated and 11 is not.
                    binding.titleBar.batteryProgress.setActivated(electricQuantity <= 10L)
                    binding.titleBar.batteryProgress.setProgress(electricQuantity.toInt())
                }
            }
        }
    }

    /**
     * updateInfos runs each time the view lifecycle reaches STARTED, so returning to the screen
     * redraws the mode; repeatOnLifecycle cancels the block when the lifecycle drops below
     * STARTED. Device selection, current child and mode changes each have their own observer.
     */
    fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                updateInfos()
            }
        }
        DeviceRepository.getInstance().deviceEntityLiveData.observe(viewLifecycleOwner) {
            onDeviceSelected(it)
        }
        guardViewModel.currentDeviceLiveData.observe(viewLifecycleOwner) {
            it?.let { child -> onChildSelected(child) }
        }
        guardViewModel.modeLiveData.observe(viewLifecycleOwner) {
            updateInfos()
        }
    }

    /**
     * Configures the three bars and their categories, the open and close controls, and each
     * feature entry. Most entries first drop fast repeated clicks, then let
     * OtaConfigManager.launchFeature decide, for the current device, whether to run the callback.
     * Finally it observes sync success and readiness and draws the first flags.
     */
    private fun bindViews() {
        binding.wholeTimeBar.title.setText(R.string.switch_title_total)
        binding.wholeTimeBar.summary.visibility = View.VISIBLE
        binding.wholeTimeBar.content.setOnClickListener {
            openTimeSetting(3)
        }

        binding.playTimeBar.title.setText(R.string.switch_title_play)
        binding.playTimeBar.summary.visibility = View.GONE
        binding.playTimeBar.icon.setImageResource(R.drawable.guard_play_manager)
        binding.playTimeBar.totalLabel.setText(R.string.guard_play_time_total)
        binding.playTimeBar.content.setOnClickListener {
            openTimeSetting(1)
        }

        binding.wxTimeBar.title.setText(R.string.switch_title_weixin)
        binding.wxTimeBar.summary.visibility = View.VISIBLE
        binding.wxTimeBar.summary.setText(R.string.switch_summary_special)
        binding.wxTimeBar.hint.visibility = View.GONE
        binding.wxTimeBar.icon.setImageResource(R.drawable.guard_wx_manager)
        binding.wxTimeBar.totalLabel.setText(R.string.guard_wx_time_total)
        binding.wxTimeBar.content.setOnClickListener {
            openTimeSetting(2)
        }

        // closeControl is binding.closeTimeControl, the same view updateSwitchState marks.
        openControl = binding.openTimeControl
        closeControl = binding.closeTimeControl
        openControl.setOnClickListener {
            toggleTimeControl()
        }

        closeControl.setOnClickListener {
            showCloseTimeControlDialog()
        }

        binding.clearData.setOnClickListener {
            clearDatabase()
        }

        binding.appManagerEntry.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            OtaConfigManager.getInstance().launchFeature(
                requireActivity(), OtaUserSettings.appManager, getCurrentDevice()
            ) { openFeatureSetting(OtaUserSettings.appManager) }
        }

        binding.urlInterceptEntry.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            OtaConfigManager.getInstance().launchFeature(
                requireActivity(), OtaUserSettings.urlIntercept, getCurrentDevice()
            ) { openFeatureSetting(OtaUserSettings.urlIntercept) }
        }

        binding.hotPotEntry.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            OtaConfigManager.getInstance().launchFeature(
                requireActivity(), OtaUserSettings.hotPot, getCurrentDevice()
            ) { openFeatureSetting(OtaUserSettings.hotPot) }
        }

        binding.smartInstallEntry.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            openSmartInstall()
        }

        binding.appStoreEntry.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            OtaConfigManager.getInstance().launchFeature(
                requireActivity(), OtaUserSettings.appStore, getCurrentDevice()
            ) { openFeatureSetting(OtaUserSettings.appStore) }
        }

        binding.callInEntry.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            OtaConfigManager.getInstance().launchFeature(
                requireActivity(), OtaUserSettings.callIn, getCurrentDevice()
            ) { openFeatureSetting(OtaUserSettings.callIn) }
        }

        binding.assistantEntry.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            OtaConfigManager.getInstance().launchFeature(
                requireActivity(), OtaUserSettings.assistant, getCurrentDevice()
            ) { openFeatureSetting(OtaUserSettings.assistant) }
        }

        binding.innovationEntry.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            openChuangxin()
        }

        // Location, SMS, clock and wechat control show the guest dialog in guest mode instead of
        // launching.
        binding.locationEntry.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            if (AppConfig2.isGuestMode()) {
                DialogUtils.showGuestDialog(requireActivity())
            } else {
                // The callback requests LOCATION_PERMISSIONS with code 1000, and
                // onRequestPermissionsResult handles the answer.
                OtaConfigManager.getInstance().launchFeature(
                    requireActivity(), OtaUserSettings.location, getCurrentDevice()
                ) { requestPermissions(PermissionUtils.LOCATION_PERMISSIONS, 1000) }
            }
        }

        binding.holidayEntry.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            openHolidayManage()
        }

        binding.smsEntry.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            if (AppConfig2.isGuestMode()) {
                DialogUtils.showGuestDialog(requireActivity())
            } else {
                OtaConfigManager.getInstance().launchFeature(
                    requireActivity(), OtaUserSettings.sms, getCurrentDevice()
                ) { showSmsDialog() }
            }
        }

        binding.clockEntry.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            if (AppConfig2.isGuestMode()) {
                DialogUtils.showGuestDialog(requireActivity())
            } else {
                OtaConfigManager.getInstance().launchFeature(
                    requireActivity(), OtaUserSettings.clock, getCurrentDevice()
                ) { openFeatureSetting(OtaUserSettings.clock) }
            }
        }

        binding.wechatControlEntry.setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            if (AppConfig2.isGuestMode()) {
                DialogUtils.showGuestDialog(requireActivity())
            } else {
                OtaConfigManager.getInstance().launchFeature(
                    requireActivity(), OtaUserSettings.wechatControl, getCurrentDevice()
                ) { openFeatureSetting(OtaUserSettings.wechatControl) }
            }
        }

        binding.contactsEntry.setOnClickListener {
            OtaConfigManager.getInstance().launchFeature(
                requireActivity(), OtaUserSettings.contacts, getCurrentDevice()
            ) { openFeatureSetting(OtaUserSettings.contacts) }
        }

        val helper = SyncStateHelper.getInstance()
        // A sync success refreshes every indicator. A readiness change only touches the header
        // warning, the one indicator gated on isReady.
        helper.syncSuccessLiveData.observe(viewLifecycleOwner) {
            refreshGuardStatus()
        }
        helper.readyLiveData.observe(viewLifecycleOwner) {
            updateHeadNotify()
        }

        // Draws the initial flags from the current SyncStateHelper state.
        refreshGuardStatus()
    }

    /**
     * A second tap while the popup is open closes it instead of reopening it. The popup is
     * anchored to the switch-user view, not the tapped avatar. Choosing a device runs switchDevice
     * on Main.immediate in the view's scope, and adding one goes to showNewUser. Exceptions are
     * printed and swallowed.
     */
    private fun showUserSwitcher(view: View) {
        try {
            if (DialogUtils.isPopupShowing()) {
                DialogUtils.dismissPopupWindow()
                return
            }
            val aty = requireActivity()
            val switchUser = binding.titleBar.switchUser
            DialogUtils.showUserPopupWindow(aty, switchUser, object : OnUserSwitchListener {
                override fun onAddDevice() {
                    showNewUser()
                }

                override fun onSwitchDevice(entity: DeviceEntity) {
                    Logger.info("switch new user is " + entity.nickname)
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
                        switchDevice(entity)
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * isViewCreated is set first so onSelected can act. Observers are registered before bindViews
     * draws the first sync flags.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        observeViewModel()
        onDeviceUpdated()
        bindViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // ViewModelProvider(this) scopes GuardViewModel to this fragment, while
        // TimeSettingViewModel is shared through the activity.
        guardViewModel = ViewModelProvider(this).get(
            GuardViewModel::class.java
        )
        binding = FragmentGuardBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Reapplies the assistant badge rule from the cached isDeviceOnline, with no database lookup.
     * The badge shows only when the entry is visible, the answer feature was enabled and the right
     * button was never clicked. A hidden entry leaves the badge untouched.
     */
    override fun onResume() {
        super.onResume()

        if (binding.assistantEntry.visibility == View.VISIBLE) {
            if (isDeviceOnline) {
                if (isRightButtonClicked()) {
                    binding.assistantBadge.visibility =
                        View.GONE
                } else {
                    binding.assistantBadge.visibility =
                        View.VISIBLE
                }
            } else {
                binding.assistantBadge.visibility =
                    View.GONE
            }
        }
    }
}
