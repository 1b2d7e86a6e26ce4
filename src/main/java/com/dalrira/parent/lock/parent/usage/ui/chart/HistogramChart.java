/*
 * Draws a bar chart of HistogramEntry items in a custom View and reports which bar a touch is
 * released on. setEntities stores the list and requests a redraw. onDraw calls drawChart, which
 * paints the grid, bars, labels and axis and rebuilds barRects with one rect per entry.
 * onTouchEvent turns changes in pointer count into synthetic down or up events for handleTouch.
 * handleTouch hit-tests against barRects, tracks how long the finger dwells on a bar and passes
 * the hit index to the click listener on release, so hits follow the most recent draw.
 */
package com.dalrira.parent.lock.parent.usage.ui.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.util.DisplayUtils;
import com.dalrira.parent.lock.parent.util.Logger;

import java.util.ArrayList;
import java.util.Objects;

public class HistogramChart extends View
{
    public int textColor;
    public int valueTextColor;
    public int gridColor;
    public int gridCount;
    public float textSize;
    public TextPaint textPaint;
    /**
     * Bar width in gap units: each bar is barWidthRatio × barWidth wide and is followed by a
     * one-barWidth gap.
     */
    public int barWidthRatio;
    public int style;
    public ArrayList<HistogramEntry> entities;

    public int axisColor;
    public Paint paint;

    /**
     * Multiplies each bar's drawn height about the baseline; 1 draws full height. Labels still sit
     * above the unscaled bar top.
     */
    public float scale = 1.0f;

    // Bar bounds and touch tracking state.
    public ArrayList<Rect> barRects = new ArrayList<>();
    public int lastPointerCount = 1;
    public long holdTime;
    public long downTime;
    public long lastEventTime;
    public long dwellTime;
    public int downX;
    public int downY;
    public float lastX;
    public float lastY;
    public int verticalCorrection = 0; // vertical offset added to the touch y coordinate.
    public boolean exactMatch = false; // whether to use exact match, default is false.
    /**
     * Returned by hitTest when no bar is hit; handleTouch also treats it as meaning no bar is
     * active.
     */
    public int emptyIndex = -1;
    /**
     * Not reset on down, so it carries over from the previous release.
     */
    public int activeIndex = -1;

    /**
     * Listen histogram onClick event.
     */
    public OnHistogramClickListener clickListener;

    public HistogramChart(Context context)
    {
        super(context);
        initAttributes(null,0);
    }

    public HistogramChart(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initAttributes(attrs,0);
    }

    public HistogramChart(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initAttributes(attrs,defStyle);
    }

    public interface OnHistogramClickListener {
        public void onBarClick(int indexBar);
    }

    /**
     * value sets the bar height, color fills it, label is drawn above it and valueText below the
     * baseline.
     */
    public static class HistogramEntry {
        public int value;
        public String valueText;
        public int color;
        public String label;

        public int getValue() {
            return value;
        }

        public String getValueText() {
            return valueText;
        }

        public int getColor() {
            return color;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Rect.contains counts left and top as inside and right and bottom as outside, and never
     * matches an empty rect.
     */
    public final boolean containsPoint(int x, int y, Rect rect) {
        boolean result = rect.contains(x,y);
        Logger.log("HistogramChart","exactM" + " x="+x+" y="+y+" rect="+rect+" result="+result);
        return result;
    }

    // Falls back to a rect enlarged horizontally by a quarter of its width and
    // vertically by a margin that shrinks as the bar gets taller.
    public final boolean fuzzyContains(int x, int y, Rect rect) {
        boolean result = false;
        // Empty rects, such as a zero-value bar whose top equals its bottom, are never hit, not
        // even in the enlarged area.
        if (!rect.isEmpty()) {
            result = containsPoint(x,y,rect);
            if (!result) {
                int offsetX = rect.width() / 4;
                int offsetY = 0;
                // Shorter bars get a larger vertical margin: a 40 px bar gets 50, an 80 px bar 30
                // and a 150 px bar 10. A 200 px wide bar gets 50 px on each side.
                if (rect.height() >= 50 && rect.height() < 100) {
                    offsetY = 30;
                } else if (rect.height() >= 100) {
                    offsetY = 10;
                } else {
                    offsetY = 50;
                }
                Rect check = new Rect(rect.left - offsetX, rect.top - offsetY, rect.right + offsetX, rect.bottom + offsetY);
                result = containsPoint(x,y,check);
            }
        }
        Logger.log("HistogramChart","fuzzyM" + " x="+x+" y="+y+" rect="+rect+" result="+result);
        return result;
    }

    public final int hitTest(int x, int y) {
        // Bars are tested in index order and the first match wins. This matters in fuzzy mode:
        // with barWidthRatio 5 the side margin is 1.25 gaps, wider than the gap, so a touch in a
        // gap goes to the left bar.
        int defaultIndex = emptyIndex;
        int count = barRects.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                if (exactMatch) {
                    if (containsPoint(x,y,barRects.get(i))) {
                        return i;
                    }
                } else {
                    if (fuzzyContains(x,y,barRects.get(i))) {
                        return i;
                    }
                }
            }
        }
        return defaultIndex;
    }

