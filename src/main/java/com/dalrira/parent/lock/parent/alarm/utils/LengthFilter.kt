package com.dalrira.parent.lock.parent.alarm.utils

import android.text.InputFilter
import android.text.Spanned

/** Keeps a text within maxLength characters (code points), telling the callback when input is cut. */
class LengthFilter(private val maxLength: Int, private val callback: Callback?) : InputFilter {

    interface Callback {
        fun onLengthExceeded(source: CharSequence, maxLength: Int)
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = dest.length - (dend - dstart)
        val keptPoints = Character.codePointCount(dest, 0, dest.length) - Character.codePointCount(dest, dstart, dend)
        val room = maxLength - keptPoints
        val added = Character.codePointCount(source, start, end)
        if (added <= room) return null
        callback?.onLengthExceeded(source, maxLength)
        if (room <= 0 || kept < 0) return ""
        val cut = Character.offsetByCodePoints(source, start, room)
        return source.subSequence(start, cut)
    }
}
