// Small working replacement for the maker's UI toolkit check box (outside code, not the maker's own): a platform CheckBox.
package com.dalrira.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class QkCheckBox extends CheckBox {
    public QkCheckBox(Context context) {
        super(context);
    }

    public QkCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the state; this check box has no animation. */
    public void setChecked(boolean checked, boolean animated) {
        setChecked(checked);
    }
}
