/*
 * Click handler for device location: without location permissions it requests them, otherwise it
 * sets the AMap privacy flags and opens DeviceLocationActivity, and it reports the event in both
 * cases.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.content.Intent

import com.amap.api.maps.MapsInitializer
import com.dalrira.parent.lock.parent.location.ui.DeviceLocationActivity

import lib.base.analytics.event.report.EventReporter
import com.dalrira.parent.lock.parent.util.PermissionUtils

internal class GuardFragmentInitContent8Action(private val fragment: GuardFragment) : () -> Unit {

    override fun invoke() {
        if (!PermissionUtils.hasPermissions(fragment.requireContext(), PermissionUtils.LOCATION_PERMISSIONS)) {
            // The result for request code 1000 goes to the fragment's permission result callback;
            // this click does not open the screen.
            fragment.requestPermissions(PermissionUtils.LOCATION_PERMISSIONS, 1000);
        } else {
            // Both privacy calls run on every granted click, before the location screen starts.
            MapsInitializer.updatePrivacyShow(fragment.requireContext(), true, true)
            MapsInitializer.updatePrivacyAgree(fragment.requireContext(), true)
            fragment.requireActivity().startActivity(Intent().apply {
                setClass(fragment.requireActivity(), DeviceLocationActivity::class.java)
            })
        }
        EventReporter.report(fragment.requireContext(), "ev_req_remote_location")
    }
}
