/*
 * Draws a horizontal 24-hour timeline: a full-width background stroke, foreground stroke segments
 * for each forbidden interval, labels at 00:00, 06:00, 12:00, 18:00 and 24:00, and a row of tick
 * marks under the line. setForbidds turns HHMM items into start/end fractions of a day in
 * forbidPairs, and layout() maps those fractions onto pixel coordinates in linePoints using the
 * current width and padding. onDraw only reads the geometry prepared by layout() and setForbidds,
 * so segment positions are valid once a layout pass has run.
 */
package com.dalrira.parent.lock.parent.guard.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.util.DisplayUtils
import com.dalrira.parent.lock.parent.util.Logger
import com.dalrira.parent.lock.parent.guard.data.model.ForbiddenTimeItem
import kotlin.math.ceil

class MultiForbiddenTimeView(context: Context, attrs: AttributeSet) :
    View(context, attrs) {
    private var strokeWidth = 0f
    private var foregroundColor = 0
    private var backgroundColor = 0
    private var textColor = 0
    /**
     * Flat x0, y0, x1, y1 quadruples, one per forbidden segment, as drawLines expects; while still
     * null, onDraw draws only the background track.
     */
    private var linePoints: FloatArray? = null
    /**
     * Start and end of each interval as fractions of a day, from 0 up to about 0.9993 for 23:59.
     */
    private var forbidPairs: MutableList<Pair<Float, Float>> = ArrayList<Pair<Float, Float>>()
    private lateinit var backgroundPaint: Paint
    private lateinit var textPaint: Paint
    private lateinit var foregroundPaint: Paint
    private lateinit var scalePaint: Paint
    private lateinit var darkScalePaint: Paint

    //layout
    private var lineY = 0
    private var textY = 0f
    private var scaleY = 0f
    private var padding = 0f
    private var lineEndX = 0f
    /**
     * Track length in pixels: width minus padding at both ends.
     */
    var lineLength = 0f
    private var pointList: MutableList<Float> = ArrayList()
    /**
     * Width of the measured "24:00" text, used to centre and right-align the hour labels.
     */
    var hourTextWidth = 0
    var hourTextXdiff = 0

    init {
        initAttributes(context, attrs)
        initPaints()
    }

    private fun initAttributes(
        context: Context,
        attributeSet: AttributeSet
    ) {
        // Theme attributes are read with no default style. Missing values fall back to a 25px
        // stroke and white for every colour.
        val a = context.theme
            .obtainStyledAttributes(
                attributeSet,
                R.styleable.MultiForbiddenTimeView,
                0, 0
            )
        strokeWidth = a.getDimension(R.styleable.MultiForbiddenTimeView_strokeWidth, 25f)
        foregroundColor = a.getColor(
            R.styleable.MultiForbiddenTimeView_foregroundColor,
            Color.WHITE
        )
        backgroundColor = a.getColor(
            R.styleable.MultiForbiddenTimeView_backgroundColor,
            Color.WHITE
        )
        textColor = a.getColor(R.styleable.MultiForbiddenTimeView_textColor, Color.WHITE)
        a.recycle()
        // Keeps room for the line, the ticks below it and the labels.
        minimumHeight = DisplayUtils.dp(context, 64f)
    }

    private fun initPaints() {
        // Insets both ends of the track, so x = padding is 00:00 and x = width - padding is 24:00.
        padding = DisplayUtils.dp(getContext(), 10f).toFloat()
        backgroundPaint = Paint()
        backgroundPaint.setAntiAlias(true)
        backgroundPaint.setColor(backgroundColor)
        backgroundPaint.setStyle(Paint.Style.STROKE)
        backgroundPaint.setStrokeWidth(strokeWidth)
        backgroundPaint.strokeCap = Paint.Cap.ROUND
        foregroundPaint = Paint()
        foregroundPaint.setAntiAlias(true)
        foregroundPaint.setColor(foregroundColor)
        foregroundPaint.setStyle(Paint.Style.STROKE)
        foregroundPaint.setStrokeWidth(strokeWidth)
        foregroundPaint.strokeCap = Paint.Cap.ROUND

        textPaint = Paint()
        textPaint.setAntiAlias(true)
        textPaint.setStyle(Paint.Style.FILL)
        textPaint.setColor(textColor)
        textPaint.setTextSize(DisplayUtils.sp(getContext(), 10f))
        val fontMetrics: Paint.FontMetrics = textPaint.getFontMetrics()
        val textHeight = ceil((fontMetrics.descent - fontMetrics.ascent)
            .toDouble()).toFloat()
        // Shifts the three inner labels right by 3.5dp after centring them on their quarter mark.
        hourTextXdiff = DisplayUtils.dp(getContext(), 3.5f)

        scalePaint = Paint()
        scalePaint.setAntiAlias(true)
        scalePaint.setStyle(Paint.Style.FILL_AND_STROKE)
        scalePaint.setColor(Color.parseColor("#FFA8A8A8"))

        darkScalePaint = Paint()
        darkScalePaint.setAntiAlias(true)
        darkScalePaint.setStyle(Paint.Style.FILL_AND_STROKE)
        darkScalePaint.setColor(Color.parseColor("#FFDDDDDD"))
    }

    /**
     * Recomputes all geometry on each layout pass, because every coordinate depends on width and
     * height. For example, width 1000 and padding 30 give lineLength 940, so the pair (0.25, 0.5)
     * becomes x = 265 to x = 500.
     */
    override fun layout(l: Int, t: Int, r: Int, b: Int) {
        super.layout(l, t, r, b)
        lineEndX = width - padding
        val centerX = width / 2
        lineY = height / 2 - DisplayUtils.dp(getContext(), 6f)
        textY = lineY + strokeWidth + DisplayUtils.dp(getContext(), 20f)
        // Places the top of the ticks 1dp under the lower edge of the stroke.
        scaleY = lineY + strokeWidth / 2f + DisplayUtils.dp(getContext(), 1f)

        lineLength = (width - (2 * padding))
        val hourBound = Rect()
        textPaint.getTextBounds("24:00", 0, 5, hourBound)
        hourTextWidth = hourBound.right
        val ptY: Float = lineY.toFloat() + DisplayUtils.dp(getContext(), 0f)
        // The list is reused, so it is cleared first to keep repeated layouts from piling up
        // segments.
        pointList.clear()
        for (pair in forbidPairs) {
            pointList.add(pair.first * lineLength + padding)
            pointList.add(ptY)
            pointList.add(pair.second * lineLength + padding)
            pointList.add(ptY)
        }
        linePoints = pointList.toFloatArray()
        Logger.d(this, " ptArray: " + pointList.toString())
    }

    override fun onDraw(canvas: Canvas) {
        //3~15 for scale
        canvas.drawLine(padding, lineY.toFloat(), lineEndX, lineY.toFloat(), backgroundPaint)
        // Copied to a local so the null check smart-casts.
        val points = linePoints
        if (points != null) {
            canvas.drawLines(points, foregroundPaint)
        }
        canvas.drawText("00:00", padding, textY, textPaint)

        // Centres the label on the quarter mark, e.g. padding 30, lineLength 940, label width 40
        // gives 30 + 235 - 20 + hourTextXdiff.
        var hl = padding + lineLength / 4.0f - hourTextWidth / 2 + hourTextXdiff
        canvas.drawText("06:00", hl, textY, textPaint)
        hl = padding + 2 * lineLength / 4.0f - hourTextWidth / 2 + hourTextXdiff
        canvas.drawText("12:00", hl, textY, textPaint)

        hl = padding + 3 * lineLength / 4.0f - hourTextWidth / 2 + hourTextXdiff
        canvas.drawText("18:00", hl, textY, textPaint)

        // Ends "24:00" at the right end of the track rather than centring it.
        hl = padding + lineLength - hourTextWidth
        canvas.drawText("24:00", hl, textY, textPaint)

        //draw scale
        var floatArray: FloatArray
        val tmp: MutableList<Float> = arrayListOf()
        // Spreads 13 ticks across the track inset by 4dp at each side. There are 12 gaps, so the
        // last tick lands 4dp before lineEndX.
        val lineWidth = (lineLength - DisplayUtils.dp(getContext(), 8f)) / 12
        // Despite its name, startY holds the x position of the current tick.
        var startY = padding + DisplayUtils.dp(getContext(), 4f)
        // i runs from 3 to 15. The five multiples of 3 get 6dp ticks in scalePaint, and the other
        // eight get 4dp ticks in darkScalePaint.
        for (i in 3 until 16 step 1) {
            if (i % 3 == 0) {
                tmp.clear()
                // Each tick is drawn as the outline of a 0.2dp-wide rectangle: four segments from
                // 16 floats.
                tmp.add(startY)
                tmp.add(scaleY)
                tmp.add(startY + DisplayUtils.dp(getContext(), 0.2f))
                tmp.add(scaleY)
                tmp.add(startY + DisplayUtils.dp(getContext(), 0.2f))
                tmp.add(scaleY)
                tmp.add(startY + DisplayUtils.dp(getContext(), 0.2f))
                tmp.add(scaleY + DisplayUtils.dp(getContext(), 6f))
                tmp.add(startY + DisplayUtils.dp(getContext(), 0.2f))
                tmp.add(scaleY + DisplayUtils.dp(getContext(), 6f))
                tmp.add(startY)
                tmp.add(scaleY + DisplayUtils.dp(getContext(), 6f))
                tmp.add(startY)
                tmp.add(scaleY + DisplayUtils.dp(getContext(), 6f))
                tmp.add(startY)
                tmp.add(scaleY)
                floatArray = tmp.toFloatArray()
                canvas.drawLines(floatArray, scalePaint)
            } else {
                tmp.clear()
                tmp.add(startY)
                tmp.add(scaleY)
                tmp.add(startY + DisplayUtils.dp(getContext(), 0.2f))
                tmp.add(scaleY)
                tmp.add(startY + DisplayUtils.dp(getContext(), 0.2f))
                tmp.add(scaleY)
                tmp.add(startY + DisplayUtils.dp(getContext(), 0.2f))
                tmp.add(scaleY + DisplayUtils.dp(getContext(), 4f))
                tmp.add(startY + DisplayUtils.dp(getContext(), 0.2f))
                tmp.add(scaleY + DisplayUtils.dp(getContext(), 4f))
                tmp.add(startY)
                tmp.add(scaleY + DisplayUtils.dp(getContext(), 4f))
                tmp.add(startY)
                tmp.add(scaleY + DisplayUtils.dp(getContext(), 4f))
                tmp.add(startY)
                tmp.add(scaleY)
                floatArray = tmp.toFloatArray()
                canvas.drawLines(floatArray, darkScalePaint)
            }
            startY += lineWidth
        }
    }

    /**
     * Converts HHMM integers into day fractions. The hundreds give the hour and the remainder the
     * minutes; e.g. 2230 gives 22/24 + 30/1440 = 0.9375.
     */
    val feToP = { forbiddRec: ForbiddenTimeItem ->
        val start = (forbiddRec.startTime / 100 / 24f)+(forbiddRec.startTime %100 / 60f / 24f)
        val end = (forbiddRec.endTime / 100 / 24f)+(forbiddRec.endTime %100 /60f/24f)
        Pair<Float, Float>(start, end)
    }

    /**
     * A null list leaves the current segments unchanged, while an empty list clears them all.
     */
    fun setForbidds(f: List<ForbiddenTimeItem>?) {
        if (f == null) {
            return
        }
        forbidPairs.clear()
        f.forEach {
            // An interval whose start is not before its end is split at midnight. For example,
            // 2200–0600 becomes 2200–2359 and 0000–0600, and an equal start and end covers the
            // whole day.
            if (it.startTime >= it.endTime) {
                forbidPairs.add(feToP(ForbiddenTimeItem(it.startTime, 2359)))
                forbidPairs.add(feToP(ForbiddenTimeItem(0, it.endTime)))
            } else {
                forbidPairs.add(feToP(it))
            }
        }
        // Segment coordinates are rebuilt here from the current layout values, and again in layout().
        val ptY = lineY.toFloat()
        // Before the first layout, lineLength is 0, so every x collapses to padding until layout()
        // rebuilds the points.
        linePoints = forbidPairs.flatMap {
            listOf(it.first * lineLength + padding, ptY, it.second * lineLength + padding, ptY)
        }.toFloatArray()
        postInvalidate()
        Logger.d(this, "fpairs " + forbidPairs.toString())
    }

    /**
     * Takes a colour resource id. The value is applied to both the forbidden segments and the hour
     * labels.
     */
    fun setForegroundColor(colorRes: Int) {

        foregroundColor = context.getColor(colorRes)
        foregroundPaint.setColor(foregroundColor)
        textPaint.setColor(foregroundColor)
        postInvalidate()
    }

    /**
     * Width is in pixels. textY and scaleY, which depend on it, are updated only on the next
     * layout pass.
     */
    fun setStrokeWidth(width: Float) {
        strokeWidth = width
        backgroundPaint.setStrokeWidth(width)
        foregroundPaint.setStrokeWidth(strokeWidth)
        postInvalidate()
    }
}
