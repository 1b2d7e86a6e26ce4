/*
 * Fills an ImageView with a device's avatar: its photo when one is set, else the fragment's
 * default avatar.
 */
package com.dalrira.parent.lock.parent.alarm.ui

import android.text.TextUtils
import android.widget.ImageView
import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.util.IdentityIconUtils
import com.dalrira.parent.lock.parent.util.ImageLoader

internal fun showAvatarImage(
    deviceEntity: DeviceEntity?,
    iv: ImageView,
    fragment: AlarmClockFragment
) {
    if (deviceEntity != null) {
        if (!TextUtils.isEmpty(deviceEntity.photoPath)) {
            // The second resource is picked from the device's sex, not the fragment default.
            ImageLoader.loadImage(
                ParentApplication.getInstance(),
                deviceEntity.photoPath,
                IdentityIconUtils.getAvatarRes(deviceEntity.sex),
                iv
            )
        } else {
            // A null or empty photo path falls back to the default.
            iv.setImageResource(fragment.defaultAvatarRes)
        }
    } else {
        iv.setImageResource(fragment.defaultAvatarRes)
    }
}
