package com.dalrira.parent.lock.parent.usage.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A polyline through the points, left to right: one step apart, the highest value at the top and
 * zero at the bottom.
 */
public class LineChart extends View {

    /** One point of the line: its value. */
    public static class DataPoint {
        public final int value;

        public DataPoint(int value) {
            this.value = value;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private List<DataPoint> points = new ArrayList<>();
    private final float density = getResources().getDisplayMetrics().density;
    /** Room left of the first point for the Y ruler, in dp. */
    private int rulerYSpace;
    /** Distance between two points, in dp. */
    private int stepSpace = 40;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<DataPoint> points) {
        this.points = points;
        invalidate();
    }

    public void setRulerYSpace(int dp) {
        rulerYSpace = dp;
        invalidate();
    }

    public void setStepSpace(int dp) {
        stepSpace = dp;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int max = 0;
        for (DataPoint p : points) {
            max = Math.max(max, p.value);
        }
        float stroke = 2 * density;
        float top = getPaddingTop() + stroke;
        float bottom = getHeight() - getPaddingBottom() - stroke;
        path.reset();
        for (int i = 0; i < points.size(); i++) {
            float x = getPaddingLeft() + (rulerYSpace + i * stepSpace) * density;
            float y = max == 0 ? bottom : bottom - (bottom - top) * points.get(i).value / max;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#20B2AA"));
        canvas.drawPath(path, paint);
    }
}
