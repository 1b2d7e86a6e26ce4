/*
 * A ViewPager whose swiping can be switched off. While scrollEnabled is false, both touch hooks
 * return false without reaching the superclass, so swipes are neither intercepted nor handled.
 */
package com.dalrira.parent.lock.parent.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * info：可开关滑动的ViewPager
 */

public class ScrollViewPager extends ViewPager {
    private boolean scrollEnabled = true;

    public ScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public ScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The && short-circuits, so the superclass sees no events while swiping is disabled.
        return scrollEnabled && super.onTouchEvent(ev);
    }

    /**
     * 设置是否启用滑动功能，默认启用
     *
     * @param pageScrollEnabled 是否开启
     */
    public void setPageScrollEnabled(boolean pageScrollEnabled) {
        // Read on every touch event, so a change applies from the next event.
        this.scrollEnabled = pageScrollEnabled;
    }
}
