package com.dalrira.parent.lock.parent.devices

import android.content.Context
import com.dalrira.parent.lock.parent.util.KeyValueStore
import com.dalrira.parent.lock.parent.util.Logger

/**
 * This phone's binding settings: how it binds a child (by scanning the QR code the child's phone
 * shows), the binding status kept across a logout, and whether the avatar is uploaded again at
 * the next login.
 */
object DeviceConfig {
    const val BIND_MODE_QR_CODE = 1
    private const val KEY_BIND_STATUS = "bind_status"
    private const val KEY_BIND_STATUS_FORCED = "bind_status_forced"
    private const val KEY_BIND_MODE = "bind_mode"
    private const val KEY_AVATAR_REUPLOAD = "avatar_reupload"

    @JvmStatic
    fun getBindMode(): Int = BIND_MODE_QR_CODE

    /** Stores the binding status (2 after a logout), whether it was forced, and the bind mode. */
    @JvmStatic
    fun updateBindStatus(context: Context, status: Int, forced: Boolean, mode: Int) {
        KeyValueStore.putInt(context, KEY_BIND_STATUS, status)
        KeyValueStore.putInt(context, KEY_BIND_MODE, mode)
        KeyValueStore.getInstance().putBoolean(KEY_BIND_STATUS_FORCED, forced)
    }

    /** Marks the avatar for upload again at the next login; [reason] names the caller, for the log. */
    @JvmStatic
    fun reUploadAvatar(reason: String) {
        Logger.debug("DeviceConfig", "reUploadAvatar: $reason")
        KeyValueStore.getInstance().putBoolean(KEY_AVATAR_REUPLOAD, true)
    }
}
