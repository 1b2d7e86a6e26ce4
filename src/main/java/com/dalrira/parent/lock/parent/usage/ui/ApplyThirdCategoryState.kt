/*
 * Third-row variant: the key is the package with a fixed prefix, and only the third row gets the
 * looked-up flags.
 */
package com.dalrira.parent.lock.parent.usage.ui

import androidx.lifecycle.lifecycleScope
import com.dalrira.parent.lock.parent.guard.state.SyncStateHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun AppSettingFragment.applyThirdCategoryState(pkg: String) {
    val statsPkg = "100501$pkg"
    val show    = SyncStateHelper.getOrCreateInstance().isBidReportable(statsPkg)
    val animate = SyncStateHelper.getOrCreateInstance().hasWaitingBid(statsPkg)

    // The four row updates run back to back in one main-thread coroutine with no suspension
    // between them.
    lifecycleScope.launch(Dispatchers.Main) {
        binding.firstCategoryRow.updateSyncState(false, false)
        binding.secondCategoryRow.updateSyncState(false, false)
        binding.thirdCategoryRow.updateSyncState(show, animate)
        binding.fourthCategoryRow.updateSyncState(false, false)
    }
}
