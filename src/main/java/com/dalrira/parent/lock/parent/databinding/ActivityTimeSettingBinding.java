package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/activity_time_setting.xml (the time setting screen, the host of its navigation graph). */
public final class ActivityTimeSettingBinding {
    private final FrameLayout rootView;


    private ActivityTimeSettingBinding(FrameLayout rootView) {
        this.rootView = rootView;

    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityTimeSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTimeSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_time_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTimeSettingBinding bind(View view) {
        FrameLayout rootView = (FrameLayout) view;

        return new ActivityTimeSettingBinding(rootView);
    }
}
