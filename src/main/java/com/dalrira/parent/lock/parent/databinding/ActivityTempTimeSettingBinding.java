package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/activity_temp_time_setting.xml (the temporary time screen). */
public final class ActivityTempTimeSettingBinding {
    private final FrameLayout rootView;
    public final FrameLayout container;

    private ActivityTempTimeSettingBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.container = rootView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityTempTimeSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTempTimeSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_temp_time_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTempTimeSettingBinding bind(View view) {
        FrameLayout rootView = (FrameLayout) view;

        return new ActivityTempTimeSettingBinding(rootView);
    }
}
