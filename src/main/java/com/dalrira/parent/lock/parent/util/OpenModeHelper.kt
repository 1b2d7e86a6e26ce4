package com.dalrira.parent.lock.parent.util

import android.content.Context
import android.content.Intent
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.main.WebViewActivity

/**
 * Opens one of the documents listed on the settings page in WebViewActivity: 0 the user
 * agreement, 1 the privacy policy, 2 the children's privacy guide.
 */
object OpenModeHelper {
    private val pages = arrayOf("agreement.html", "privacy.html", "child_privacy.html")
    private val titles = intArrayOf(
        R.string.profile_setting_open_mode_zero,
        R.string.profile_setting_open_mode_one,
        R.string.profile_setting_open_mode_two
    )

    @JvmStatic fun openMode(context: Context, mode: Int) {
        if (mode !in pages.indices) return
        context.startActivity(
            Intent(context, WebViewActivity::class.java)
                .putExtra("url", BuildEnvironment.getInstance().webUrl + pages[mode])
                .putExtra("title", context.getString(titles[mode]))
        )
    }
}
