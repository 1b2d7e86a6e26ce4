package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/activity_app_setting.xml (the per-app settings screen, the host of its navigation graph). */
public final class ActivityAppSettingBinding {
    private final FrameLayout rootView;

    private ActivityAppSettingBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityAppSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAppSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_app_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAppSettingBinding bind(View view) {
        FrameLayout rootView = (FrameLayout) view;
        return new ActivityAppSettingBinding(rootView);
    }
}
