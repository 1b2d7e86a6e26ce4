package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/activity_app_center.xml (the app center). */
public final class ActivityAppCenterBinding {
    private final LinearLayout rootView;
    public final AppstoreStorageInfoBinding storageInfo;
    public final LinearLayout searchLayout;
    public final LinearLayout waitInstallLayout;
    public final TextView waitInstallCount;
    public final RecyclerView recyclerView;
    public final LinearLayout errorLayout;
    public final ImageView errorIcon;
    public final TextView errorText;
    public final TextView retry;
    public final ForbiddenSelectLoadingBinding loading;

    private ActivityAppCenterBinding(LinearLayout rootView, AppstoreStorageInfoBinding storageInfo, LinearLayout searchLayout, LinearLayout waitInstallLayout, TextView waitInstallCount, RecyclerView recyclerView, LinearLayout errorLayout, ImageView errorIcon, TextView errorText, TextView retry, ForbiddenSelectLoadingBinding loading) {
        this.rootView = rootView;
        this.storageInfo = storageInfo;
        this.searchLayout = searchLayout;
        this.waitInstallLayout = waitInstallLayout;
        this.waitInstallCount = waitInstallCount;
        this.recyclerView = recyclerView;
        this.errorLayout = errorLayout;
        this.errorIcon = errorIcon;
        this.errorText = errorText;
        this.retry = retry;
        this.loading = loading;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAppCenterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAppCenterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_app_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAppCenterBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        AppstoreStorageInfoBinding storageInfo = AppstoreStorageInfoBinding.bind(rootView.findViewById(R.id.storage_info));
        LinearLayout searchLayout = rootView.findViewById(R.id.search_layout);
        LinearLayout waitInstallLayout = rootView.findViewById(R.id.wait_install_layout);
        TextView waitInstallCount = rootView.findViewById(R.id.wait_install_count);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        LinearLayout errorLayout = rootView.findViewById(R.id.error_layout);
        ImageView errorIcon = rootView.findViewById(R.id.error_icon);
        TextView errorText = rootView.findViewById(R.id.error_text);
        TextView retry = rootView.findViewById(R.id.retry);
        ForbiddenSelectLoadingBinding loading = ForbiddenSelectLoadingBinding.bind(rootView.findViewById(R.id.loading));
        return new ActivityAppCenterBinding(rootView, storageInfo, searchLayout, waitInstallLayout, waitInstallCount, recyclerView, errorLayout, errorIcon, errorText, retry, loading);
    }
}
