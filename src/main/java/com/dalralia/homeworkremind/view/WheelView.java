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
        super.setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.length - 1));
        super.setDisplayedValues(items);
    }

    /** Labels given to the wheel are its items: the range follows them. */
    @Override
    public void setDisplayedValues(String[] displayedValues) {
        setItems(displayedValues);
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

    /** The items (NdTimePicker's name for setItems). */
    public void setData(String[] items) {
        setItems(items);
    }

    /** Text sizes (px) of the selected item and of the others; the platform wheel draws one size, the selected one. */
    public void setTextSizes(int selected, int normal, int small) {
        setTextSize(selected);
    }

    /** How many items show at once; the platform wheel always shows three. */
    public void setShowCount(int count) {
    }

    /** The kind of wheel (2 a fixed divider, 3 am/pm); the platform wheel looks the same for each. */
    public void setType(int type) {
    }

    public void setNormalTextColor(int color) {
        setTextColor(color);
    }

    public void setSelectedTextColor(int color) {
        setTextColor(color);
    }
}
