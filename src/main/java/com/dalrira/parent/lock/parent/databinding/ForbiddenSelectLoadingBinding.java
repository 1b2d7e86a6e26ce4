package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/forbidden_select_loading.xml (the saving indicator of the forbidden period editor). */
public final class ForbiddenSelectLoadingBinding {
    private final LinearLayout rootView;
    public final LinearLayout bindLoading;
    public final TextView bindProgressTips;

    private ForbiddenSelectLoadingBinding(LinearLayout rootView, LinearLayout bindLoading, TextView bindProgressTips) {
        this.rootView = rootView;
        this.bindLoading = bindLoading;
        this.bindProgressTips = bindProgressTips;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ForbiddenSelectLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ForbiddenSelectLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.forbidden_select_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ForbiddenSelectLoadingBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        LinearLayout bindLoading = rootView.findViewById(R.id.bind_loading);
        TextView bindProgressTips = rootView.findViewById(R.id.bind_progress_tips);
        return new ForbiddenSelectLoadingBinding(rootView, bindLoading, bindProgressTips);
    }
}
