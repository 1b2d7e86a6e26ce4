/*
 * Refreshes the title bar's service tip for the current child's device on the main thread within
 * the fragment's lifecycle scope; nothing runs when no device matches that child id.
 */
package com.dalrira.parent.lock.parent.usage.web

import androidx.lifecycle.lifecycleScope
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import common.parent.family.app.core.settings.OtaUserSettings
import com.dalrira.parent.lock.parent.util.TimeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun observeModuleChange(fragment: UsageWebFragment) {
    val currentChild = DeviceHelper.getDeviceByChildId(TimeUtil.currentChildId())
    currentChild?.let {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            // Lookup uses TimeUtil's child id, while this separate setting value is what gets
            // passed on.
            val childId = OtaUserSettings.childId
            val goServiceView = fragment.binding.titleBar.goService
            fragment.updateServiceTipVisibility(currentChild, childId, goServiceView)
        }
    }
}
