/*
 * A QkSwitch that shows this app's select and unselect drawables and blocks state changes while
 * offline. Each constructor calls setDrawables after the base constructor has run. Touches through
 * dispatchTouchEvent and code through flipChecked both call checkNetwork first. It shows the
 * no_network toast and returns true when no network is available, and then the event is consumed
 * or the flip is skipped. Online touches also set touched, which isTouched reports.
 */
package com.dalrira.parent.lock.parent.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dalrira.android.widget.QkSwitch;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.util.ToastUtil;

import com.dalrira.parent.lock.parent.util.NetworkUtils;

public class QkSwitchEx extends QkSwitch {
    public boolean touched = false;

    public QkSwitchEx(Context context) {
        super(context);
        setDrawables();
    }

    public QkSwitchEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDrawables();
    }

    public QkSwitchEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDrawables();
    }

    // Returns true (after showing a toast) when there is no network.
    public final boolean checkNetwork(){
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtil.instance.showToast(getContext(), R.string.no_network);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Public, so the same two drawables can be applied again after construction.
     */
    public void setDrawables() {
        setSelectedDrawable(R.drawable.qkwidget_switch_select);
        setUnSelectedDrawable(R.drawable.qkwidget_switch_unselect);
    }

    public boolean isTouched(){
        return touched;
    }

    /**
     * Inverts the checked state from code, still behind the network check; unlike a touch, it
     * leaves touched unchanged.
     */
    public void flipChecked() {
        if (checkNetwork()) {
            return;
        } else {
            boolean needChanged = !isChecked();
            setChecked(needChanged);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Consuming the event offline keeps it from the base switch, so the checked state stays as
        // it was.
        if (checkNetwork()) {
            return true;
        } else {
            touched = true;
            return super.dispatchTouchEvent(event);
        }
    }
}
