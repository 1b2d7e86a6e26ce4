package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.dalrira.parent.lock.parent.R;
import com.google.android.material.tabs.TabLayout;

/** View binding of layout/fragment_notification_center.xml (the notification tab: tips, all-read and WeChat menus, request/log tabs and pager). */
public final class FragmentNotificationCenterBinding {
    private final LinearLayout rootView;
    public final TextView tips;
    public final ImageView closeTips;
    public final TextView openWechatMenu;
    public final LinearLayout allReadButton;
    public final TextView allReadText;
    public final TabLayout tabs;
    public final ViewPager viewPager;

    private FragmentNotificationCenterBinding(View view) {
        rootView = (LinearLayout) view;
        tips = view.findViewById(R.id.tips);
        closeTips = view.findViewById(R.id.close_tips);
        openWechatMenu = view.findViewById(R.id.menu_open_wechat);
        allReadButton = view.findViewById(R.id.all_read);
        allReadText = view.findViewById(R.id.all_read_text);
        tabs = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.view_pager);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentNotificationCenterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentNotificationCenterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_notification_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentNotificationCenterBinding bind(View view) {
        return new FragmentNotificationCenterBinding(view);
    }
}
