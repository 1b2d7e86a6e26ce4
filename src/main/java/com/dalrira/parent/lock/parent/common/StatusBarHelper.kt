package com.dalrira.parent.lock.parent.common

import android.app.Activity

/** Puts the screen's status bar back to the app's style (transparent, dark icons) when it shows again. */
class StatusBarHelper(private val activity: Activity) {

    fun refresh() {
        BaseActivity.setupStatusBar(activity, 1)
    }
}
