/*
 * Reads two sync flags for one package from the shared SyncStateHelper on the calling thread, then
 * applies them to the fragment on the main thread.
 */
package com.dalrira.parent.lock.parent.usage.ui

import androidx.lifecycle.lifecycleScope
import com.dalrira.parent.lock.parent.guard.state.SyncStateHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Usage 模块 UI 状态更新器
internal class CategoryStateUpdater(private val pkg: String, private val fragment: AppSettingFragment) {
    operator fun invoke() {
        // Key is the fixed prefix followed by pkg.
        val isReportable = SyncStateHelper.getOrCreateInstance().isBidReportable("100501" + pkg)
        val hasWaiting = SyncStateHelper.getOrCreateInstance().hasWaitingBid("100501" + pkg)
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.applyCategoryState(isReportable, hasWaiting)
        }
    }
}
