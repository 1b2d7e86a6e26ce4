/*
 * A Glide request listener for the parent avatar that calls refreshAll on the fragment with the
 * same entity whether the image loads or fails. This ensures the alarm details are drawn in both
 * cases.
 */
package com.dalrira.parent.lock.parent.alarm.ui

import android.graphics.drawable.Drawable

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import com.dalrira.parent.lock.parent.devices.data.entity.MemberEntity

class AvatarLoadListener(
    private val fragment: AlarmInfoFragment,
    private val entity: MemberEntity?
) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        fragment.refreshAll(entity)
        // Returning false lets Glide continue its normal handling and put the image, or the error
        // drawable, into the target.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        fragment.refreshAll(entity)
        return false
    }
}
