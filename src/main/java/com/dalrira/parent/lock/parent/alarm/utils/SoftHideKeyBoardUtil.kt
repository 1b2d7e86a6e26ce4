package com.dalrira.parent.lock.parent.alarm.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * Keeps the focused field of a screen above the soft keyboard: when the keyboard covers part of
 * the content, the content's height shrinks to the visible part (less the navigation bar height
 * already outside it).
 */
class SoftHideKeyBoardUtil {
    private var content: View? = null
    private var listener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var usableHeightPrevious = 0

    fun attach(activity: Activity, hasNavigationBar: Boolean) {
        val child = (activity.findViewById<View>(android.R.id.content) as FrameLayout).getChildAt(0) ?: return
        content = child
        val l = ViewTreeObserver.OnGlobalLayoutListener { resize(child, hasNavigationBar) }
        listener = l
        child.viewTreeObserver.addOnGlobalLayoutListener(l)
    }

    private fun resize(child: View, hasNavigationBar: Boolean) {
        val r = Rect()
        child.getWindowVisibleDisplayFrame(r)
        val usableHeight = r.bottom - r.top
        if (usableHeight == usableHeightPrevious) return
        val fullHeight = child.rootView.height
        val keyboardHeight = fullHeight - usableHeight
        val params = child.layoutParams
        params.height = if (keyboardHeight > fullHeight / 4) {
            usableHeight + if (hasNavigationBar) 0 else r.top
        } else {
            FrameLayout.LayoutParams.MATCH_PARENT
        }
        child.requestLayout()
        usableHeightPrevious = usableHeight
    }

    fun detach() {
        listener?.let { content?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        listener = null
        content = null
    }
}
