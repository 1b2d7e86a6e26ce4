/*
 * Sets up the guard screen's feature rows for the current child. It looks up the device by child
 * id and the member by parent number. Then, on the main thread, it binds each row to its usage
 * setting and the device. Divider visibility is worked out last from the rows' final visibility.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.core.config.AppConfig
import com.dalrira.parent.lock.parent.devices.data.dao.MemberDao
import app.core.parent.lib.common.settings.OtaUserSettings
import com.dalrira.parent.lock.parent.util.TimeUtil
import com.dalrira.parent.lock.parent.devices.data.DeviceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun GuardFragment.observeModuleChange() {
    val deviceEntity = DeviceHelper.getDeviceByChildId(TimeUtil.getChildId())
    // Both lookups run on the calling thread before launch. With no device nothing happens, while
    // with no member only the photo-to-answer branch is skipped.
    val parentEntity = MemberDao.findByParentNumber(TimeUtil.getParentNumber())
    if (deviceEntity != null) {
        // Main dispatching keeps view changes on the UI thread, and lifecycleScope cancels this
        // work when the fragment's lifecycle ends.
        lifecycleScope.launch(Dispatchers.Main) {
            bindLayout(deviceEntity, OtaUserSettings.appManageUsage(), binding.appManageLayout)
            bindLayout(deviceEntity, OtaUserSettings.deviceLocationUsage(), binding.deviceLocationLayout)
            bindLayout(deviceEntity, OtaUserSettings.callInUsage(), binding.callInLayout)
            bindLayout(deviceEntity, OtaUserSettings.appCenterUsage(), binding.appCenterLayout)
            refreshDevice(deviceEntity)
            // The app center divider is forced visible only with guard enabled and app management
            // not blocked, and hidden only with guard disabled. Otherwise it keeps its current
            // state.
            if (isGuardEnabled()) {
                if (binding.appCenterLayout.visibility == View.VISIBLE && !isAppManageBlocked()) {
                    binding.appCenterDivider.visibility = View.VISIBLE
                }
            } else {
                if (binding.appCenterLayout.visibility == View.VISIBLE) {
                    binding.appCenterDivider.visibility = View.GONE
                }
            }
            // The install-app-apply row is bound only if the versions pass the 127001 check or the
            // flag is on. Otherwise its old visibility still feeds the top divider.
            if (isVersionSupported(
                    deviceEntity.versions,
                    127001
                ) || AppConfig.isFeatureEnabled
            ) {
                bindLayout(
                    deviceEntity, OtaUserSettings.installAppApplyUsage(), binding.installAppApplyLayout
                )
            }
            bindLayout(
                deviceEntity,
                OtaUserSettings.urlInterceptUsage(),
                binding.urlInterceptLayout
            )
            bindLayout(
                deviceEntity,
                OtaUserSettings.offlineControlUsage(),
                binding.offlineControlLayout
            )
            if (parentEntity != null) {
                // Role 1 gets the row bound and any other role hides it. With no member found, the
                // row is left untouched.
                if (parentEntity.role == 1) {
                    bindLayout(
                        deviceEntity,
                        OtaUserSettings.photoToAnswerUsage(),
                        binding.photoToAnswerLayout
                    )
                } else {
                    binding.photoToAnswerLayout.visibility = View.GONE
                }
            }
            bindLayout(
                deviceEntity,
                OtaUserSettings.hotpotControlUsage(),
                binding.hotpotControlLayout
            )
            bindLayout(
                deviceEntity,
                OtaUserSettings.wechatControlUsage(),
                binding.wechatControlLayout
            )
            bindLayout(deviceEntity, OtaUserSettings.clockUsage(), binding.clockLayout)
            // The top divider hides only when all three top rows are gone, so one visible row
            // shows it.
            val isTopHide = (binding.appManageLayout.visibility == View.GONE &&
                    binding.appCenterLayout.visibility == View.GONE &&
                    binding.installAppApplyLayout.visibility == View.GONE)
            binding.layoutDivider.visibility = if (isTopHide) View.GONE else View.VISIBLE
            // The bottom divider follows only these three rows. The clock and the other rows never
            // affect either divider.
            val isBottomHide = (binding.deviceLocationLayout.visibility == View.GONE && binding.callInLayout.visibility == View.GONE
                    && binding.urlInterceptLayout.visibility == View.GONE)
            binding.bottomDivider.visibility = if (isBottomHide) View.GONE else View.VISIBLE
        }
    }
}
