/*
 * Draws a square ring chart that splits a total between a "play" share and an "other" share, with
 * a time readout and a date line in the middle. Each constructor reads the styled attributes into
 * fields and then builds the paints from them. onMeasure keeps the view square and onSizeChanged
 * stores its side length. On every draw, onDraw rebuilds the two arcs from the current RingData,
 * paints the ring and then the text. setData only swaps the data object, so the caller must
 * request a redraw for new values to appear.
 */
package com.dalrira.parent.lock.parent.usage.ui.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.dalrira.parent.lock.parent.R
import com.dalrira.parent.lock.parent.util.Logger
import kotlin.properties.Delegates

class RingStatistics : View {

    /**
     * Side length of the square drawing area, the smaller of width and height. It stays 0 until
     * the first layout, which collapses every drawn shape onto the origin.
     */
    private var size: Int = 0

    private var ringData: RingData = RingData()

    /**
     * One pie wedge: start angle in degrees measured clockwise from three o'clock (the Canvas
     * convention), sweep in degrees, and fill color.
     */
    inner class RingArc {
        var startAngle: Float = 0.toFloat()
        var sweep: Float = 0.toFloat()
        var color: Int = 0
    }

    /**
     * Cleared and refilled on every draw, always with the play arc first and the other arc second.
     */
    private val arcs = ArrayList<RingArc>()

    /*
     *  P A I N T
     */

    private lateinit var ringPaint: Paint
    private lateinit var timePaint: Paint
    private lateinit var timeUintPaint: Paint
    private lateinit var dataPaint: Paint
    private lateinit var outerLinePaint: Paint

    /*
     *  A T T R S
     */

    private var playArcColor by Delegates.notNull<Int>()
    private var otherArcColor by Delegates.notNull<Int>()
    /**
     * Extra width added to the ring stroke to give the white separator stroke drawn over each
     * wedge's edges.
     */
    private var arcinterval by Delegates.notNull<Float>()
    // 圆环宽度
    private var ringWidth by Delegates.notNull<Float>()
    private var timeFontSize by Delegates.notNull<Float>()
    private var timeColor by Delegates.notNull<Int>()
    private var timeUnitFontSize by Delegates.notNull<Float>()
    private var timeUnitColor by Delegates.notNull<Int>()
    private var dateFontSize by Delegates.notNull<Float>()
    private var dateColor by Delegates.notNull<Int>()

    /**
     * Every constructor calls readAttributes, so the notNull fields and lateinit paints are set
     * before the first draw.
     */
    constructor(context: Context) : super(context) {
        readAttributes(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs, defStyleAttr)
    }

    /**
     *  p r i v a t e
     */

    private fun buildArcs() {
        // 360° --- 100%
        arcs.clear()
        // The sweeps are shares of this sum. If both values are 0, the Float divisions give NaN
        // sweeps.
        val totalTime = ringData.playValue + ringData.otherValue

        val playArc = RingArc()
        playArc.apply {
            // 坐标轴 315° 为起始位置
            startAngle = 315f
            // For example, play 30 and other 90 give a total of 120. That makes 30*100/120 = 25%,
            // and times 3.6 gives 90°, so the wedge starts at 315° (upper right).
            sweep = (ringData.playValue * 100 / totalTime * 3.6).toFloat()
            color = playArcColor
        }

        val otherArc = RingArc()
        otherArc.apply {
            // The other arc starts where the play arc ends. In the example that is 405°, which
            // drawArc treats as 45°, and it sweeps 270° to close the circle.
            startAngle = playArc.sweep+315
            sweep = (ringData.otherValue * 100 / totalTime * 3.6).toFloat()
            color = otherArcColor
        }

        arcs.add(playArc)
        arcs.add(otherArc)
    }

