package com.dalrira.parent.lock.parent.alarm.ui

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class AvatarLoadListener(
    private val fragment: AlarmClockFragment
) : RequestListener<Drawable> {
    /**
     * Failure also marks the avatar as loaded so nothing waits forever, and the previous drawable
     * is kept.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        fragment.avatarLoaded = true
        // Returning false lets Glide still handle the target as usual.
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        fragment.avatarLoaded = true
        // The resource may be null; it is stored as given.
        fragment.avatarDrawable = resource
        return false
    }
}
