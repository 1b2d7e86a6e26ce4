/*
 * Shows or hides the guard fragment's photo-to-answer layout based on the member's role and a
 * stored user setting, and hands the layout to the fragment to fill in.
 */
package com.dalrira.parent.lock.parent.guard.ui

import android.view.View

import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity

import com.dalrira.parent.lock.parent.devices.data.entity.MemberEntity
import lib.base.parent.app.core.settings.OtaUserSettings

internal class GuardFragmentCheckShowAnswerAction(
        private val parent: MemberEntity,
        private val fragment: GuardFragment,
        private val entity: DeviceEntity
) {


    operator fun invoke() {
        // The photo-to-answer layout is only shown for role 1; otherwise it is hidden
        if (parent.getRole() == 1) {
            // The setting is read only on the role 1 path and is passed to the fragment together
            // with the device and the layout view.
            val showAnswerEnable = OtaUserSettings.getShowAnswerEnable()
            this.fragment.binding.photoToAnswerLayout.apply {
                fragment.showPhotoToAnswerLayout(entity, showAnswerEnable, this)
            }
        } else {
            this.fragment.binding.photoToAnswerLayout.setVisibility(View.GONE)
        }
    }
}
