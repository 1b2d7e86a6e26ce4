package com.dalrira.parent.lock.parent.util

import android.util.Log

/**
 * Logcat writer. Callers pass (message), (tag, message) or (tag, message, throwable), the tag a
 * string or the calling object; a Throwable anywhere in the arguments is printed with its stack trace.
 */
object Logger {

    private const val TAG = "ParentLock"

    @JvmStatic fun log(vararg args: Any?) = write(Log.INFO, args)
    @JvmStatic fun print(vararg args: Any?) = write(Log.INFO, args)
    @JvmStatic fun logWithTag(vararg args: Any?) = write(Log.INFO, args)
    @JvmStatic fun verbose(vararg args: Any?) = write(Log.VERBOSE, args)
    @JvmStatic fun d(vararg args: Any?) = write(Log.DEBUG, args)
    @JvmStatic fun debug(vararg args: Any?) = write(Log.DEBUG, args)
    @JvmStatic fun i(vararg args: Any?) = write(Log.INFO, args)
    @JvmStatic fun info(vararg args: Any?) = write(Log.INFO, args)
    @JvmStatic fun w(vararg args: Any?) = write(Log.WARN, args)
    @JvmStatic fun warning(vararg args: Any?) = write(Log.WARN, args)
    @JvmStatic fun warn(vararg args: Any?) = write(Log.WARN, args)
    @JvmStatic fun e(vararg args: Any?) = write(Log.ERROR, args)
    @JvmStatic fun error(vararg args: Any?) = write(Log.ERROR, args)

    private fun write(priority: Int, args: Array<out Any?>) {
        val tagged = args.size > 1 && args[0] != null && args[0] !is Throwable
        val tag = if (!tagged) TAG else args[0] as? String ?: args[0]!!.javaClass.simpleName
        val rest = if (tagged) args.drop(1) else args.toList()
        val error = rest.firstOrNull { it is Throwable } as Throwable?
        val text = rest.filter { it !is Throwable }.joinToString(" ")
        Log.println(priority, tag, if (error == null) text else text + "\n" + Log.getStackTraceString(error))
    }
}
