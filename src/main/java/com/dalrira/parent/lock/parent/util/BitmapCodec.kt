package com.dalrira.parent.lock.parent.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/** Pictures carried as text: an image file's bytes in Base64. */
object BitmapCodec {
    /** The picture of a Base64 text; null when the text holds no picture. */
    fun decodeBitmap(content: String): Bitmap? = try {
        val bytes = Base64.decode(content, Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    } catch (e: IllegalArgumentException) {
        null
    }
}
