package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/date_setting_loading.xml (the loading overlay of the rest-day calendar). */
public final class DateSettingLoadingBinding {
    private final FrameLayout rootView;
    public final TextView tips;
    public final FrameLayout container;

    private DateSettingLoadingBinding(FrameLayout rootView, TextView tips) {
        this.rootView = rootView;
        this.tips = tips;
        this.container = rootView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static DateSettingLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DateSettingLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.date_setting_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DateSettingLoadingBinding bind(View view) {
        FrameLayout rootView = (FrameLayout) view;
        TextView tips = rootView.findViewById(R.id.tips);
        return new DateSettingLoadingBinding(rootView, tips);
    }
}
