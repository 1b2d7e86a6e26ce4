package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/app_setting_net_error.xml (the per-app settings' network error page). */
public final class AppSettingNetErrorBinding {
    private final FrameLayout rootView;
    public final LinearLayout errorContainer;
    public final Button retryButton;

    private AppSettingNetErrorBinding(FrameLayout rootView, LinearLayout errorContainer, Button retryButton) {
        this.rootView = rootView;
        this.errorContainer = errorContainer;
        this.retryButton = retryButton;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static AppSettingNetErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AppSettingNetErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.app_setting_net_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppSettingNetErrorBinding bind(View view) {
        FrameLayout rootView = (FrameLayout) view;
        LinearLayout errorContainer = rootView.findViewById(R.id.error_container);
        Button retryButton = rootView.findViewById(R.id.retry_button);
        return new AppSettingNetErrorBinding(rootView, errorContainer, retryButton);
    }
}
