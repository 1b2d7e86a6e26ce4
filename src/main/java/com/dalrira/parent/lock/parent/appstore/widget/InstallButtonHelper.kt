package com.dalrira.parent.lock.parent.appstore.widget

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.dalrira.parent.lock.parent.R

/** The install button of an app store row, once the app was sent to the child device. */
object InstallButtonHelper {
    /** Sent, waiting for the child device to install it. */
    @JvmStatic
    fun setInstallingState(context: Context, view: TextView) = setState(context, view, R.string.app_wait_install, Color.parseColor("#45C98E"))

    /** Installed on the child device. */
    @JvmStatic
    fun setFinishedState(context: Context, view: TextView) = setState(context, view, R.string.app_has_install, context.getColor(R.color.body_title_color))

    private fun setState(context: Context, view: TextView, text: Int, color: Int) {
        view.setOnClickListener { }
        view.text = context.getString(text)
        view.setTextColor(color)
        view.background = context.getDrawable(R.drawable.common_gray_stroke_selector)
    }
}
