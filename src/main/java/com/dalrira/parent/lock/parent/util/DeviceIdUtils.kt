package com.dalrira.parent.lock.parent.util

import android.content.Context
import android.text.TextUtils
import com.dalrira.parent.lock.parent.devices.info.Device

/** The id of this phone sent with a binding: the hashed device id, else the Android id. */
object DeviceIdUtils {
    @JvmStatic
    fun getDeviceId(context: Context): String {
        val hash = Device.getDeviceIdHash(context)
        return if (TextUtils.isEmpty(hash)) Device.getAndroidId(context) ?: "" else hash
    }
}
