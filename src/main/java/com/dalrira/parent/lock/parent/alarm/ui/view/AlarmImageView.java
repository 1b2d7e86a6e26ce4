/*
 * An AppCompatImageView for alarm screens whose only change is in onDraw. Any Throwable from the
 * base drawing code is caught and sent to Logger under the tag AlarmImageView. A failure while
 * drawing therefore leaves that frame unfinished instead of propagating out of the draw pass.
 */
package com.dalrira.parent.lock.parent.alarm.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalrira.parent.lock.parent.util.Logger;

public final class AlarmImageView extends AppCompatImageView {

    public AlarmImageView(Context context) {
        super(context);
    }

    public AlarmImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AlarmImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // Drawing failures are logged instead of crashing the view.
    @Override
    public void onDraw(Canvas canvas) {
        // Catching Throwable rather than Exception also covers Errors thrown while drawing, and
        // nothing is rethrown.
        try {
            super.onDraw(canvas);
        } catch (Throwable e) {
            Logger.error("AlarmImageView", "onDraw, exception", e);
        }
    }
}
