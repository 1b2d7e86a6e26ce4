/*
 * Shows a short toast asking the user to retry the alarm delete, using the fragment's context.
 */
package com.dalrira.parent.lock.parent.alarm.ui

import android.widget.Toast
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.alarm.utils.ToastHelper as ToastUtils

internal fun onDeleteAlarmRetry(fragment: AlarmClockFragment) {
    ToastUtils.show(
        Toast.makeText(
            fragment.context,
            R.string.alarm_delete_alarm_retry, Toast.LENGTH_SHORT
        ), true
    )
}
