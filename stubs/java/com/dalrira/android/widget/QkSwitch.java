// Small working replacement for the maker's UI toolkit switch (outside code, not the maker's own):
// a platform CheckBox that shows the selected or unselected drawable it is given.
package com.dalrira.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class QkSwitch extends CheckBox {
    private int selectedDrawable;
    private int unSelectedDrawable;

    public QkSwitch(Context context) {
        super(context);
    }

    public QkSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QkSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSelectedDrawable(int resId) {
        selectedDrawable = resId;
        updataDrable(isChecked());
    }

    public void setUnSelectedDrawable(int resId) {
        unSelectedDrawable = resId;
        updataDrable(isChecked());
    }

    /** Shows the drawable for the given state. */
    public void updataDrable(boolean checked) {
        int resId = checked ? selectedDrawable : unSelectedDrawable;
        if (resId != 0) setButtonDrawable(resId);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        updataDrable(checked);
    }

    /** Sets the state without an animation (this switch has none). */
    public void setCheckedImmediately(boolean checked) {
        setChecked(checked);
    }

    private OnCheckedChangeListener checkedListener;

    /** The listener of the user's changes; setCheckedState does not call it. */
    public void setOnCheckedChangedL(OnCheckedChangeListener listener) {
        checkedListener = listener;
        setOnCheckedChangeListener(listener);
    }

    /** Shows a state that came from elsewhere, without calling the change listener. */
    public void setCheckedState(boolean checked) {
        setOnCheckedChangeListener(null);
        setChecked(checked);
        setOnCheckedChangeListener(checkedListener);
    }
}
