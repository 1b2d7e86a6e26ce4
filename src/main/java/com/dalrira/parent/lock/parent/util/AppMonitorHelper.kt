package com.dalrira.parent.lock.parent.util

/**
 * Whether a child device can watch a single app (the per-app "monitor" mode five): its app
 * version, as the number its digits make (e.g. "1.2.40.04" gives 124004), must be at least
 * MIN_VERSION.
 */
object AppMonitorHelper {
    private const val MIN_VERSION = 124004

    @JvmStatic
    fun isSupportAppMonitor(versions: String?): Boolean {
        val code = versions?.filter { it.isDigit() }?.toIntOrNull() ?: return false
        return code >= MIN_VERSION
    }
}
