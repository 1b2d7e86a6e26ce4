package com.dalralia.homeworkremind.utils

import android.content.Context
import android.content.DialogInterface
import com.dalrira.android.app.QKAlertDialog
import com.dalrira.parent.lock.parent.R

/**
 * 作业提醒的确认对话框
 */
object DialogHelper {
    /**
     * 显示确认对话框；点确定回调 0，点取消回调 1
     */
    fun showDialog(context: Context, title: String, message: String, positive: String, negative: String,
                   cancelable: Boolean, callback: (Int) -> Unit): QKAlertDialog {
        val dialog = QKAlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positive) { _, _ -> callback(0) }
            .setNegativeButton(negative) { _, _ -> callback(1) }
            .create()
        dialog.setCancelable(cancelable)
        dialog.show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(context.getColor(R.color.homework_dialog_button))
        return dialog
    }
}
