package com.dalrira.parent.lock.parent.main

import android.app.Activity
import android.graphics.Color
import android.view.View

/**
 * The window of the full-screen guide pages: a white status bar with dark icons, drawn by the
 * app, so the pages start right below it.
 */
class ActivitySetup(private val activity: Activity) {

    fun apply() {
        val window = activity.window
        window.statusBarColor = Color.WHITE
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
