package com.dalrira.parent.lock.parent.util

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup

/**
 * Guards against repeated taps, and turns a view's clickable state on or off.
 */
object ClickUtils {

    private const val MIN_INTERVAL = 500L
    private var lastClickTime = 0L
    private var lastFast = false

    /**
     * True when the previous tap was less than half a second ago; the tap is then to be ignored.
     * A tap checked twice (a view's click wrapper and the listener inside) is one tap: the second
     * check, at the same instant, answers as the first did.
     */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now == lastClickTime) return lastFast
        lastFast = now - lastClickTime < MIN_INTERVAL
        lastClickTime = now
        return lastFast
    }

    @JvmStatic fun isFastDoubleClick(): Boolean = isFastClick()

    @JvmStatic fun enableState(view: View) = setState(view, true)

    @JvmStatic fun disableState(view: View) = setState(view, false)

    private fun setState(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) setState(view.getChildAt(i), enabled)
        }
    }
}