    public final void initAttributes(AttributeSet attrs,int defStyle) {
        TypedArray a;
        a = getContext().obtainStyledAttributes(attrs, R.styleable.HistogramChart, defStyle, 0);
        // Attributes are read by literal index into the HistogramChart styleable, and every read
        // must come before recycle. textSize's default of 12 is in pixels.
        textColor = a.getColor(5, Color.BLACK);
        textSize = a.getDimension(6, 12f);
        // onDraw draws only when style is 101, and it is fixed here.
        style = 101;
        barWidthRatio = a.getInt(2, 5);
        axisColor = a.getColor(0, Color.parseColor("#80333333"));
        valueTextColor = a.getColor(0, Color.parseColor("#80000000"));
        gridColor = a.getColor(4, Color.parseColor("#80333333"));
        gridCount = a.getInt(3, 5);
        a.recycle();
        // The paints are created after the attributes are read, so initPaints can apply the text
        // size and color.
        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        initPaints();
    }

    public final void initPaints() {
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        float textHeight = textPaint.getFontMetrics().bottom;
    }

    public final void drawChart(Canvas canvas) {
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int paddingRight = getPaddingRight();
        final int paddingBottom = getPaddingBottom();
        final int contentWidth = getWidth() - paddingLeft - paddingRight;
        final int contentHeight = getHeight() - paddingTop - paddingBottom;
        final int count = entities.size();

        int maxValue = 0;
        for (HistogramEntry e : entities) maxValue = Math.max(maxValue, e.getValue());
        // An all-zero or all-negative list would leave maxValue 0 and divide by zero in
        // heightScale, so 10 is used instead.
        if (maxValue == 0) maxValue = 10;
        // Pixels per value unit. With gridCount 5, contentHeight 400 and maxValue 100 it is 0.8 ×
        // 400 / 100 = 3.2, so the tallest bar is 320 px and the top band stays empty.
        float heightScale = (gridCount - 1f) * 1.0f / gridCount * contentHeight / maxValue;
        // The width is split into count × (barWidthRatio + 1) + 1 units: a gap before each bar
        // plus one after the last. For 3 bars, ratio 5 and width 950 this gives 950 / 19 = 50, so
        // the 250-wide bars start at x 50, 350 and 650.
        int barWidth = contentWidth / (count * (barWidthRatio + 1) + 1);
        // Draw grid lines
        paint.setColor(gridColor);
        float step = contentHeight / gridCount;
        // Grid lines mark the top of each band; the baseline is drawn separately as the axis.
        for (int i = 0; i < gridCount; i++)
            canvas.drawLine(paddingLeft, paddingTop + i * step, contentWidth, paddingTop + i * step + 1, paint);

        // Rebuilt on every draw so index i always matches entity i for hitTest. Rects are drawn
        // without a padding offset, so handleTouch compares touch points against them without
        // removing padding.
        barRects.clear();
        int currentX = barWidth;
        for (int i = 0; i < count; i++)
        {
            HistogramEntry entity = entities.get(i);
            paint.setColor(entity.getColor());
            float beginY = contentHeight - heightScale * entity.getValue();
            // Scales the bar around the baseline: beginY 80 with contentHeight 400 and scale 0.5
            // gives 400 − 0.5 × 320 = 240.
            int endY = (int) (contentHeight - scale * (contentHeight - beginY));
            Rect r = new Rect(currentX, endY, currentX + barWidthRatio * barWidth, contentHeight);
            barRects.add(r);
            canvas.drawRect(r, paint);
            textPaint.setColor(textColor);
            String lable = entity.getLabel();
            canvas.drawText(lable, 0, lable.length(), currentX + (float) barWidthRatio / 2 * barWidth, beginY - textSize, textPaint);
            String value = String.valueOf(entity.getValueText());
            textPaint.setColor(valueTextColor);
            // The value text is centered 20 dp below the baseline, so it shows only if the view
            // has that much room below contentHeight.
            canvas.drawText(value, 0, value.length(), currentX + (float) barWidthRatio / 2 * barWidth, contentHeight + DisplayUtils.dpToPx(this.getContext(), 20f), textPaint);
            currentX += (barWidthRatio + 1) * barWidth;
        }
        paint.setColor(axisColor);
        canvas.drawLine(paddingLeft, contentHeight - 1, contentWidth, contentHeight, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn, and barRects is emptied, while there are no entities.
        if (entities == null || entities.size() == 0) {
            barRects.clear();
            return;
        }
        if (style == 101) {
            drawChart(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces super's size only when a spec is AT_MOST, using the screen width rather than
        // the given limit. Otherwise super's result is kept.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int xWidth = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = getResources().getDisplayMetrics().widthPixels;
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            // Height is 12/16 of the screen width, e.g. 1080 px wide gives 810 px tall.
            setMeasuredDimension(width, (int)(width * 12.0f/16.0f));
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(width, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(xWidth, (int)(width * 12.0f/16.0f));
        }
    }

    /**
     * Every action returns true, so the view receives the whole gesture. A click is reported on
     * release, not on down.
     */
    public final boolean handleTouch(MotionEvent event, boolean clearActiveState) {
        final int x = (int) event.getX();
        // verticalCorrection is added to the touch y, so a positive value shifts hits
        // downward.
        final int y = (int) event.getY() + verticalCorrection;
        final int action = event.getAction();
        final long eventTime = event.getEventTime();

        final int hitIndex = hitTest(x, y);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Starts a new timing: dwell and hold are cleared, and lastEventTime is set so
                // move and up measure from here.
                downX = x;
                downY = y;

                downTime = event.getEventTime();
                holdTime = 0;
                dwellTime = 0;

                lastEventTime = downTime;
                return true;
            case MotionEvent.ACTION_UP:
                // A release on the active bar adds the final interval to its dwell. A release
                // elsewhere turns the total time into holdTime, makes the release bar active and
                // clears dwell.
                if (hitIndex == activeIndex) {
                    dwellTime += (eventTime - lastEventTime);
                } else {
                    holdTime = dwellTime + (eventTime - lastEventTime);
                    activeIndex = hitIndex;
                    dwellTime = 0;
                }
                final long timeQuota = 70;
                if (dwellTime < holdTime) {
                    int quotaCompare = Long.compare(dwellTime, timeQuota);
                }
                // hitIndex may be emptyIndex, so the listener sees -1 for a release outside every
                // bar.
                if (clickListener != null) {
                    clickListener.onBarClick(hitIndex);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // The first bar entered becomes active, with dwell counted from down. Moves over
                // no bar, or over another bar, leave dwell unchanged.
                if (hitIndex != emptyIndex) {
                    if (activeIndex == emptyIndex) {
                        activeIndex = hitIndex;
                        dwellTime = eventTime - downTime;
                    } else if (hitIndex == activeIndex) {
                        dwellTime += (eventTime - lastEventTime);
                    }
                }
                lastEventTime = eventTime;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only single-pointer events reach handleTouch directly. While several pointers stay down,
        // events are consumed but ignored.
        final int pointerCount = event.getPointerCount();
        final int action = event.getAction();
        final long eventTime = event.getEventTime();
        boolean needsInvalidate = true;
        boolean singlePointer = pointerCount == 1;
        if (pointerCount != lastPointerCount) {
            // Pointer count changed: synthesize a down for a single pointer, or an up at the last position.
            if (singlePointer) {
                // Action 0 is ACTION_DOWN: going back to one finger starts a fresh gesture here,
                // and an up in the same event is then handled as a release.
                MotionEvent down = MotionEvent.obtain(eventTime, eventTime, 0, event.getX(),
                        event.getY(), event.getMetaState());
                needsInvalidate = handleTouch(down, false);
                down.recycle();
                if (action == MotionEvent.ACTION_UP) {
                    needsInvalidate = handleTouch(event, true);
                }
            } else {
                // Action 1 is ACTION_UP: a second finger ends the single-pointer gesture at the
                // last single-pointer position, which also fires the click listener.
                MotionEvent up = MotionEvent.obtain(eventTime, eventTime, 1, lastX, lastY,
                        event.getMetaState());
                needsInvalidate = handleTouch(up, true);
                up.recycle();
            }
        } else if (singlePointer) {
            needsInvalidate = handleTouch(event, false);
            // Remembered for the synthetic up built when another pointer appears.
            lastX = event.getX();
            lastY = event.getY();
        }
        lastPointerCount = pointerCount;

        // Always true, since needsInvalidate starts true and handleTouch returns true on every
        // path.
        return needsInvalidate;
    }

    public void setHistogramClickListener(OnHistogramClickListener listener) {
        // Passing null clears the listener.
        if (!Objects.equals(clickListener,listener)) {
            clickListener = listener;
        }
    }

    public void setmVerticalCorrection(int verticalCorrection) {
        this.verticalCorrection = verticalCorrection;
    }

    public void setExactMatch(boolean exactMatch) {
        this.exactMatch = exactMatch;
    }

    public void setEntities(ArrayList<HistogramEntry> entities) {
        // The caller's list itself is kept, so later changes to it appear on the next draw. Until
        // that draw, barRects still hold the old bars; postInvalidate may be called from any
        // thread.
        this.entities = entities;
        postInvalidate();
    }
}
