/*
 * Puts a QkSwitcher in the right area of a two-line row and lets a tap on the row toggle it unless
 * disableClick has turned that off. Row taps go through onViewClicked, which inverts isChecked
 * when clickEnabled is true and always calls the stored click listener afterwards. Checked changes
 * from the switch reach the listener from setOnCheckedChangedL through switcherListener.
 * setCheckedState detaches that listener for one assignment, so a change made from code is not
 * reported.
 */
package com.dalrira.parent.lock.parent.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton

import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.widget.QkSwitcher

class ViewWithSwitcherByClick : TwoLineView {
    private val switcher: QkSwitcher
    private var clickListener: OnClickListener? = null
    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    private var clickEnabled = true
    private val switcherListener: CompoundButton.OnCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            dispatchCheckedChanged(
                buttonView, isChecked
            )
        }

    override fun onViewClicked(view: View) {
        if (clickEnabled) {
            // Toggled through the isChecked property rather than setCheckedImmediately. With
            // clickEnabled false the state is left alone and only the click listener below runs.
            switcher.isChecked = !switcher.isChecked
        }
        if (null != clickListener) {
            clickListener!!.onClick(view)
        }
    }

    // Clicks on the row no longer toggle the switcher
    fun disableClick() {
        // Also stops the switch from being clickable, so after this call neither the row nor the
        // switch toggles on a tap.
        switcher.isClickable = false
        clickEnabled = false
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
    }

    override fun isChecked(): Boolean = switcher.isChecked
    override fun setChecked(checked: Boolean) {
            switcher.setCheckedImmediately(checked)
        }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        switcher.isEnabled = enabled
    }

    fun setOnCheckedChangedL(listener: CompoundButton.OnCheckedChangeListener?) {
        checkedChangeListener = listener
    }

    private fun dispatchCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (null != checkedChangeListener) {
            checkedChangeListener!!.onCheckedChanged(buttonView, isChecked)
        }
    }

    // Changes the state without notifying the checked-change listener
    fun setCheckedState(checked: Boolean) {
        val listener = checkedChangeListener
        setOnCheckedChangedL(null)
        // Runs the overridden setChecked while checkedChangeListener is null, then puts the saved
        // listener back.
        isChecked = checked
        setOnCheckedChangedL(listener)
    }

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0, 0) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    ) {
        switcher = LayoutInflater.from(context)
            .inflate(R.layout.qk_switcher_click, null) as QkSwitcher
        clickEnabled = true
        getRightArea().addView(switcher)
        switcher.setClickable(true)
        switcher.setOnCheckedChangeListener(switcherListener)
    }
}
