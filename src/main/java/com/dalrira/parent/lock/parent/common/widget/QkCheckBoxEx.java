/*
 * A CheckBox that ignores touches while the device is offline. Every MotionEvent passes through
 * dispatchTouchEvent, which first calls checkNetwork. With no network, that shows the no_network
 * toast and the event is consumed, so the box keeps its state. With a network, touched is set and
 * the event goes on to the normal CheckBox dispatch. isTouched then reports whether any touch has
 * got through.
 */
package com.dalrira.parent.lock.parent.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CheckBox;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.util.ToastUtil;

import com.dalrira.parent.lock.parent.util.NetworkUtils;

public class QkCheckBoxEx extends CheckBox {
    /**
     * Becomes true on the first event dispatched while online; this class never sets it back to
     * false.
     */
    public boolean touched = false;

    public QkCheckBoxEx(Context context) {
        super(context);
    }

    public QkCheckBoxEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QkCheckBoxEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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

    public boolean isTouched(){
        return touched;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs once per event, so an offline gesture made of several events can show the toast
        // several times.
        if (checkNetwork()) {
            return true;
        } else {
            touched = true;
            return super.dispatchTouchEvent(event);
        }
    }
}
