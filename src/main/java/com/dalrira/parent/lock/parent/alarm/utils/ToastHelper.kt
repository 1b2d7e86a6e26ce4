package com.dalrira.parent.lock.parent.alarm.utils

import android.widget.Toast

/** Shows the alarm screens' toasts; with cancelLast the one still showing goes first. */
object ToastHelper {
    private var last: Toast? = null

    @JvmStatic
    fun show(toast: Toast, cancelLast: Boolean) {
        if (cancelLast) last?.cancel()
        last = toast
        toast.show()
    }
}
