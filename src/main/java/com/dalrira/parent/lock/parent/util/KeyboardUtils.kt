package com.dalrira.parent.lock.parent.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows or hides the soft keyboard for a view.
 */
object KeyboardUtils {

    @JvmStatic
    fun showSoftInput(view: View, flags: Int) {
        view.requestFocus()
        manager(view).showSoftInput(view, flags)
    }

    @JvmStatic
    fun hideSoftInput(view: View) {
        manager(view).hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic fun hideKeyboard(view: View) = hideSoftInput(view)

    private fun manager(view: View) =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
