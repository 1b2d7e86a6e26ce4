package com.dalrira.parent.lock.parent.jpush

import android.content.pm.PackageManager
import com.dalrira.parent.lock.parent.ParentApplication

/** The push service's settings, read from the manifest's meta-data. */
object PushConfig {
    private const val META_APP_KEY = "JPUSH_APPKEY"

    /** The push app key, or "" when the manifest declares none. */
    @JvmStatic
    fun getAppKey(): String {
        val context = ParentApplication.sInstance
        return try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.getString(META_APP_KEY) ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
}
