package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/activity_new_func_tip.xml (the new-features tour; its button is next_arrow). */
public final class ActivityNewFuncTipBinding {
    private final LinearLayout rootView;
    public final ViewPager viewPager;
    public final LinearLayout indicatorLayout;
    public final Button nextButton;

    private ActivityNewFuncTipBinding(LinearLayout rootView, ViewPager viewPager, LinearLayout indicatorLayout, Button nextButton) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.indicatorLayout = indicatorLayout;
        this.nextButton = nextButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityNewFuncTipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityNewFuncTipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_new_func_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityNewFuncTipBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        ViewPager viewPager = rootView.findViewById(R.id.view_pager);
        LinearLayout indicatorLayout = rootView.findViewById(R.id.indicator_layout);
        Button nextButton = rootView.findViewById(R.id.next_arrow);
        return new ActivityNewFuncTipBinding(rootView, viewPager, indicatorLayout, nextButton);
    }
}
