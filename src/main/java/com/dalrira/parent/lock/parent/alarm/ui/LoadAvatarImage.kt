/*
 * Asks ImageLoader to load the device's photo, with the fragment's default avatar and a listener.
 */
package com.dalrira.parent.lock.parent.alarm.ui

import com.dalrira.parent.lock.parent.ParentApplication
import com.dalrira.parent.lock.parent.devices.data.entity.DeviceEntity
import com.dalrira.parent.lock.parent.util.ImageLoader
import kotlin.jvm.internal.Ref

internal fun loadAvatarImage(
    deviceEntity: DeviceEntity,
    fragment: AlarmClockFragment,
    listener: Ref.ObjectRef<AvatarLoadListener>
) {
    // Passes whatever listener the shared reference holds at the moment of this call.
    ImageLoader.loadImage(
        ParentApplication.getInstance(),
        deviceEntity.photoPath,
        fragment.defaultAvatarRes,
        listener.element, true
    )
}
