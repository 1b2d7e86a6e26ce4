package com.dalrira.parent.lock.parent.profiles.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A 3 x 3 grid of dots the user joins with one stroke. The pattern is the string of the joined
 * dots' indexes (0-8, row by row), handed to the listener when the finger lifts.
 */
class PatternLockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    fun interface OnPatternListener {
        fun onPatternDetected(pattern: String)
    }

    var listener: OnPatternListener? = null

    private val selected = ArrayList<Int>()
    private var fingerX = -1f
    private var fingerY = -1f
    private var wrong = false
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 8f * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
    }

    private fun cellSize() = minOf(width, height) / 3f
    private fun centerX(i: Int) = (width - cellSize() * 3) / 2 + cellSize() * (i % 3 + 0.5f)
    private fun centerY(i: Int) = (height - cellSize() * 3) / 2 + cellSize() * (i / 3 + 0.5f)

    /** The dot under a point, or -1. */
    private fun dotAt(x: Float, y: Float): Int {
        val radius = cellSize() / 3
        for (i in 0 until 9) {
            val dx = x - centerX(i)
            val dy = y - centerY(i)
            if (dx * dx + dy * dy <= radius * radius) return i
        }
        return -1
    }

    /** Shows the drawn pattern in the error colour until the next stroke starts. */
    fun showWrong() {
        wrong = true
        invalidate()
    }

    fun clearPattern() {
        selected.clear()
        wrong = false
        fingerX = -1f
        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                clearPattern()
                addDot(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> addDot(event.x, event.y)
            MotionEvent.ACTION_UP -> {
                fingerX = -1f
                invalidate()
                if (selected.isNotEmpty()) listener?.onPatternDetected(selected.joinToString(""))
            }
            MotionEvent.ACTION_CANCEL -> clearPattern()
        }
        return true
    }

    private fun addDot(x: Float, y: Float) {
        fingerX = x
        fingerY = y
        val dot = dotAt(x, y)
        if (dot >= 0 && dot !in selected) selected.add(dot)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val color = if (wrong) Color.parseColor("#FFE53935") else Color.parseColor("#FF2E7CF6")
        linePaint.color = color
        for (k in 1 until selected.size) {
            canvas.drawLine(centerX(selected[k - 1]), centerY(selected[k - 1]), centerX(selected[k]), centerY(selected[k]), linePaint)
        }
        if (selected.isNotEmpty() && fingerX >= 0) {
            canvas.drawLine(centerX(selected.last()), centerY(selected.last()), fingerX, fingerY, linePaint)
        }
        for (i in 0 until 9) {
            dotPaint.color = if (i in selected) color else Color.parseColor("#FFBDBDBD")
            canvas.drawCircle(centerX(i), centerY(i), cellSize() / 8, dotPaint)
        }
    }
}
