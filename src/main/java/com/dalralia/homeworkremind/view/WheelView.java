package com.dalralia.homeworkremind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A scrolling wheel of text items for the end-time picker, over the platform's NumberPicker:
 * the value is the index of the selected item.
 */
public class WheelView extends NumberPicker {

    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(String[] items) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.length - 1));
        setDisplayedValues(items);
    }

    /** The unit shown beside the items (年, 月, 日), read out as the wheel's description. */
    public void setHintText(String hintText) {
        setContentDescription(hintText);
    }

    /** Spacing between the wheel and its neighbours: large at the sides, medium and small within. */
    public void setSpaces(int large, int medium, int small) {
        setPadding(medium, small, medium, small);
    }

    public void setOnWheelChangedListenerInScrolling(final OnWheelChangedListener listener) {
        setOnValueChangedListener((picker, oldVal, newVal) -> listener.onChanged(WheelView.this, oldVal, newVal));
    }
}
