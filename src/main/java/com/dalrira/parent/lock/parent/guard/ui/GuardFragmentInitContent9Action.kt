/*
 * Click handler that opens UrlInterceptActivity with no extras and then reports the URL intercept
 * click event.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.content.Intent

import lib.base.analytics.event.report.EventReporter

internal class GuardFragmentInitContent9Action(private val fragment: GuardFragment) : () -> Unit {

    override fun invoke() {
        fragment.requireActivity().startActivity(Intent().apply {
            // Needs an attached fragment, because requireActivity throws otherwise.
            setClass(fragment.requireActivity(), UrlInterceptActivity::class.java)
        })
        EventReporter.report(fragment.requireContext(), "ev_click_url_intercept")
    }
}
