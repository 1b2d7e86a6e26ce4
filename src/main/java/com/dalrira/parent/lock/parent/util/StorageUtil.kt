package com.dalrira.parent.lock.parent.util

import android.os.Environment

/** Free space on the device's data partition. */
object StorageUtil {
    /** The space left for the app's files, in MB. */
    @JvmStatic fun getAvailableSpace(): Long = Environment.getDataDirectory().usableSpace / (1024 * 1024)
}
