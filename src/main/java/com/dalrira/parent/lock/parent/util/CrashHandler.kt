package com.dalrira.parent.lock.parent.util

/**
 * The app's uncaught-exception handler: logs the crash, then hands it on to the handler that was
 * in place before (the system's, which ends the process).
 */
object CrashHandler : Thread.UncaughtExceptionHandler {

    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, error: Throwable) {
        Logger.e("CrashHandler", "uncaught exception in ${thread.name}", error)
        previous?.uncaughtException(thread, error)
    }
}
