/*
 * Draws a vertical index strip of "热门", letters and "#" at equal spacing, and reports which label
 * the finger is over. dispatchTouchEvent turns the touch height into an index into the static
 * letters array. On down or move it calls onLetterChanged only when that index differs from choose
 * and a listener is set, then stores it. Lifting the finger resets choose. onDraw splits the
 * height into one slot per entry of the same array, so touch mapping and drawing stay in step.
 */
package com.dalrira.parent.lock.parent.profiles.ui.city.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LetterListView extends View {

    public Context context;

    public LetterListView(Context context) {
        super(context);
        this.context = context;
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Adding 0.5 before the int cast rounds to nearest, e.g. 11sp at scaledDensity 2.75 gives
     * 30.25 + 0.5 = 30.75, which becomes 30.
     */
    public static int spToPx(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    /**
     * Static, so every instance shares this one array and any change to it alters both hit-testing
     * and drawing for all of them.
     */
    public static String[] letters = {"热门", "A", "B", "C", "D", "E", "F", "G", "H",
            "J", "K", "L", "M", "N", "P", "Q", "R", "S",
            "T", "W", "X", "Y", "Z", "#"};

    /**
     * Index of the last reported label, or -1 when none; it suppresses repeat callbacks while the
     * finger stays within one slot.
     */
    public int choose = -1;
    public Paint paint = new Paint();
    /**
     * When true, onDraw first fills a translucent dark background; this class itself only ever
     * assigns false.
     */
    public boolean showBkg = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Overriding dispatch without calling super keeps onTouchEvent and any attached touch listener
     * from running, and returning true claims the whole gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Map the vertical touch position to a letter index
        final int c = (int) (y / getHeight() * letters.length);

        // Example: height 480 with 24 labels and y = 100 gives (int)(100 / 480 * 24) = 5, which is
        // "E".
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showBkg = false;
                // choose is updated only inside the listener check, so with no listener set it
                // stays -1.
                if (oldChoose != c) {
                    if (listener != null) {
                        // The finger can leave the view. y = -30 gives (int)(-1.5) = -1 and y =
                        // 480 gives 24, and both are rejected. The cast truncates toward zero, so
                        // y = -10 still maps to 0.
                        if (c >= 0 && c < letters.length) {
                            listener.onLetterChanged(letters[c]);
                            choose = c;
                            invalidate();
                        }
                    }
                }

                break;

            case MotionEvent.ACTION_MOVE:
                if (oldChoose != c) {
                    if (listener != null) {
                        if (c >= 0 && c < letters.length) {
                            listener.onLetterChanged(letters[c]);
                            choose = c;
                            invalidate();
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                showBkg = false;
                // Clearing choose lets the next gesture report the same label again.
                choose = -1;
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBkg) {
            canvas.drawColor(Color.parseColor("#40000000"));
        }
        int height = getHeight();
        int width = getWidth();
        // Integer division: a height of 500 gives 20 px per slot and leaves the bottom 20 px
        // empty. Touch mapping uses the full float ratio, so the two can drift apart slightly.
        int singleHeight = height / letters.length;

        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.parseColor("#C5C5C5"));
            paint.setTextSize(spToPx(context,11));
            paint.setAntiAlias(true);
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The text baseline sits at the bottom edge of slot i.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // reset wipes color, size and anti-aliasing, which is why all three are set again at
            // the top of each pass.
            paint.reset();
        }

    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        public void onLetterChanged(String s);
    }

}
