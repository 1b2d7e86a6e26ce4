package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/activity_guide.xml (the first-start guide). */
public final class ActivityGuideBinding {
    private final LinearLayout rootView;
    public final ViewPager viewPager;
    public final LinearLayout indicatorLayout;

    private ActivityGuideBinding(LinearLayout rootView, ViewPager viewPager, LinearLayout indicatorLayout) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.indicatorLayout = indicatorLayout;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityGuideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityGuideBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        ViewPager viewPager = rootView.findViewById(R.id.view_pager);
        LinearLayout indicatorLayout = rootView.findViewById(R.id.indicator_layout);
        return new ActivityGuideBinding(rootView, viewPager, indicatorLayout);
    }
}
