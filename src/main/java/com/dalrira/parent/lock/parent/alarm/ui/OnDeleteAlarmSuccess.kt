/*
 * Reports a successful alarm delete with a short toast, then takes the fragment out of selection
 * mode.
 */
package com.dalrira.parent.lock.parent.alarm.ui

import android.widget.Toast
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.alarm.utils.ToastHelper as ToastUtils

internal fun onDeleteAlarmSuccess(fragment: AlarmClockFragment) {
    ToastUtils.show(
        Toast.makeText(
            fragment.context,
            R.string.alarm_delete_success, Toast.LENGTH_SHORT
        ), true
    )
    fragment.exitSelectionMode()
}
