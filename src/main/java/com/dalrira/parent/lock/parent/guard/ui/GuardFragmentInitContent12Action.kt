/*
 * Click handler that opens GuardMoreSettingActivity with destination 102 and then reports the
 * contact click event.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.content.Intent

import lib.base.analytics.event.report.EventReporter

internal class GuardFragmentInitContent12Action(private val fragment: GuardFragment) : () -> Unit {

    override fun invoke() {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        fragment.requireActivity().startActivity(Intent().apply {
            putExtra("destination", 102)
            setClass(fragment.requireActivity(), GuardMoreSettingActivity::class.java)
        })

        EventReporter.report(fragment.requireContext(), "ev_click_contact_item")
    }
}
