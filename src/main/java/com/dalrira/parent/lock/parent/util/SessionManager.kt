package com.dalrira.parent.lock.parent.util

import android.webkit.CookieManager
import android.webkit.WebStorage

/**
 * The session the app's web pages (usage report, VIP page) keep in the WebView: their cookies
 * and web storage. Clearing it makes the pages start afresh from the token in their URL.
 */
class SessionManager private constructor() {

    fun clearSession() {
        Logger.debug("SessionManager", "clearSession")
        CookieManager.getInstance().removeAllCookies(null)
        WebStorage.getInstance().deleteAllData()
    }

    companion object {
        private val INSTANCE = SessionManager()

        @JvmStatic fun getInstance(): SessionManager = INSTANCE
    }
}
