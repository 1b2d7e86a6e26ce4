/*
 * A QkSwitch with the same select and unselect drawables as QkSwitchEx, set after each base
 * constructor, but without network checks or touch tracking. It overrides updataDrable with an
 * empty body, so whatever the base class does there when the checked state changes does not run
 * for this widget.
 */
package com.dalrira.parent.lock.parent.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dalrira.android.widget.QkSwitch;
import com.dalrira.parent.lock.parent.R;

public class QkSwitcher extends QkSwitch {
    public QkSwitcher(Context context) {
        super(context);
        setDrawables();
    }

    public QkSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDrawables();
    }

    public QkSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDrawables();
    }

    public void setDrawables() {
        setSelectedDrawable(R.drawable.qkwidget_switch_select);
        setUnSelectedDrawable(R.drawable.qkwidget_switch_unselect);
    }

    // Intentionally does nothing.
    @Override
    public void updataDrable(boolean checked) {}
}
