package com.dalrira.parent.lock.parent

import android.graphics.Typeface
import com.dalrira.parent.lock.parent.util.BuildEnvironment
import com.dalrira.parent.lock.parent.util.Environments

/**
 * The app's fixed values: its web pages (under the web base URL), the VIP page's parameters and
 * the server environments (Environments).
 */
object Constants {

    private val webUrl: String get() = BuildEnvironment.instance.webUrl

    /** The VIP purchase page; its parameters are appended as key=value pairs. */
    @JvmField val URL_VIP = webUrl + "vip/index.html"
    const val VIP_URL_P_nickname = "nickname="
    const val VIP_URL_P_periodvalidity = "periodvalidity="
    const val VIP_URL_P_childId = "childId="
    const val VIP_URL_P_uid = "uid="

    /** The page that explains why settings did not reach the child's device. */
    @JvmField val DEFAULT_URL = webUrl + "sync-fail.html"

    @JvmStatic fun helpUrl(): String = webUrl + "help.html"
    @JvmStatic fun instructionsUrl(): String = webUrl + "instructions.html"
    @JvmStatic fun locationFailedReasonUrl(): String = webUrl + "location-fail.html"

    @JvmStatic fun envKeys(): Array<String> = Environments.keys
    @JvmStatic fun envValues(): Array<String> = Environments.names

    /** The typeface of names in headers. */
    @JvmStatic fun typeface(): Typeface = Typeface.DEFAULT_BOLD
}
