/*
 * A switch view for alarm screens whose on and off states look the same. All switching behaviour
 * comes from QkSwitchEx. The three constructors match the standard Android view signatures, so the
 * view can be built in code or inflated from XML.
 */
package com.dalrira.parent.lock.parent.alarm.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.widget.QkSwitchEx;

public final class AlarmDisabledSwitch extends QkSwitchEx {

    public AlarmDisabledSwitch(Context context) {
        super(context);
    }

    public AlarmDisabledSwitch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AlarmDisabledSwitch(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // Both states use the unselected drawable so the switch always looks disabled.
    @Override
    public void setDrawables() {
        setSelectedDrawable(R.drawable.qkwidget_switch_unselect);
        setUnSelectedDrawable(R.drawable.qkwidget_switch_unselect);
    }
}
