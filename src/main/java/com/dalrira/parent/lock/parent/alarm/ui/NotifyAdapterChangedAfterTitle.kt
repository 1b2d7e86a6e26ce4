/*
 * Tells the fragment's adapter, if any, that all rows changed.
 */
package com.dalrira.parent.lock.parent.alarm.ui

internal fun notifyAdapterChangedAfterTitle(fragment: AlarmClockFragment) {
    fragment.adapter?.notifyDataSetChanged()
}
