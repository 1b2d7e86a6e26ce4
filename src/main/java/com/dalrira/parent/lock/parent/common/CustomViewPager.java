/*
 * A ViewPager whose finger swiping stays off until setScanScroll(true) is called; pages can still
 * be changed from code through setCurrentItem.
 */
package com.dalrira.parent.lock.parent.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    public boolean scanScrollEnabled = false;

    public void setScanScroll(boolean flag) {
        this.scanScrollEnabled = flag;
    }

    public CustomViewPager(@NonNull Context context) {
        super(context);
    }

    public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled, returning false from both touch methods means the pager neither takes
        // gestures from its children nor scrolls on drags it receives.
        return scanScrollEnabled ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScrollEnabled ? super.onTouchEvent(ev) : false;
    }
}
