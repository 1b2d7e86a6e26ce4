package com.dalralia.homeworkremind.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Glide 变换：圆角并描边
 * @param borderWidth 描边宽度（像素）
 * @param borderColor 描边颜色
 * @param cornerRadius 圆角半径（像素）
 */
class RoundBorderTransformation(
    context: Context,
    private val borderWidth: Int,
    private val borderColor: Int,
    private val cornerRadius: Float
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setHasAlpha(true)
        val canvas = Canvas(result)
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        if (borderWidth > 0) {
            val border = Paint(Paint.ANTI_ALIAS_FLAG)
            border.style = Paint.Style.STROKE
            border.strokeWidth = borderWidth.toFloat()
            border.color = borderColor
            val half = borderWidth / 2f
            rect.inset(half, half)
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, border)
        }
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$borderWidth,$borderColor,$cornerRadius".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean {
        return other is RoundBorderTransformation && other.borderWidth == borderWidth &&
                other.borderColor == borderColor && other.cornerRadius == cornerRadius
    }

    override fun hashCode(): Int {
        return ID.hashCode() + borderWidth * 31 + borderColor * 17 + cornerRadius.hashCode()
    }

    companion object {
        private const val ID = "com.dalralia.homeworkremind.view.RoundBorderTransformation"
    }
}
