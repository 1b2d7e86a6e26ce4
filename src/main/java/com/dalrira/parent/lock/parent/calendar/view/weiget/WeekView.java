/*
 * Draws a single row of weekday labels, splitting the view width into equal columns and centring
 * each label in its column both ways. Text colour, text size and labels come from styled XML
 * attributes read once in the constructor. The Paint is built from those values afterwards, so
 * initAttributes must run before initPaint. When measured with AT_MOST, the view takes a fixed
 * 300dp by 35dp size.
 */
package com.dalrira.parent.lock.parent.calendar.view.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.calendar.view.util.CalendarDateUtil;

/**
 * 周文本View
 */
public class WeekView extends View {
    /**
     * Size in pixels: both this default and the getDimension result are pixels, which is what
     * Paint.setTextSize expects.
     */
    public int textSize = 12;
    public int textColor = Color.BLACK;
    public Paint paint;
    public Context context;
    /**
     * One entry per column, drawn left to right; the array length sets the column count in onDraw.
     */
    public String[] weekLabels = {"一", "二","三","四", "五", "六", "日"};

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
        initPaint();
    }

    public final void initAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WeekView);
        String labels = null;
        // Only styleable indices 0, 1 and 2 are read, as colour, size and labels; attributes
        // absent from XML leave the field defaults in place.
        for (int i = 0; i < ta.getIndexCount(); i++) {
            int index = ta.getIndex(i);
            if (index == 0) {
                textColor = ta.getColor(index, textColor);
            } else if (index == 1) {
                textSize = (int) ta.getDimension(index, textSize);
            } else if (index == 2) {
                labels = ta.getString(index);
            }
        }
        ta.recycle();
        if(!TextUtils.isEmpty(labels)) {
            String[] split = labels.split("\\.");
            // Labels are dot separated, so "a.b.c.d.e.f.g" replaces all seven; any other count
            // leaves the defaults unchanged.
            if (split.length != 7) {
                return;
            }
            System.arraycopy(split, 0, weekLabels, 0, split.length);
        }
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getWidth();
        int viewHeigth = getHeight();

        // Integer division drops the remainder: a 703px wide view gives 100px columns and leaves
        // 3px unused at the right.
        int dateWidth = viewWidth/weekLabels.length;

        for(int i=0; i<weekLabels.length; i++){
            String text = weekLabels[i];

            int width = (int) paint.measureText(text);
            int x = i*dateWidth+ (dateWidth-width)/2;
            // Baseline for vertical centring. Ascent is negative, so with height 35, ascent -11
            // and descent 3 the offset is 4 and y = 17 + 4 = 21.
            int y = (int)(viewHeigth/2-(paint.ascent()+paint.descent())/2);
            canvas.drawText(text, x, y, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);//这里得到的是父控件(ViewGroup)传过来的宽高值
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width,height;
        //--------宽--------
        if(widthMode == MeasureSpec.AT_MOST){//父控件的MeasureSpec模式是AT_MOST时,使用默认宽度300dp
            width = CalendarDateUtil.dpToPx(context, 300);
        }else {
            width = widthSize;
        }
        //---------高------
        if(heightMode == MeasureSpec.AT_MOST){//父控件的MeasureSpec模式是AT_MOST时,使用默认高度35dp
            height = CalendarDateUtil.dpToPx(context, 35);
        }else {
            height = heightSize;
        }
        setMeasuredDimension(width, height);//设置宽高
    }
}
