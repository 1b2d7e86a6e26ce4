package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/usage_web.xml (the usage tab: the report web page under a title bar, error and loading views). */
public final class UsageWebBinding {
    private final ConstraintLayout rootView;
    public final WebView usageWebview;
    public final LinearLayout contentView;
    public final ImageView errorImage;
    public final TextView errorText;
    public final Button retryButton;
    public final FrameLayout progressContainer;
    public final LinearLayout loadingView;
    public final LottieAnimationView progressAnimation;
    public final LinearLayout headerLayout;
    public final View statusBarLayout;
    public final UsageTitleBarBinding titleBar;
    public final TextView serviceTipView;

    private UsageWebBinding(ConstraintLayout rootView, WebView usageWebview, LinearLayout contentView, ImageView errorImage, TextView errorText, Button retryButton, FrameLayout progressContainer, LinearLayout loadingView, LottieAnimationView progressAnimation, LinearLayout headerLayout, View statusBarLayout, UsageTitleBarBinding titleBar, TextView serviceTipView) {
        this.rootView = rootView;
        this.usageWebview = usageWebview;
        this.contentView = contentView;
        this.errorImage = errorImage;
        this.errorText = errorText;
        this.retryButton = retryButton;
        this.progressContainer = progressContainer;
        this.loadingView = loadingView;
        this.progressAnimation = progressAnimation;
        this.headerLayout = headerLayout;
        this.statusBarLayout = statusBarLayout;
        this.titleBar = titleBar;
        this.serviceTipView = serviceTipView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static UsageWebBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UsageWebBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.usage_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UsageWebBinding bind(View view) {
        ConstraintLayout rootView = (ConstraintLayout) view;
        WebView usageWebview = rootView.findViewById(R.id.usage_webview);
        LinearLayout contentView = rootView.findViewById(R.id.content_view);
        ImageView errorImage = rootView.findViewById(R.id.error_image);
        TextView errorText = rootView.findViewById(R.id.error_text);
        Button retryButton = rootView.findViewById(R.id.retry_button);
        FrameLayout progressContainer = rootView.findViewById(R.id.progress_container);
        LinearLayout loadingView = rootView.findViewById(R.id.loading_view);
        LottieAnimationView progressAnimation = rootView.findViewById(R.id.progress_animation);
        LinearLayout headerLayout = rootView.findViewById(R.id.header_layout);
        View statusBarLayout = rootView.findViewById(R.id.status_bar_layout);
        UsageTitleBarBinding titleBar = UsageTitleBarBinding.bind(rootView.findViewById(R.id.title_bar));
        TextView serviceTipView = rootView.findViewById(R.id.service_tip_view);
        return new UsageWebBinding(rootView, usageWebview, contentView, errorImage, errorText, retryButton, progressContainer, loadingView, progressAnimation, headerLayout, statusBarLayout, titleBar, serviceTipView);
    }
}
