/*
 * Makes the fragment's adapter, when one is set, rebind every row.
 */
package com.dalrira.parent.lock.parent.alarm.ui

internal fun notifyAdapterChangedFromCreateView(fragment: AlarmClockFragment) {
    fragment.adapter?.notifyDataSetChanged()
}
