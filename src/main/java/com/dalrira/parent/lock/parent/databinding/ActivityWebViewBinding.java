package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.webkit.WebView;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/activity_web_view.xml (the in-app browser). */
public final class ActivityWebViewBinding {
    private final LinearLayout rootView;
    public final WebTopbarBinding barLayout;
    public final ProgressBar progressBar;
    public final FrameLayout contentLayout;
    public final WebView webview;
    public final TextView emptyView;
    public final LinearLayout errorLayout;
    public final TextView errorText;
    public final Button reloadButton;

    private ActivityWebViewBinding(LinearLayout rootView, WebTopbarBinding barLayout, ProgressBar progressBar, FrameLayout contentLayout, WebView webview, TextView emptyView, LinearLayout errorLayout, TextView errorText, Button reloadButton) {
        this.rootView = rootView;
        this.barLayout = barLayout;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.webview = webview;
        this.emptyView = emptyView;
        this.errorLayout = errorLayout;
        this.errorText = errorText;
        this.reloadButton = reloadButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityWebViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityWebViewBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        WebTopbarBinding barLayout = WebTopbarBinding.bind(rootView.findViewById(R.id.bar_layout));
        ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
        FrameLayout contentLayout = rootView.findViewById(R.id.content_layout);
        WebView webview = rootView.findViewById(R.id.webview);
        TextView emptyView = rootView.findViewById(R.id.empty_view);
        LinearLayout errorLayout = rootView.findViewById(R.id.error_layout);
        TextView errorText = rootView.findViewById(R.id.error_text);
        Button reloadButton = rootView.findViewById(R.id.reload_button);
        return new ActivityWebViewBinding(rootView, barLayout, progressBar, contentLayout, webview, emptyView, errorLayout, errorText, reloadButton);
    }
}
