package com.dalrira.parent.lock.parent.notification

import android.app.Activity
import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Whether the system lets the app show notifications (the notification tab's tip asks to allow them). */
class NotificationPermissionHelper(@Suppress("UNUSED_PARAMETER") activity: Activity) {

    /** Every system the app runs on reports the setting. */
    fun isSupported(): Boolean = true

    fun isNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
