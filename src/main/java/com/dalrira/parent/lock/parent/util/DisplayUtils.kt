package com.dalrira.parent.lock.parent.util

import android.content.Context
import android.net.Uri
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import androidx.core.content.FileProvider
import java.io.File
import java.util.regex.Pattern

/**
 * Display helpers: sizes between dp, sp and px, the screen's size, and texts as shown on screen
 * (blank-safe values, phone numbers, sizes and counts, highlighted parts).
 */
object DisplayUtils {

    private val PHONE = Pattern.compile("^1\\d{10}$")

    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp, (context ?: AppContext.getContext()).resources.displayMetrics
    ).toInt()

    @JvmStatic fun dip2px(context: Context?, dp: Float): Int = dp2px(context, dp)
    @JvmStatic fun dpToPx(context: Context?, dp: Float): Int = dp2px(context, dp)
    @JvmStatic fun dp(context: Context?, dp: Float): Int = dp2px(context, dp)

    @JvmStatic
    fun sp(context: Context?, sp: Float): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, sp, (context ?: AppContext.getContext()).resources.displayMetrics
    )

    @JvmStatic
    fun pxToDp(context: Context, px: Int): Int = (px / context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** null shown as an empty text. */
    @JvmStatic fun nullStr(text: String?): String = text ?: ""
    @JvmStatic fun toDisplayText(text: String?): String = nullStr(text)

    /** A child's name, or the default child name while none is set. */
    @JvmStatic
    fun getDisplayName(name: String?): String = if (name.isNullOrBlank())
        AppContext.getContext().getString(com.dalrira.parent.lock.parent.R.string.child_default_nickname) else name

    /** A mainland mobile number: 11 digits starting with 1. */
    @JvmStatic fun isPhoneNumber(text: String?): Boolean = text != null && PHONE.matcher(text).matches()
    @JvmStatic fun isValidPhoneNumber(text: String?): Boolean = isPhoneNumber(text)

    @JvmStatic fun maxLengthFilter(length: Int): InputFilter = InputFilter.LengthFilter(length)

    /** text with each occurrence of part in color. */
    @JvmStatic
    fun highlight(color: Int, text: String, part: String?): SpannableString {
        val result = SpannableString(text)
        if (part.isNullOrEmpty()) return result
        var start = text.indexOf(part)
        while (start >= 0) {
            result.setSpan(ForegroundColorSpan(color), start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = text.indexOf(part, start + part.length)
        }
        return result
    }

    /** An app's size in MB (the store's unit, as AppInfo.size) as "12MB", or from 1024 on as "1.5GB". */
    @JvmStatic
    fun formatSize(size: Long): String = SizeFormatUtil.formatSize(1024F, size)

    /** A count, from ten thousand on in 万 and from a hundred million on in 亿. */
    @JvmStatic
    fun formatCount(count: Long): String = when {
        count >= 100_000_000L -> String.format("%.1f亿", count / 100_000_000.0)
        count >= 10_000L -> String.format("%.1f万", count / 10_000.0)
        else -> count.toString()
    }

    @JvmStatic
    fun readAssetFile(context: Context, name: String): String =
        context.assets.open(name).bufferedReader().use { it.readText() }

    /** A content uri of the app's file provider for file. */
    @JvmStatic
    fun getUri(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)

    @JvmStatic
    fun isWeChatInstalled(context: Context): Boolean = try {
        context.packageManager.getPackageInfo("com.tencent.mm", 0)
        true
    } catch (e: Exception) {
        false
    }
}
