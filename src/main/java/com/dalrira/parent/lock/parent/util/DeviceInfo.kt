package com.dalrira.parent.lock.parent.util

import android.os.Build
import java.util.Locale

/** Facts about this phone, and the checks of time values read from the server. */
object DeviceInfo {
    private var hardware = ""

    /** Reads the phone's hardware name once; the checks below use it. */
    @JvmStatic
    fun initialize() {
        if (hardware.isEmpty()) hardware = (Build.HARDWARE ?: "").lowercase(Locale.ROOT)
    }

    /** Whether the phone runs on a Samsung Exynos chip. */
    @JvmStatic
    fun isExynosDevice(): Boolean {
        initialize()
        return hardware.contains("exynos") || (Build.BOARD ?: "").lowercase(Locale.ROOT).contains("exynos")
    }

    /** A duration (ms) that is no real limit: negative, or a whole day or more. */
    @JvmStatic
    fun isInvalidTime(time: Long): Boolean = DateTimeUtil.isUnlimited(time)
}
