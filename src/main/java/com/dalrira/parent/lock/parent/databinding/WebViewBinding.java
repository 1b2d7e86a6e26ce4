package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/web_view.xml. */
public final class WebViewBinding {
    private final FrameLayout rootView;
    public final WebTitleBarBinding titleBar;
    public final WebView webView;
    public final View progressView;
    public final LottieAnimationView progressAnimation;
    public final View animationView;
    public final View errorLayout;
    public final TextView errorText;
    public final View reloadButton;

    private WebViewBinding(FrameLayout rootView) {
        this.rootView = rootView;
        titleBar = WebTitleBarBinding.bind(rootView.findViewById(R.id.title_bar));
        webView = rootView.findViewById(R.id.web_view);
        progressView = rootView.findViewById(R.id.progress_view);
        progressAnimation = rootView.findViewById(R.id.progress_animation);
        animationView = rootView.findViewById(R.id.animation_view);
        errorLayout = rootView.findViewById(R.id.error_layout);
        errorText = rootView.findViewById(R.id.error_text);
        reloadButton = rootView.findViewById(R.id.reload_button);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static WebViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebViewBinding bind(View view) {
        return new WebViewBinding((FrameLayout) view);
    }
}
