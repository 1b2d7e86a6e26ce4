package com.dalrira.parent.lock.parent.util

import android.annotation.SuppressLint
import android.content.Context

/**
 * Holds the application context, set by ParentApplication.attachBaseContext.
 */
@SuppressLint("StaticFieldLeak")
object AppContext {

    private lateinit var context: Context

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    @JvmStatic
    fun getContext(): Context = context
}
