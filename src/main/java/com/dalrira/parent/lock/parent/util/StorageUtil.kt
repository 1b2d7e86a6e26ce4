package com.dalrira.parent.lock.parent.util

/** Free space on the device's data partition (where the app's own files are). */
object StorageUtil {
    /** The space left for the app's files, in MB. */
    @JvmStatic fun getAvailableSpace(): Long = AppContext.getContext().filesDir.usableSpace / (1024 * 1024)
}
