/*
 * Puts a QkSwitchEx in the right area of a two-line row, can add a sync mark in front of it, and
 * routes events from both the row and the switch. A row tap goes to onViewClicked, which calls
 * flipChecked first and then the stored click listener. The switch's own checked-change events
 * pass through switcherListener to whatever listener setOnCheckedChangedL last stored.
 * setCheckedState clears that listener around one assignment, so a change made from code is not
 * reported.
 */
package com.dalrira.parent.lock.parent.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton

import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.common.widget.QkSwitchEx
import com.dalrira.parent.lock.parent.guard.ui.view.SyncStateImageView

class ViewWithSwitcher : TwoLineView {
    private val switcher: QkSwitchEx
    private var clickListener: OnClickListener? = null
    private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    /**
     * Registered on the switch once, in the constructor, and reads checkedChangeListener each time
     * it fires, so swapping or clearing that field needs no re-registration.
     */
    private val switcherListener: CompoundButton.OnCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            dispatchCheckedChanged(
                buttonView,
                isChecked
            )
        }
    override fun onViewClicked(view: View) {
        switcher.flipChecked()
        clickListener?.onClick(view)
    }

    /**
     * Kept only in this class and run from onViewClicked; the listener is not handed to View.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
    }

    override fun isChecked(): Boolean = switcher.isChecked
    override fun setChecked(checked: Boolean) {
            switcher.setCheckedImmediately(checked)
        }

    /**
     * The row and the switch are enabled or disabled together.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        switcher.isEnabled = enabled
    }

    fun setOnCheckedChangedL(listener: CompoundButton.OnCheckedChangeListener?) {
        checkedChangeListener = listener
    }

    private fun dispatchCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        checkedChangeListener?.onCheckedChanged(buttonView, isChecked)
    }

    private var syncMark: SyncStateImageView? = null

    // The sync mark left of the switch: spinning while the child has not yet taken the setting,
    // the failure mark when it could not
    fun showSyncState(show: Boolean, syncing: Boolean) {
        // Created on the first call only and inserted at index 0, so it comes before the switch
        // added in the constructor; later calls reuse the same mark.
        val mark = syncMark ?: SyncStateImageView(context).also {
            syncMark = it
            getRightArea().addView(it, 0)
        }
        mark.updateSyncState(show, syncing)
    }

    // Changes the state without notifying the checked-change listener
    fun setCheckedState(checked: Boolean) {
        val listener = checkedChangeListener
        setOnCheckedChangedL(null)
        // Goes through the overridden setChecked, so the switch changes while
        // dispatchCheckedChanged finds a null listener.
        isChecked = checked
        setOnCheckedChangedL(listener)
    }

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(
        context, attrs, defStyle, defStyleRes
    ) {
        switcher = LayoutInflater.from(context)
            .inflate(R.layout.qk_switcher, null) as QkSwitchEx
        getRightArea().addView(switcher)
        switcher.isClickable = true
        switcher.setOnCheckedChangeListener(switcherListener)
    }
}
