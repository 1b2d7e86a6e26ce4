/*
 * Sets the host AlarmActivity's title, with middle truncation.
 */
package com.dalrira.parent.lock.parent.alarm.ui

import android.text.TextUtils
import com.dalrira.parent.lock.parent.alarm.AlarmActivity

internal fun setActivityTitle(fragment: AlarmClockFragment, title: CharSequence) {
    // Failures, for example a detached fragment or another host type, are swallowed.
    runCatching {
        (fragment.requireActivity() as AlarmActivity)
            .setCustomTitle(title, true, TextUtils.TruncateAt.MIDDLE)
    }
}
