package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/layout_loading.xml (the loading overlay of the account log-off screen). */
public final class LayoutLoadingBinding {
    private final FrameLayout rootView;
    public final FrameLayout clLoading;
    public final ProgressBar loadingProgress;

    private LayoutLoadingBinding(FrameLayout rootView, ProgressBar loadingProgress) {
        this.rootView = rootView;
        this.clLoading = rootView;
        this.loadingProgress = loadingProgress;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutLoadingBinding bind(View view) {
        FrameLayout rootView = (FrameLayout) view;
        ProgressBar loadingProgress = rootView.findViewById(R.id.loading_progress);
        return new LayoutLoadingBinding(rootView, loadingProgress);
    }
}