    /**
     * The view is square, so centre serves as both the x and the y of the middle. The width of
     * minValue is also used to place the hour digits, so the hour is assumed to be about as wide
     * as the minutes.
     */
    private fun drawTime(canvas: Canvas, centre: Int) {
        val timeOffsets = 30
        val timeWidth = timePaint.measureText(ringData.minValue).toInt()
        val timeUnitWidth = timeUintPaint.measureText("分").toInt()
        if (ringData.hourValue.isNotEmpty()) {
            // With timeWidth 60 and a unit width u of 28, the pieces land at centre-109 for the
            // hour, centre-35 for 时, centre+7 for the minutes and centre+74 for 分.
            val hourStart = centre-timeWidth-(timeUnitWidth*1.75)
            val fontMetricsInt = timePaint.getFontMetrics()
            // Half the line height minus the bottom centres the glyphs on centre. The net +5-30
            // then lifts the time 25 px to leave room for the date below.
            val baseline = centre + 5 + ((fontMetricsInt.bottom - fontMetricsInt.top) / 2 - fontMetricsInt.bottom - timeOffsets)
            canvas.drawText(ringData.hourValue, hourStart.toFloat(), baseline.toFloat(), timePaint)

            // 时
            val hourUnit = centre-(timeUnitWidth*1.25)
            canvas.drawText("时", hourUnit.toFloat(), baseline.toFloat(), timeUintPaint)

            // 分
            val minuteStart = centre+(timeUnitWidth*0.25)
            canvas.drawText(ringData.minValue, minuteStart.toFloat(), baseline.toFloat(), timePaint)
            val minuteUnite = centre+timeWidth+(timeUnitWidth*0.5)
            canvas.drawText("分", minuteUnite.toFloat(), baseline.toFloat(), timeUintPaint)
        } else {
            // 分
            val timeStart = centre - (timeWidth + timeUnitWidth) / 2
            val fontMetricsInt = timePaint.getFontMetrics()
            val baseline = centre + 5 + ((fontMetricsInt.bottom - fontMetricsInt.top) / 2 - fontMetricsInt.bottom - timeOffsets)
            canvas.drawText(ringData.minValue, timeStart.toFloat(), baseline.toFloat(), timePaint)

            val timeUnit = centre+(timeWidth-timeUnitWidth)/2
            canvas.drawText("分", timeUnit.toFloat(), baseline.toFloat(), timeUintPaint)
        }

        // 日期
        val dateStart = centre - dataPaint.measureText(ringData.dateValue).toInt() / 2
        val dateFontMetricsInt = dataPaint.getFontMetrics()
        // This is the same centring baseline, pushed down by one full date line height plus 5 px
        // so the date sits under the time.
        val baseline = centre + 5 + ((dateFontMetricsInt.bottom - dateFontMetricsInt.top) / 2 - dateFontMetricsInt.bottom) + (dateFontMetricsInt.bottom-dateFontMetricsInt.top)
        canvas.drawText(ringData.dateValue, dateStart.toFloat(), baseline.toFloat(), dataPaint)
    }

    /**
     * Missing attributes fall back to raw pixel defaults. initPaints must run after the fields are
     * filled because the text paints copy their values once.
     */
    private fun readAttributes(attrs: AttributeSet?, defStyle: Int) {
        // steps: Load attributes
        val a = context.obtainStyledAttributes(
                attrs, R.styleable.RingStatistics, defStyle, 0)

        playArcColor = a.getColor(R.styleable.RingStatistics_playArcColor, -0xff0100)
        otherArcColor = a.getColor(R.styleable.RingStatistics_otherArcColor, -0xffff01)
        arcinterval = a.getDimension(R.styleable.RingStatistics_arcInterval, 9f)
        ringWidth = a.getDimension(R.styleable.RingStatistics_ringWidth, 30f)
        timeFontSize = a.getDimension(R.styleable.RingStatistics_timeFontSize, 60f)
        timeColor = a.getColor(R.styleable.RingStatistics_timeFontColor, -0x1000000)
        timeUnitFontSize = a.getDimension(R.styleable.RingStatistics_timeUnitFontSize, 28f)
        timeUnitColor = a.getColor(R.styleable.RingStatistics_timeUnitFontColor, -0x1000000)
        dateFontSize = a.getDimension(R.styleable.RingStatistics_dateFontSize, 24f)
        dateColor = a.getColor(R.styleable.RingStatistics_dateFontColor, -0x777778)

        // Release resources
        a.recycle()

        // steps: Initial paint
        initPaints()
    }

