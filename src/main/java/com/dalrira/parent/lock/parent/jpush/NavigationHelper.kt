package com.dalrira.parent.lock.parent.jpush

import android.content.Context
import android.content.Intent
import com.dalrira.parent.lock.parent.main.MainActivity

/** Opens a tab of the main screen from a push, outside any activity. */
object NavigationHelper {
    /** [index] is the tab; [url] and [title] name a page the main screen does not take, so they go unused. */
    @JvmStatic
    fun navigate(index: Int, url: String, title: String, context: Context) {
        context.startActivity(Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("index", index)
            putExtra("subIndex", 0)
        })
    }
}
