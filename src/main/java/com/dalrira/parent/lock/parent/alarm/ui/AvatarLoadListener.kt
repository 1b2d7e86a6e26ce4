package com.dalrira.parent.lock.parent.alarm.ui

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dalrira.parent.lock.parent.devices.data.entity.MemberEntity

/**
 * Hears the end of an avatar load, for the alarm list or for an alarm's info page. For the info
 * page both outcomes call refreshAll, so the alarm details are filled whether or not the avatar loads.
 */
class AvatarLoadListener private constructor(
    private val fragment: AlarmClockFragment?,
    private val infoFragment: AlarmInfoFragment?,
    private val entity: MemberEntity?
) : RequestListener<Drawable> {

    constructor(fragment: AlarmClockFragment) : this(fragment, null, null)

    constructor(fragment: AlarmInfoFragment, entity: MemberEntity?) : this(null, fragment, entity)

    /**
     * Failure also marks the avatar as loaded so nothing waits forever, and the previous drawable
     * is kept.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        fragment?.avatarLoaded = true
        infoFragment?.refreshAll(entity)
        // Returning false lets Glide still handle the target as usual.
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        fragment?.avatarLoaded = true
        // The resource may be null; it is stored as given.
        fragment?.avatarDrawable = resource
        infoFragment?.refreshAll(entity)
        return false
    }
}
