package com.dalrira.parent.lock.parent.util

/**
 * The first step of the application's onCreate: opens the settings store before any screen or
 * SDK reads it.
 */
object Bootstrap {

    @JvmStatic
    fun init() {
        KeyValueStore.getInstance()
    }
}
