/*
 * Builds a settings screen whose rows either open other screens or run an action, and keeps some
 * rows in step with observed app state. onCreateView inflates the view binding, then initContent
 * wires the click listeners and LiveData observers, then observeDevice starts caching the selected
 * device. That cached device is passed to OtaConfigManager.launchFeature by the input-method and
 * account rows. Module-change events trigger a background device lookup that shows or hides those
 * same two rows. The password, permission and account rows open a dialog instead of navigating
 * when AppConfig2.isParentMode() returns true.
 */
package com.dalrira.parent.lock.parent.profiles.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.devices.DeviceRepository
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.guard.ui.GuardMoreSettingActivity
import com.dalrira.parent.lock.parent.usage.ui.view.DialogUtils
import lib.base.analytics.event.report.EventReporter
import com.dalrira.parent.lock.parent.util.AppConfig2
import com.dalrira.parent.lock.parent.util.SessionManager
import com.dalrira.parent.lock.parent.util.ClickUtils
import com.dalrira.parent.lock.parent.util.KeyValueStore
import com.dalrira.parent.lock.parent.util.ScreenStateHelper
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.util.AppSettings
import com.dalrira.parent.lock.parent.util.VersionUtils
import com.dalrira.parent.lock.parent.base.BaseFragment
import com.dalrira.parent.lock.parent.databinding.ProfilesSubSettingsBinding
import com.dalrira.parent.lock.parent.util.OpenModeHelper
import com.dalrira.parent.lock.parent.ota.OtaConfigManager
import com.dalrira.parent.lock.parent.ota.OtaUserSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProfilesSubSettingsFragment : BaseFragment() {

    /**
     * Assigned in onCreateView before any other method runs, so every listener and observer can
     * use it; reading it earlier would throw.
     */
    private lateinit var binding : ProfilesSubSettingsBinding
    /**
     * Holds the last value given to refreshFontLarge, so the font row's click passes
     * FontLargeActivity the same state its label shows.
     */
    private var fontLargeEnabled = false
    /**
     * Stays null until the device LiveData emits a non-null entity, so a click before that passes
     * null to launchFeature.
     */
    private var selectedDevice : DeviceEntity ?= null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment's container attaches the returned root view
        // itself.
        binding = ProfilesSubSettingsBinding.inflate(inflater, container, false)
        initContent()
        observeDevice()
        return binding.root
    }

    private fun initContent() {
        // The tip is hidden whenever login LiveData reports true; each emission overrides the
        // stored tip flag applied in refreshFontLargeTip.
        AppSettings.instance.loginLiveData().observe(viewLifecycleOwner) {
            if (it) {
                binding.settingFontLarge.hideTip()
                return@observe
            }
            binding.settingFontLarge.showTip()
        }
        AppSettings.instance.fontLiveData().observe(viewLifecycleOwner) {
            refreshFontLarge(it)
        }
        binding.settingPassword.setOnClickListener {
            if(AppConfig2.isParentMode()) {
                DialogUtils.showDialog(requireActivity())
                return@setOnClickListener
            }

            // A stored pattern opens the pattern settings screen with argument 4; with no pattern
            // set, the pre-settings screen opens instead.
            if (ScreenStateHelper.isPatternSet()) {
                PwdPatternSettingsActivity.start(ParentApplication.instance, 4)
            } else {
                PwdPreSettingsActivity.launcher.start(ParentApplication.instance)
            }
        }

        // Read once per view creation with a default of true; the click lambda below captures this
        // value, so later changes to the stored flag are not seen until the view is recreated.
        val isFontLargeTip = KeyValueStore.instance.getBoolean("font_large_tip", true)
        refreshFontLarge(AppSettings.instance.isFontLarge())
        refreshFontLargeTip(isFontLargeTip)
        binding.settingFontLarge.setOnClickListener {
            FontLargeActivity.start(ParentApplication.instance, fontLargeEnabled, isFontLargeTip)
        }
        binding.settingInputMethod.setOnClickListener {
            // Rapid repeat taps are dropped so that several activities aren't launched.
            if(ClickUtils.isFastClick())
                return@setOnClickListener
            // The lambda opens GuardMoreSettingActivity with destination 103; whether it runs is
            // decided inside launchFeature for the guard module and the cached device.
            OtaConfigManager.instance.launchFeature(requireActivity(), OtaUserSettings.getGuardType(), selectedDevice) {
                val intent = Intent()
                intent.putExtra("destination", 103)
                intent.setClass(requireActivity(), GuardMoreSettingActivity::class.java)
                requireActivity().startActivity(intent)
                EventReporter.report(requireContext(), "ev_click_input_method_item")
            }
        }
        binding.settingPer.setOnClickListener {
            if(AppConfig2.isParentMode()) {
                DialogUtils.showDialog(requireActivity())
                return@setOnClickListener
            }

            PerSettingsActivity.start(ParentApplication.instance)
        }

        // Each of the three open-mode rows passes a different mode number to the same helper.
        binding.settingOpenModeZero.setOnClickListener {
            OpenModeHelper.openMode(requireContext(), 0)

        }

        binding.settingOpenModeTwo.setOnClickListener {
            OpenModeHelper.openMode(requireContext(), 2)

        }

        binding.settingOpenModeOne.setOnClickListener {
            OpenModeHelper.openMode(requireContext(), 1)

        }

        // Shows only the text before the first space, e.g. "1.2.3 (45)" shows "1.2.3"; with no
        // space the whole string is shown.
        binding.settingVersion.setArrowText(VersionUtils.getAppVersionNameForSetting(context).split(" ")[0])
        // Tapping the version row clears the stored session.
        binding.settingVersion.setOnClickListener {
            SessionManager.getInstance()
                .clearSession()
        }

        binding.settingLoginOff.setOnClickListener {
            if(AppConfig2.isParentMode()) {
                DialogUtils.showDialog(requireActivity())
                return@setOnClickListener
            }

            OtaConfigManager.instance.launchFeature(requireActivity(), OtaUserSettings.getAccountType(), selectedDevice) {
                SettingAccountActivity.launch(ParentApplication.instance, 2)
            }
        }

        observeModuleChange()

    }

    private fun refreshFontLargeTip(show: Boolean) {
        if (show) binding.settingFontLarge.showTip() else binding.settingFontLarge.hideTip()
    }

    private fun refreshFontLarge(isFontLarge: Boolean) {
        // Stored before the label changes so the next click hands over the state now displayed.
        fontLargeEnabled = isFontLarge
        if (isFontLarge) {
            binding.settingFontLarge.setArrowText(
                requireContext().resources.getString(R.string.font_state_open)
            )
        } else {
            binding.settingFontLarge.setArrowText(
                requireContext().resources.getString(R.string.font_state_close)
            )
        }
    }

    private fun observeDevice() {
        // Null emissions are skipped, so selectedDevice keeps the last non-null device.
        DeviceRepository.getInstance().deviceEntityLiveData.observe(viewLifecycleOwner) { it->
            it?.let {device->
                selectedDevice = device
            }
        }
    }

    // Looks up the current child's device off the main thread, then shows or hides the module entries on it
    private fun observeModuleChange() {
        OtaConfigManager.instance.moduleChangeLiveData.observe(viewLifecycleOwner) {
            // Each module-change emission starts a new lookup on the IO dispatcher; when no device
            // matches the current child id, the rows keep their present visibility.
            lifecycleScope.launch(Dispatchers.IO) {
                val device = DeviceHelper.instance.getDeviceByChildId(TimeUtil.currentChildId())
                if (device == null) return@launch

                // Views can only be changed on the main thread, so the visibility updates are
                // moved back to Dispatchers.Main.
                lifecycleScope.launch(Dispatchers.Main) {
                    applyVisibility(device, OtaUserSettings.getGuardType(), binding.settingInputMethod)
                    applyVisibility(device, OtaUserSettings.getAccountType(), binding.settingLoginOff)
                }
            }
        }
    }

    private fun applyVisibility(
        device: DeviceEntity?,
        moduleID: Long,
        view: View
    ) {
        // A disabled module's row is set to GONE, so it also leaves no empty space in the layout.
        val enabled = OtaConfigManager.instance.isEnabled(moduleID, device)
        view.visibility = if (enabled) View.VISIBLE else View.GONE
    }

}
