package com.dalrira.parent.lock.parent.ui.dialog

import android.app.Activity
import android.app.ProgressDialog
import com.dalrira.parent.lock.parent.R

/** A modal loading indicator, made for an activity up front or when shown. */
class LoadingDialog() {
    private var activity: Activity? = null
    private var dialog: ProgressDialog? = null

    constructor(activity: Activity) : this() {
        this.activity = activity
    }

    val isShowing: Boolean
        get() = dialog?.isShowing == true

    fun show(activity: Activity, cancelable: Boolean) {
        this.activity = activity
        show()
        dialog?.setCancelable(cancelable)
    }

    fun show() {
        val host = activity ?: return
        if (host.isFinishing) return
        dismiss()
        dialog = ProgressDialog(host).apply {
            setMessage(host.getString(R.string.text_loading))
            show()
        }
    }

    fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }
}
