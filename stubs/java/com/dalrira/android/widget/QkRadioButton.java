// Small working replacement for the maker's UI toolkit radio button (outside code, not the maker's own): a platform RadioButton.
package com.dalrira.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class QkRadioButton extends RadioButton {
    public QkRadioButton(Context context) {
        super(context);
    }

    public QkRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