    /**
     * ringPaint is left unconfigured here because onDraw sets its style, width and color on every
     * frame.
     */
    private fun initPaints() {
        ringPaint = Paint().apply {

        }

        outerLinePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 3f
            color = Color.WHITE
        }

        timePaint = Paint().apply {
            isAntiAlias = true
            color = timeColor
            textSize = timeFontSize
        }

        timeUintPaint = Paint().apply {
            isAntiAlias = true
            color = timeUnitColor
            textSize = timeUnitFontSize
        }

        dataPaint = Paint().apply {
            isAntiAlias = true
            color = dateColor
            textSize = dateFontSize
        }
    }

    /**
     *  o v e r r i d e
     */

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The arcs are rebuilt here so that whatever RingData was last set is what gets drawn.
        buildArcs()

        val centre = size / 2
        // This radius is 10 px inside the half side, so the 15 px stroke, which extends 7.5 px
        // outward, stays inside the view.
        val recLen = centre-10
        ringPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = 15f
            color = Color.WHITE
        }
        canvas.drawCircle(centre.toFloat(), centre.toFloat(), recLen.toFloat(), ringPaint)

        // 限制绘制范围
        for (arc in arcs) {
            ringPaint.color = arc.color
            val rectF = RectF((centre-recLen).toFloat(), (centre-recLen).toFloat(),(centre+recLen).toFloat(), (centre+recLen).toFloat())
            // useCenter=true fills whole pie wedges. The white disc drawn afterwards hollows them
            // into a band.
            canvas.drawArc(rectF, arc.startAngle, arc.sweep, true, ringPaint)

            // 白色描边，分隔各段圆弧
            outerLinePaint.strokeWidth = (ringPaint.strokeWidth+arcinterval)
            canvas.drawArc(rectF, arc.startAngle, arc.sweep, true, outerLinePaint)
        }

        ringPaint.color = Color.WHITE
        // This covers the pie centres, leaving a ring about 60 px thick, and gives the text a
        // white background.
        canvas.drawCircle(centre.toFloat(), centre.toFloat(), (recLen - 60).toFloat(), ringPaint)

        drawTime(canvas, centre)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The result is always square. If width is UNSPECIFIED, the height size is used (even if
        // height is also unspecified); if only height is UNSPECIFIED, the width is used; otherwise
        // the smaller side is used, so 1080x600 becomes 600x600.
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)

        val minSpecSize = Math.min(widthSpecSize, heightSpecSize)

        // 正方形：一边未限定时取另一边的尺寸，否则取较小值
        val finalW: Int
        val finalH: Int
        if (widthSpecMode == MeasureSpec.UNSPECIFIED) {
            finalW = heightSpecSize
            finalH = finalW
        } else {
            if (heightSpecMode == MeasureSpec.UNSPECIFIED) {
                finalW = widthSpecSize
            } else {
                finalW = minSpecSize
            }
            finalH = finalW
        }

        setMeasuredDimension(finalW,  finalH)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The parent may still impose a non-square size, so the smaller side is used to keep the
        // ring inside the view.
        size = w.coerceAtMost(h)

    }

    /**
     *  p u b l i c
     */
    fun setData(ringdata: RingData) {
        // Only the reference is stored, so later changes to the same object show up on the next
        // draw.
        ringData = ringdata
        Logger.log("RingStatistics", "setData $ringdata")
    }

    /**
     * Only the ratio of playValue to otherValue matters. An empty hourValue selects the
     * minutes-only layout.
     */
    class RingData() {
        var playValue: Float = 0f
        var otherValue: Float = 0f
        var hourValue: String = ""
        var minValue: String = "00"
        var dateValue: String = ""

        override fun toString(): String {
            return "RingData(playValue=$playValue, otherValue=$otherValue, hourValue='$hourValue', minValue='$minValue', dateValue='$dateValue')"
        }
    }
}
