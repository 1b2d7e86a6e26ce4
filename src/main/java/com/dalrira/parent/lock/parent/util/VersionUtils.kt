package com.dalrira.parent.lock.parent.util

import android.content.Context

/** The app's version as the settings page shows it. */
object VersionUtils {
    /** The version name of this app, or "" when the context or package info is missing. */
    @JvmStatic fun getAppVersionNameForSetting(context: Context?): String = try {
        context?.packageManager?.getPackageInfo(context.packageName, 0)?.versionName ?: ""
    } catch (e: Exception) {
        ""
    }
}
