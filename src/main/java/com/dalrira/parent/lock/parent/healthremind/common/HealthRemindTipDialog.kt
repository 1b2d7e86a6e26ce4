package com.dalrira.parent.lock.parent.healthremind.common

import android.app.AlertDialog
import android.content.Context
import com.dalrira.parent.lock.parent.R

/** Explains when the child's device sends a health remind. */
class HealthRemindTipDialog(context: Context) : AlertDialog(context) {
    init {
        setTitle(context.getString(R.string.notification_type_req_health_remind))
        setMessage(context.getString(R.string.notification_health_remind_tip))
        setButton(BUTTON_POSITIVE, context.getString(R.string.notification_health_remind_tip_ok)) { dialog, _ -> dialog.dismiss() }
    }
}
