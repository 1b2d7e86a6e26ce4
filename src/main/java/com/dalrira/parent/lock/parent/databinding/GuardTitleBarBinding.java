package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/guard_title_bar.xml (the guard tab title bar). */
public final class GuardTitleBarBinding {
    private final LinearLayout rootView;
    public final ImageView backButton;
    public final ImageView avatar;
    public final TextView nickname;
    public final LinearLayout statusLayout;
    public final View statusDot;
    public final TextView statusText;
    public final TextView batteryText;
    public final ProgressBar batteryProgress;
    public final TextView unboundTip;
    public final ImageView switchUser;
    public final TextView syncNotify;
    public final LinearLayout titleLayout;

    private GuardTitleBarBinding(LinearLayout rootView, ImageView backButton, ImageView avatar, TextView nickname, LinearLayout statusLayout, View statusDot, TextView statusText, TextView batteryText, ProgressBar batteryProgress, TextView unboundTip, ImageView switchUser, TextView syncNotify) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.avatar = avatar;
        this.nickname = nickname;
        this.statusLayout = statusLayout;
        this.statusDot = statusDot;
        this.statusText = statusText;
        this.batteryText = batteryText;
        this.batteryProgress = batteryProgress;
        this.unboundTip = unboundTip;
        this.switchUser = switchUser;
        this.syncNotify = syncNotify;
        this.titleLayout = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static GuardTitleBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GuardTitleBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.guard_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GuardTitleBarBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        ImageView backButton = rootView.findViewById(R.id.back_button);
        ImageView avatar = rootView.findViewById(R.id.avatar);
        TextView nickname = rootView.findViewById(R.id.nickname);
        LinearLayout statusLayout = rootView.findViewById(R.id.status_layout);
        View statusDot = rootView.findViewById(R.id.status_dot);
        TextView statusText = rootView.findViewById(R.id.status_text);
        TextView batteryText = rootView.findViewById(R.id.battery_text);
        ProgressBar batteryProgress = rootView.findViewById(R.id.battery_progress);
        TextView unboundTip = rootView.findViewById(R.id.unbound_tip);
        ImageView switchUser = rootView.findViewById(R.id.switch_user);
        TextView syncNotify = rootView.findViewById(R.id.sync_notify);
        return new GuardTitleBarBinding(rootView, backButton, avatar, nickname, statusLayout, statusDot, statusText, batteryText, batteryProgress, unboundTip, switchUser, syncNotify);
    }
}
