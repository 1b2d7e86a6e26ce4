package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/app_detail.xml (the app detail: icon, names, type, version, screenshots, description). */
public final class AppDetailBinding {
    private final FrameLayout rootView;
    public final ScrollView contentLayout;
    public final ImageView appIcon;
    public final TextView appName;
    public final TextView appShortDesc;
    public final TextView appType;
    public final TextView appCategory;
    public final TextView appVersion;
    public final RecyclerView screenshotList;
    public final TextView appDescription;
    public final LinearLayout sysAppLayout;
    public final TextView sysAppDesc;
    public final LinearLayout netOfflineLayout;
    public final Button netRefreshBtn;
    public final LinearLayout loadErrorLayout;
    public final LayoutLoadingBinding loadingLayout;

    private AppDetailBinding(FrameLayout rootView, ScrollView contentLayout, ImageView appIcon, TextView appName, TextView appShortDesc, TextView appType, TextView appCategory, TextView appVersion, RecyclerView screenshotList, TextView appDescription, LinearLayout sysAppLayout, TextView sysAppDesc, LinearLayout netOfflineLayout, Button netRefreshBtn, LinearLayout loadErrorLayout, LayoutLoadingBinding loadingLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.appIcon = appIcon;
        this.appName = appName;
        this.appShortDesc = appShortDesc;
        this.appType = appType;
        this.appCategory = appCategory;
        this.appVersion = appVersion;
        this.screenshotList = screenshotList;
        this.appDescription = appDescription;
        this.sysAppLayout = sysAppLayout;
        this.sysAppDesc = sysAppDesc;
        this.netOfflineLayout = netOfflineLayout;
        this.netRefreshBtn = netRefreshBtn;
        this.loadErrorLayout = loadErrorLayout;
        this.loadingLayout = loadingLayout;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static AppDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AppDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.app_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppDetailBinding bind(View view) {
        FrameLayout rootView = (FrameLayout) view;
        ScrollView contentLayout = rootView.findViewById(R.id.content_layout);
        ImageView appIcon = rootView.findViewById(R.id.app_icon);
        TextView appName = rootView.findViewById(R.id.app_name);
        TextView appShortDesc = rootView.findViewById(R.id.app_short_desc);
        TextView appType = rootView.findViewById(R.id.app_type);
        TextView appCategory = rootView.findViewById(R.id.app_category);
        TextView appVersion = rootView.findViewById(R.id.app_version);
        RecyclerView screenshotList = rootView.findViewById(R.id.screenshot_list);
        TextView appDescription = rootView.findViewById(R.id.app_description);
        LinearLayout sysAppLayout = rootView.findViewById(R.id.sys_app_layout);
        TextView sysAppDesc = rootView.findViewById(R.id.sys_app_desc);
        LinearLayout netOfflineLayout = rootView.findViewById(R.id.net_offline_layout);
        Button netRefreshBtn = rootView.findViewById(R.id.net_refresh_btn);
        LinearLayout loadErrorLayout = rootView.findViewById(R.id.load_error_layout);
        LayoutLoadingBinding loadingLayout = LayoutLoadingBinding.bind(rootView.findViewById(R.id.loading_layout));
        return new AppDetailBinding(rootView, contentLayout, appIcon, appName, appShortDesc, appType, appCategory, appVersion, screenshotList, appDescription, sysAppLayout, sysAppDesc, netOfflineLayout, netRefreshBtn, loadErrorLayout, loadingLayout);
    }
}
