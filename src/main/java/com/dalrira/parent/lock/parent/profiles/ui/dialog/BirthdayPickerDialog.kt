package com.dalrira.parent.lock.parent.profiles.ui.dialog

import android.app.DatePickerDialog
import android.content.Context

/**
 * Picks the child's birth year and month (month zero-based, as DatePicker gives it). The chosen
 * date goes to the listener together with the dialog's showYear and isLunar flags.
 */
class BirthdayPickerDialog(
    context: Context?,
    listener: OnBirthdaySetListener,
    year: Int,
    month: Int,
    day: Int,
    isLunar: Boolean,
    showYear: Boolean
) : DatePickerDialog(context!!, { _, y, m, d -> listener.onBirthdaySet(y, m, d, showYear, isLunar) }, year, month, day) {

    init {
        // A birthday lies in the past.
        datePicker.maxDate = System.currentTimeMillis()
    }

    fun interface OnBirthdaySetListener {
        fun onBirthdaySet(year: Int, month: Int, day: Int, showYear: Boolean, isLunar: Boolean)
    }
}
