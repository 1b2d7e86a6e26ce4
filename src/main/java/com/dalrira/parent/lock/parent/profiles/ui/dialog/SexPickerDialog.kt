package com.dalrira.parent.lock.parent.profiles.ui.dialog

import android.app.AlertDialog
import android.content.Context
import com.dalrira.parent.lock.parent.R

/**
 * Picks the child's sex: 1 male, 2 female (0 = not set yet, nothing checked).
 */
class SexPickerDialog(
    private val context: Context,
    private val sex: Int,
    private val listener: OnSexSelectListener
) {
    fun interface OnSexSelectListener {
        fun onSexSelect(sex: Int)
    }

    fun show() {
        val items = arrayOf(
            context.getString(R.string.device_gender_male),
            context.getString(R.string.device_gender_female)
        )
        AlertDialog.Builder(context)
            .setTitle(R.string.device_gender)
            .setSingleChoiceItems(items, sex - 1) { dialog, which ->
                dialog.dismiss()
                listener.onSexSelect(which + 1)
            }
            .show()
    }
}
