package com.dalrira.parent.lock.parent.main

import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.util.Logger

/**
 * Keeps the app's foreground ParentService running while the main screen is in use: once
 * monitoring has started, each state check starts the service again if it is not running.
 */
class ProcessStateManager private constructor() {

    private var monitoring = false

    fun startMonitoring() {
        monitoring = true
    }

    fun checkState() {
        if (!monitoring) return
        Logger.debug("ProcessStateManager", "checkState")
        ParentApplication.getInstance().startParentService()
    }

    companion object {
        private val INSTANCE = ProcessStateManager()

        @JvmStatic fun getInstance(): ProcessStateManager = INSTANCE
    }
}
