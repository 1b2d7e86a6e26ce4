package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/usage_title_bar.xml (the usage tab title bar: child, online state, battery, device switch). */
public final class UsageTitleBarBinding {
    private final LinearLayout rootView;
    public final LinearLayout titleLayout;
    public final LinearLayout titleClickArea;
    public final ImageView avatar;
    public final TextView title;
    public final LinearLayout deviceStatusGroup;
    public final View statusDot;
    public final TextView statusText;
    public final TextView batteryText;
    public final ProgressBar batteryProgress;
    public final TextView offlineTip;
    public final ImageView switchUser;

    private UsageTitleBarBinding(LinearLayout rootView, LinearLayout titleLayout, LinearLayout titleClickArea, ImageView avatar, TextView title, LinearLayout deviceStatusGroup, View statusDot, TextView statusText, TextView batteryText, ProgressBar batteryProgress, TextView offlineTip, ImageView switchUser) {
        this.rootView = rootView;
        this.titleLayout = titleLayout;
        this.titleClickArea = titleClickArea;
        this.avatar = avatar;
        this.title = title;
        this.deviceStatusGroup = deviceStatusGroup;
        this.statusDot = statusDot;
        this.statusText = statusText;
        this.batteryText = batteryText;
        this.batteryProgress = batteryProgress;
        this.offlineTip = offlineTip;
        this.switchUser = switchUser;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static UsageTitleBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UsageTitleBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.usage_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UsageTitleBarBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        LinearLayout titleLayout = rootView.findViewById(R.id.title_layout);
        LinearLayout titleClickArea = rootView.findViewById(R.id.title_click_area);
        ImageView avatar = rootView.findViewById(R.id.avatar);
        TextView title = rootView.findViewById(R.id.title);
        LinearLayout deviceStatusGroup = rootView.findViewById(R.id.device_status_group);
        View statusDot = rootView.findViewById(R.id.status_dot);
        TextView statusText = rootView.findViewById(R.id.status_text);
        TextView batteryText = rootView.findViewById(R.id.battery_text);
        ProgressBar batteryProgress = rootView.findViewById(R.id.battery_progress);
        TextView offlineTip = rootView.findViewById(R.id.offline_tip);
        ImageView switchUser = rootView.findViewById(R.id.switch_user);
        return new UsageTitleBarBinding(rootView, titleLayout, titleClickArea, avatar, title, deviceStatusGroup, statusDot, statusText, batteryText, batteryProgress, offlineTip, switchUser);
    }
}
