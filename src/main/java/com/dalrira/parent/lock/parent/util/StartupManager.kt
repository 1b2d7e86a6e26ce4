package com.dalrira.parent.lock.parent.util

/**
 * Starts the app's network functions (push, one-key login, analytics …) once the permission
 * guide has been shown; init records that they have been started.
 */
class StartupManager private constructor() {

    /** The application, which knows how to start its network functions. */
    interface Starter {
        fun initNetFunctions()
    }

    @Volatile
    private var started = false

    /** Called from the application's initNetFunctions once the network functions are set up. */
    fun init() {
        started = true
    }

    /** Starts the network functions unless they already run. */
    fun start() {
        if (!started) (AppContext.getContext() as? Starter)?.initNetFunctions()
    }

    companion object {
        private val instance = StartupManager()

        @JvmStatic
        fun getInstance(): StartupManager = instance
    }
}
