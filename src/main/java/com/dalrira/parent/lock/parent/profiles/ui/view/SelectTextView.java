package com.dalrira.parent.lock.parent.profiles.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalrira.parent.lock.parent.R;

/**
 * A choice chip of the grade and hobby pickers: shows whether its text is chosen.
 */
public class SelectTextView extends AppCompatTextView {

    public SelectTextView(Context context) {
        this(context, null);
    }

    public SelectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelectByStr(false);
    }

    /** Marks the chip chosen or not. */
    public void setSelectByStr(boolean selected) {
        setSelected(selected);
        setBackgroundResource(selected ? R.drawable.bg_devices_location : R.drawable.bg_devices_location_no_per);
        setTextColor(selected ? getResources().getColor(R.color.device_online_status_text_color) : Color.DKGRAY);
    }

    /** Chooses the chip when its text equals value; returns whether it did. */
    public boolean checkSelected(String value) {
        boolean selected = !TextUtils.isEmpty(value) && TextUtils.equals(getText(), value);
        setSelectByStr(selected);
        return selected;
    }
}
