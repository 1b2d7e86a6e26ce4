package com.dalrira.parent.lock.parent.util

/**
 * Which server the app talks to. The server and web base URLs are settings read from system
 * properties, so that tests and the start command point the app at the stand-in server.
 */
class BuildEnvironment private constructor() {
    /** PROD, TEST or DEV */
    var env: String = System.getProperty(KEY_ENV, "PROD")

    /** Base URL of the app's server, ending with "/". */
    val serverUrl: String
        get() = System.getProperty(KEY_SERVER_URL, DEFAULT_SERVER_URL)

    /** Base URL of the web pages, ending with "/". */
    val webUrl: String
        get() = System.getProperty(KEY_WEB_URL, serverUrl + "web/")

    /** The platform this build is for (the parent app on Android phones). */
    fun getPlatformKey(): String = "android_parent"

    companion object {
        const val KEY_ENV = "parent.env"
        const val KEY_SERVER_URL = "parent.server.url"
        const val KEY_WEB_URL = "parent.web.url"
        const val DEFAULT_SERVER_URL = "http://127.0.0.1:8686/"

        @get:JvmName("instance")
        val instance = BuildEnvironment()

        @JvmStatic
        fun getInstance() = instance
    }
}
