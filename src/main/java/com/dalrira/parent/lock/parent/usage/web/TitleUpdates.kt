/*
 * Passes non-null tab index and menu-tab values to the fragment on the main thread, suspending
 * until the call returns; null values are ignored.
 */
package com.dalrira.parent.lock.parent.usage.web

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateTabIndex(fragment: UsageWebFragment, index: Int?) {
    if (index != null) {
        withContext(Dispatchers.Main) {
            fragment.onTabIndexChanged(index)
        }
    }
}

suspend fun updateMenuTab(fragment: UsageWebFragment, menuTab: Boolean?) {
    if (menuTab != null) {
        withContext(Dispatchers.Main) {
            fragment.logMenuTab(menuTab)
        }
    }
}
