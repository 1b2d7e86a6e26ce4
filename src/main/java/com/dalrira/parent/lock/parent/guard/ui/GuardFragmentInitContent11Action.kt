/*
 * Click handler that opens GuardMoreSettingActivity with destination 104 and then reports the
 * install app apply click event.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.content.Intent

import lib.base.analytics.event.report.EventReporter

internal class GuardFragmentInitContent11Action(private val fragment: GuardFragment) : () -> Unit {

    override fun invoke() {
        // requireActivity throws if the fragment is not attached.
        fragment.requireActivity().startActivity(Intent().apply {
            putExtra("destination", 104)
            setClass(fragment.requireActivity(), GuardMoreSettingActivity::class.java)
        })
        EventReporter.report(fragment.requireContext(), "ev_click_install_app_apply_item")
    }
}
