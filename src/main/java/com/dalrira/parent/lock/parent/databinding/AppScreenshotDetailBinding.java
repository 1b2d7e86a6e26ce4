package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/app_screenshot_detail.xml (the screenshots of an app, full screen, with page dots). */
public final class AppScreenshotDetailBinding {
    private final FrameLayout rootView;
    public final ViewPager viewPager;
    public final LinearLayout indicatorLayout;

    private AppScreenshotDetailBinding(FrameLayout rootView, ViewPager viewPager, LinearLayout indicatorLayout) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.indicatorLayout = indicatorLayout;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static AppScreenshotDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AppScreenshotDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.app_screenshot_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppScreenshotDetailBinding bind(View view) {
        FrameLayout rootView = (FrameLayout) view;
        ViewPager viewPager = rootView.findViewById(R.id.view_pager);
        LinearLayout indicatorLayout = rootView.findViewById(R.id.indicator_layout);
        return new AppScreenshotDetailBinding(rootView, viewPager, indicatorLayout);
    }
}
