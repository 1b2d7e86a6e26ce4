/*
 * Click handler that opens GuardMoreSettingActivity with destination 107 and reports the hotpot
 * click event.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.content.Intent

import lib.base.analytics.event.report.EventReporter

internal class GuardFragmentInitContent18Action(private val fragment: GuardFragment)  : () -> Unit {

    override fun invoke() {
        // The activity is started from the fragment's host activity, which must be attached or
        // requireActivity throws.
        fragment.requireActivity().startActivity(Intent().apply {
            putExtra("destination", 107)
            setClass(fragment.requireActivity(), GuardMoreSettingActivity::class.java)
        })

        EventReporter.report(fragment.requireContext(), "ev_click_hotpot")
    }
}
