package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/activity_wait_install_app.xml (the apps sent to the child device to install). */
public final class ActivityWaitInstallAppBinding {
    private final FrameLayout rootView;
    public final LinearLayout waitListView;
    public final LinearLayout installedListView;
    public final LinearLayout emptyLayout;
    public final ImageView emptyImage;
    public final TextView emptyText;
    public final Button retryButton;
    public final AppstoreWaitLoadingBinding loadingLayout;

    private ActivityWaitInstallAppBinding(FrameLayout rootView, LinearLayout waitListView, LinearLayout installedListView, LinearLayout emptyLayout, ImageView emptyImage, TextView emptyText, Button retryButton, AppstoreWaitLoadingBinding loadingLayout) {
        this.rootView = rootView;
        this.waitListView = waitListView;
        this.installedListView = installedListView;
        this.emptyLayout = emptyLayout;
        this.emptyImage = emptyImage;
        this.emptyText = emptyText;
        this.retryButton = retryButton;
        this.loadingLayout = loadingLayout;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityWaitInstallAppBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWaitInstallAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_wait_install_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityWaitInstallAppBinding bind(View view) {
        FrameLayout rootView = (FrameLayout) view;
        LinearLayout waitListView = rootView.findViewById(R.id.wait_list_view);
        LinearLayout installedListView = rootView.findViewById(R.id.installed_list_view);
        LinearLayout emptyLayout = rootView.findViewById(R.id.empty_layout);
        ImageView emptyImage = rootView.findViewById(R.id.empty_image);
        TextView emptyText = rootView.findViewById(R.id.empty_text);
        Button retryButton = rootView.findViewById(R.id.retry_button);
        AppstoreWaitLoadingBinding loadingLayout = AppstoreWaitLoadingBinding.bind(rootView.findViewById(R.id.loading_layout));
        return new ActivityWaitInstallAppBinding(rootView, waitListView, installedListView, emptyLayout, emptyImage, emptyText, retryButton, loadingLayout);
    }
}
