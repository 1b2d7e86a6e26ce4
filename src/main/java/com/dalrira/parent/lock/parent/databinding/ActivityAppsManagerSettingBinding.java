package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import com.dalrira.parent.lock.parent.R;
import com.google.android.material.tabs.TabLayout;

/** View binding of layout/activity_apps_manager_setting.xml (AppsManagerSettingActivity). */
public final class ActivityAppsManagerSettingBinding {
    private final LinearLayout rootView;
    public final TabLayout tabs;
    public final ViewPager mPager;

    private ActivityAppsManagerSettingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        tabs = rootView.findViewById(R.id.tabs);
        mPager = rootView.findViewById(R.id.m_pager);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAppsManagerSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAppsManagerSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_apps_manager_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAppsManagerSettingBinding bind(View view) {
        return new ActivityAppsManagerSettingBinding((LinearLayout) view);
    }
}
