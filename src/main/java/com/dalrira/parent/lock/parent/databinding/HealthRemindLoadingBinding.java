package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/health_remind_loading.xml (the loading row of the health remind detail). */
public final class HealthRemindLoadingBinding {
    private final LinearLayout rootView;
    public final ProgressBar subscribeLoading;
    public final TextView loadingText;

    private HealthRemindLoadingBinding(View view) {
        rootView = (LinearLayout) view;
        subscribeLoading = view.findViewById(R.id.subscribe_loading);
        loadingText = view.findViewById(R.id.loading_text);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static HealthRemindLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HealthRemindLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.health_remind_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HealthRemindLoadingBinding bind(View view) {
        return new HealthRemindLoadingBinding(view);
    }
}
