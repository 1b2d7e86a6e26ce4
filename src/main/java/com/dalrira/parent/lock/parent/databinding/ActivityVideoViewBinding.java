package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/activity_video_view.xml. */
public final class ActivityVideoViewBinding {
    private final FrameLayout rootView;
    public final WebView webview;
    public final View progressLayout;
    public final View loadingView;
    public final LottieAnimationView loadingAnimation;
    public final View errorLayout;
    public final TextView errorText;
    public final View retryView;
    public final FrameLayout fullscreenContainer;

    private ActivityVideoViewBinding(FrameLayout rootView) {
        this.rootView = rootView;
        webview = rootView.findViewById(R.id.webview);
        progressLayout = rootView.findViewById(R.id.progress_layout);
        loadingView = rootView.findViewById(R.id.loading_view);
        loadingAnimation = rootView.findViewById(R.id.loading_animation);
        errorLayout = rootView.findViewById(R.id.error_layout);
        errorText = rootView.findViewById(R.id.error_text);
        retryView = rootView.findViewById(R.id.retry_view);
        fullscreenContainer = rootView.findViewById(R.id.fullscreen_container);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityVideoViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityVideoViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_video_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityVideoViewBinding bind(View view) {
        return new ActivityVideoViewBinding((FrameLayout) view);
    }
}
