/*
 * A RelativeLayout that scrolls its content sideways in an endless loop. A self-reposting task
 * moves the view a few pixels every 10 ms. onScrollChanged watches the child item_content and
 * clears canScroll once that child has fully left on the left side, so the next tick jumps back to
 * the origin and starts again. A touch down pauses the loop, and a touch up, cancel or outside
 * event restarts it once it has been started. startPolling must run before any scroll happens,
 * because onScrollChanged requires contentView and visibleRect to be non-null.
 */
package com.dalralia.parent.wish.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.dalrira.parent.lock.parent.R;

import com.dalrira.parent.lock.parent.util.Logger;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class AutoPollRelativeLayout extends RelativeLayout {
    /**
     * polling is true while the loop is scheduled, and stopPolling clears it. started is set on
     * the first startPolling and never cleared in this class, so touch handling can resume the
     * loop later.
     */
    public boolean polling;
    public boolean started;
    public AutoPollTask autoPollTask = new AutoPollTask(this);
    public RelativeLayout contentView;
    public Rect visibleRect;
    /**
     * Set to false by onScrollChanged when the content is out of view, and set back to true by the
     * task after it resets the scroll.
     */
    public boolean canScroll = true;
    public static final class AutoPollTask implements Runnable {

        /**
         * Despite its name, this value is the scroll step in pixels, chosen once per task.
         * Math.random()*4 lies in [0,4), the cast truncates it to 0..3, and +1 gives a step of
         * 1..4 pixels.
         */
        public int delay = (int) (Math.random() * 4) + 1;
        /**
         * The posted task holds the layout only weakly. If the view has been collected, run does
         * nothing and does not repost, which ends the loop.
         */
        public final WeakReference<AutoPollRelativeLayout> layoutRef;

        public AutoPollTask(AutoPollRelativeLayout autoPollRelativeLayout) {
            Intrinsics.checkNotNullParameter(autoPollRelativeLayout, "reference");
            this.layoutRef = new WeakReference<>(autoPollRelativeLayout);
        }

        @Override
        public void run() {
            AutoPollRelativeLayout autoPollRelativeLayout = this.layoutRef.get();
            if (autoPollRelativeLayout != null) {
                // Both flags must be set; once stopPolling clears polling, any tick already queued
                // stops without rescheduling.
                if (autoPollRelativeLayout.polling && autoPollRelativeLayout.started) {
                    Logger.info("AutoPollTask", Intrinsics.stringPlus("AutoPollTask>>0:", Boolean.valueOf(autoPollRelativeLayout.canScroll)));
                    if (autoPollRelativeLayout.canScroll) {
                        autoPollRelativeLayout.scrollBy(delay, 0);
                    } else {
                        Logger.info("AutoPollTask", Intrinsics.stringPlus("AutoPollTask>>1:", Integer.valueOf(autoPollRelativeLayout.getScrollX())));
                        // Reset branch: it returns to the origin and re-enables scrolling, so
                        // stepping resumes on the next tick.
                        autoPollRelativeLayout.scrollTo(0, 0);
                        autoPollRelativeLayout.setScrollX(0);
                        autoPollRelativeLayout.canScroll = true;
                    }
                    // Reposting itself every 10 ms is what makes the loop continue; it happens
                    // only inside the polling/started check.
                    autoPollRelativeLayout.postDelayed(autoPollRelativeLayout.getAutoPollTask(), 10L);
                }
            }
        }
    }

    public AutoPollRelativeLayout(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNull(context);
    }

    public final AutoPollTask getAutoPollTask() {
        return this.autoPollTask;
    }

    public final boolean getPolling() {
        return this.polling;
    }


    public final void setAutoPollTask(AutoPollTask autoPollTask) {
        Intrinsics.checkNotNullParameter(autoPollTask, "<set-?>");
        this.autoPollTask = autoPollTask;
    }

    public final void startPolling() {
        this.visibleRect = new Rect();
        this.contentView = (RelativeLayout) findViewById(R.id.item_content);

        // Removes any pending run of the same task before posting it again, so the task is never
        // queued twice; a double queue would double the scroll speed.
        if (this.polling) {
            this.stopPolling();
        }
        this.started = true;
        this.polling = true;
        postDelayed(this.autoPollTask, 10L);
    }

    public final void stopPolling() {
        this.polling = false;
        this.removeCallbacks(this.autoPollTask);
    }

    @Override
    public void onScrollChanged(int i2, int i3, int i4, int i5) {
        super.onScrollChanged(i2, i3, i4, i5);
        RelativeLayout relativeLayout = contentView;
        Intrinsics.checkNotNull(relativeLayout);
        relativeLayout.getLocalVisibleRect(visibleRect);
        RelativeLayout relativeLayout2 = contentView;
        Intrinsics.checkNotNull(relativeLayout2);
        int measuredWidth = relativeLayout2.getMeasuredWidth();
        Rect rect = visibleRect;
        Intrinsics.checkNotNull(rect);
        // Example: item_content measures 300 px wide. Once its local visible rect reports left =
        // -300, abs(-300) >= 300 and scrolling is switched off. With left = -120 it keeps going.
        if (rect.left < 0) {
            Rect rect2 = visibleRect;
            Intrinsics.checkNotNull(rect2);
            if (Math.abs(rect2.left) >= measuredWidth) {
                canScroll = false;
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        int action = e.getAction();
        // These are the MotionEvent codes: 0 is ACTION_DOWN; 1, 3 and 4 are UP, CANCEL and
        // OUTSIDE.
        if (action == 0) {
            if (polling) {
                stopPolling();
            }
        } else if (action == 1 || action == 3 || action == 4) {
            // Resumes only if startPolling has run at least once, so touching a layout that was
            // never started does not begin scrolling.
            if (started) {
                startPolling();
            }
        }
        return super.onTouchEvent(e);
    }
}
