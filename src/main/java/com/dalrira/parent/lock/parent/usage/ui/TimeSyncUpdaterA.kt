/*
 * Reads two sync flags for one package from the shared SyncStateHelper on the calling thread, then
 * pushes them into time sync view A on the main thread.
 */
package com.dalrira.parent.lock.parent.usage.ui

import androidx.lifecycle.lifecycleScope
import com.dalrira.parent.lock.parent.guard.state.SyncStateHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Usage 模块 UI 状态更新器
internal class TimeSyncUpdaterA(private val pkg: String, private val fragment: AppSettingFragment) {
    operator fun invoke() {
        // Both queries share one key: this updater's fixed prefix followed by pkg.
        val isReportable = SyncStateHelper.getOrCreateInstance().isBidReportable("100502" + pkg)
        val hasWaiting = SyncStateHelper.getOrCreateInstance().hasWaitingBid("100502" + pkg)
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.binding.timeSyncViewA.updateSyncState(isReportable, hasWaiting)
        }
    }
}
