/*
 * Shows the package's sync flags on the first category row alone and clears rows two to four,
 * reading the flags before touching the UI.
 */
package com.dalrira.parent.lock.parent.usage.ui

import androidx.lifecycle.lifecycleScope
import com.dalrira.parent.lock.parent.guard.state.SyncStateHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 查询该包的同步状态，然后在主线程上只让对应的分类行显示该状态，其余分类行复位。
 */
internal fun AppSettingFragment.applyFirstCategoryState(pkg: String) {
    // Example key: pkg "com.a" becomes "100501com.a".
    val statsPkg = "100501$pkg"
    val show    = SyncStateHelper.getOrCreateInstance().isBidReportable(statsPkg)
    val animate = SyncStateHelper.getOrCreateInstance().hasWaitingBid(statsPkg)

    // Row updates run on the main thread, and the coroutine is cancelled if the fragment's
    // lifecycle is destroyed first.
    lifecycleScope.launch(Dispatchers.Main) {
        binding.firstCategoryRow.updateSyncState(show, animate)
        binding.secondCategoryRow.updateSyncState(false, false)
        binding.thirdCategoryRow.updateSyncState(false, false)
        binding.fourthCategoryRow.updateSyncState(false, false)
    }
}
