package com.dalrira.parent.lock.parent.widget.listener

import com.dalrira.parent.lock.parent.common.view.ViewWithRadioButton

/** Told when the radio button of a ViewWithRadioButton row changes its checked state. */
fun interface OnViewWithRadioCheckedListener {
    fun onCheckedChanged(view: ViewWithRadioButton, isChecked: Boolean)
}
