package com.dalrira.schedule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** The schedule's on/off switch (course alarm, course times shown). */
public class QkSwitchEx extends Switch {
    public QkSwitchEx(Context context) {
        super(context);
    }

    public QkSwitchEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
