package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import com.dalrira.parent.lock.parent.R;
import com.google.android.material.tabs.TabLayout;

/** View binding of layout/time_setting_container.xml (the school and rest day tabs). */
public final class TimeSettingContainerBinding {
    private final LinearLayout rootView;
    public final TabLayout tabs;
    public final ViewPager viewPager;

    private TimeSettingContainerBinding(LinearLayout rootView, TabLayout tabs, ViewPager viewPager) {
        this.rootView = rootView;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TimeSettingContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TimeSettingContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.time_setting_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TimeSettingContainerBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        TabLayout tabs = rootView.findViewById(R.id.tabs);
        ViewPager viewPager = rootView.findViewById(R.id.view_pager);
        return new TimeSettingContainerBinding(rootView, tabs, viewPager);
    }
}
