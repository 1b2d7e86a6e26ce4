package com.dalrira.parent.lock.parent.guard.ui

import com.dalrira.parent.lock.parent.util.KeyValueStore

/** Whether the parent was already asked to turn on SMS commands after a failed sync; asked once. */
object SmsNotifyHolder {
    private const val KEY = "guard_sms_notify_handled"

    @JvmStatic fun isHandled() = KeyValueStore.getInstance().getBoolean(KEY, false)

    @JvmStatic fun setHandled(handled: Boolean) = KeyValueStore.getInstance().putBoolean(KEY, handled)
}
