package com.dalrira.parent.lock.parent.profiles.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dalrira.parent.lock.parent.R

/**
 * The "verify your fingerprint" dialog shown while a fingerprint check runs. Cancelling it (its
 * cancel button or cancel()) runs onCancel; the back key runs the back listener instead.
 */
class FingerprintDialog(context: Context, private val onCancel: Runnable) {

    private val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_fingerprint, null)
    private val dialog = Dialog(context)
    private val tipText: TextView = view.findViewById(R.id.finger_dialog_tip)
    private val retryButton: TextView = view.findViewById(R.id.finger_dialog_retry)
    private var backListener: Runnable? = null

    init {
        dialog.setContentView(view)
        dialog.setOnCancelListener { onCancel.run() }
        dialog.setOnKeyListener { _, keyCode, event ->
            val back = keyCode == android.view.KeyEvent.KEYCODE_BACK && event.action == android.view.KeyEvent.ACTION_UP
            if (back) {
                dialog.dismiss()
                backListener?.run()
            }
            back
        }
        view.findViewById<View>(R.id.finger_dialog_cancel).setOnClickListener { cancel() }
        retryButton.setOnClickListener {
            retryButton.visibility = View.GONE
            tipText.setText(R.string.pwd_finger_title)
        }
    }

    fun setBackListener(listener: Runnable) {
        backListener = listener
    }

    fun setCancelableOnTouchOutside(cancelable: Boolean) = dialog.setCanceledOnTouchOutside(cancelable)

    fun setTitleVisible(visible: Boolean) {
        view.findViewById<View>(R.id.finger_dialog_title).visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setNegativeVisible(visible: Boolean) {
        view.findViewById<View>(R.id.finger_dialog_cancel).visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTipText(text: String) {
        tipText.text = text
    }

    fun showRetry() {
        retryButton.visibility = View.VISIBLE
    }

    fun show() = dialog.show()

    fun cancel() = dialog.cancel()
}
