package com.dalrira.parent.lock.parent.alarm.utils

import android.content.Context
import android.content.SharedPreferences
import com.dalrira.parent.lock.parent.util.KeyValueStore

/**
 * The alarm module's settings file (alarm_settings), e.g. the id of the last alarm added by NFC.
 */
object SettingsHelper {
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("alarm_settings", Context.MODE_PRIVATE)

    /** Marks a child (e.g. true once it was unbound from this phone), kept per child id. */
    @JvmStatic
    fun setChildFlag(childId: Long, flag: Boolean) =
        KeyValueStore.instance.putBoolean("child_flag_$childId", flag)
}
