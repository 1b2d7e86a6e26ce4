package com.dalrira.parent.lock.parent.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener

/**
 * Loads a remote image (an avatar, an app icon) into a view with Glide; the default image stands
 * while it loads and when the url is empty or fails.
 */
object ImageLoader {

    @JvmStatic
    fun loadImage(context: Context?, url: String?, view: ImageView?) = load(context, url, 0, view, null)

    @JvmStatic
    fun loadImage(context: Context?, url: String?, @DrawableRes defaultRes: Int, view: ImageView?) =
        load(context, url, defaultRes, view, null)

    @JvmStatic
    fun loadImage(context: Context?, @DrawableRes defaultRes: Int, url: String?, view: ImageView?) =
        load(context, url, defaultRes, view, null)

    @JvmStatic
    fun loadImage(context: Context?, url: String?, @DrawableRes defaultRes: Int, view: ImageView?, listener: RequestListener<Drawable>?) =
        load(context, url, defaultRes, view, listener)

    /** A child's photo, with the built-in avatar of its sex as the default. */
    @JvmStatic
    fun loadAvatar(context: Context?, sex: Int, url: String?, view: ImageView?) =
        load(context, url, IdentityIconUtils.getAvatarRes(sex), view, null)

    @JvmStatic
    fun loadAvatar(context: Context?, url: String?, @DrawableRes defaultRes: Int, view: ImageView?) =
        load(context, url, defaultRes, view, null)

    /** Loads a child's photo without a view: listener gets the drawable. */
    @JvmStatic
    fun preload(context: Context, url: String?, sex: Int, listener: RequestListener<Drawable>) {
        val res = IdentityIconUtils.getAvatarRes(sex)
        Glide.with(context).load(url).placeholder(res).error(res).listener(listener).preload()
    }

    /** Loads an image without a view, for the listener; preload keeps it in Glide's cache for a later view. */
    @JvmStatic
    fun loadImage(context: Context, url: String?, @DrawableRes defaultRes: Int, listener: RequestListener<Drawable>?, preload: Boolean) {
        val request = Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).listener(listener)
        if (preload) request.preload() else request.submit()
    }

    private fun load(context: Context?, url: String?, defaultRes: Int, view: ImageView?, listener: RequestListener<Drawable>?) {
        if (context == null || view == null) return
        Glide.with(context).load(url).placeholder(defaultRes).error(defaultRes).fallback(defaultRes)
            .listener(listener).into(view)
    }
}
