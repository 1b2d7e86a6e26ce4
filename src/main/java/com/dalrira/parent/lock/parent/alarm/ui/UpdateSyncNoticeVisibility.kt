/*
 * Shows the sync notice when the shared fail flag is set, and removes it from layout otherwise.
 */
package com.dalrira.parent.lock.parent.alarm.ui

import android.view.View
import kotlin.jvm.internal.Ref

internal fun updateSyncNoticeVisibility(
    fragment: AlarmClockFragment,
    fail: Ref.BooleanRef
) {
    if (fail.element) {
        fragment.binding.syncNotice.visibility = View.VISIBLE
    } else {
        fragment.binding.syncNotice.visibility = View.GONE
    }
}
