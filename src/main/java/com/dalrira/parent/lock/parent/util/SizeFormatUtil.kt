package com.dalrira.parent.lock.parent.util

/** Storage sizes given in MB, as the child device reports them. */
object SizeFormatUtil {
    /** size MB as "512MB", or from one base (1024) on as "4.0GB". */
    @JvmStatic
    fun formatSize(base: Float, size: Long): String =
        if (size >= base) String.format("%.1fGB", size / base) else "${size}MB"
}
