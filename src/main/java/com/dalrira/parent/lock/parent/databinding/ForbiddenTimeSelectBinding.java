package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.view.NdTimePicker;
import com.dalrira.parent.lock.parent.common.view.TwoLineView;

/** View binding of layout/forbidden_time_select.xml (the forbidden period editor). */
public final class ForbiddenTimeSelectBinding {
    private final ScrollView rootView;
    public final TwoLineView startTimeView;
    public final FrameLayout startPickerLayout;
    public final NdTimePicker startTimePicker;
    public final TwoLineView endTimeView;
    public final FrameLayout endPickerLayout;
    public final NdTimePicker endTimePicker;
    public final TextView hintView;
    public final ForbiddenSelectLoadingBinding loading;
    public final Button backButton;
    public final Button saveButton;

    private ForbiddenTimeSelectBinding(ScrollView rootView, TwoLineView startTimeView, FrameLayout startPickerLayout, NdTimePicker startTimePicker, TwoLineView endTimeView, FrameLayout endPickerLayout, NdTimePicker endTimePicker, TextView hintView, ForbiddenSelectLoadingBinding loading, Button backButton, Button saveButton) {
        this.rootView = rootView;
        this.startTimeView = startTimeView;
        this.startPickerLayout = startPickerLayout;
        this.startTimePicker = startTimePicker;
        this.endTimeView = endTimeView;
        this.endPickerLayout = endPickerLayout;
        this.endTimePicker = endTimePicker;
        this.hintView = hintView;
        this.loading = loading;
        this.backButton = backButton;
        this.saveButton = saveButton;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static ForbiddenTimeSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ForbiddenTimeSelectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.forbidden_time_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ForbiddenTimeSelectBinding bind(View view) {
        ScrollView rootView = (ScrollView) view;
        TwoLineView startTimeView = rootView.findViewById(R.id.start_time_view);
        FrameLayout startPickerLayout = rootView.findViewById(R.id.start_picker_layout);
        NdTimePicker startTimePicker = rootView.findViewById(R.id.start_time_picker);
        TwoLineView endTimeView = rootView.findViewById(R.id.end_time_view);
        FrameLayout endPickerLayout = rootView.findViewById(R.id.end_picker_layout);
        NdTimePicker endTimePicker = rootView.findViewById(R.id.end_time_picker);
        TextView hintView = rootView.findViewById(R.id.hint_view);
        ForbiddenSelectLoadingBinding loading = ForbiddenSelectLoadingBinding.bind(rootView.findViewById(R.id.loading));
        Button backButton = rootView.findViewById(R.id.back_button);
        Button saveButton = rootView.findViewById(R.id.save_button);
        return new ForbiddenTimeSelectBinding(rootView, startTimeView, startPickerLayout, startTimePicker, endTimeView, endPickerLayout, endTimePicker, hintView, loading, backButton, saveButton);
    }
}
