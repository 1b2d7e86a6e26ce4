package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/web_topbar.xml (the web page's title bar). */
public final class WebTopbarBinding {
    private final RelativeLayout rootView;
    public final ImageView topbarLeftButton;
    public final LinearLayout topbarTitleLayout;
    public final TextView topbarTitle;
    public final ImageView topbarRightButtonIcon;

    private WebTopbarBinding(RelativeLayout rootView, ImageView topbarLeftButton, LinearLayout topbarTitleLayout, TextView topbarTitle, ImageView topbarRightButtonIcon) {
        this.rootView = rootView;
        this.topbarLeftButton = topbarLeftButton;
        this.topbarTitleLayout = topbarTitleLayout;
        this.topbarTitle = topbarTitle;
        this.topbarRightButtonIcon = topbarRightButtonIcon;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static WebTopbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebTopbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.web_topbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebTopbarBinding bind(View view) {
        RelativeLayout rootView = (RelativeLayout) view;
        ImageView topbarLeftButton = rootView.findViewById(R.id.topbar_left_button);
        LinearLayout topbarTitleLayout = rootView.findViewById(R.id.topbar_title_layout);
        TextView topbarTitle = rootView.findViewById(R.id.topbar_title);
        ImageView topbarRightButtonIcon = rootView.findViewById(R.id.topbar_right_button_icon);
        return new WebTopbarBinding(rootView, topbarLeftButton, topbarTitleLayout, topbarTitle, topbarRightButtonIcon);
    }
}
