package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/activity_binding_device.xml (the device binding screen). */
public final class ActivityBindingDeviceBinding {
    private final LinearLayout rootView;
    public final ImageView topbarBack;
    public final ImageView topbarMenu;
    public final TextView tvBindTips1;
    public final Button scanBtnEnter;
    public final TextView tvBindTipsYindao;
    public final TextView guestMode;
    public final LoadingLayoutBinding loadingLayout;

    private ActivityBindingDeviceBinding(LinearLayout rootView, ImageView topbarBack, ImageView topbarMenu, TextView tvBindTips1, Button scanBtnEnter, TextView tvBindTipsYindao, TextView guestMode, LoadingLayoutBinding loadingLayout) {
        this.rootView = rootView;
        this.topbarBack = topbarBack;
        this.topbarMenu = topbarMenu;
        this.tvBindTips1 = tvBindTips1;
        this.scanBtnEnter = scanBtnEnter;
        this.tvBindTipsYindao = tvBindTipsYindao;
        this.guestMode = guestMode;
        this.loadingLayout = loadingLayout;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityBindingDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityBindingDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_binding_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBindingDeviceBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        ImageView topbarBack = rootView.findViewById(R.id.topbar_back);
        ImageView topbarMenu = rootView.findViewById(R.id.topbar_menu);
        TextView tvBindTips1 = rootView.findViewById(R.id.tv_bind_tips_1);
        Button scanBtnEnter = rootView.findViewById(R.id.scan_btn_enter);
        TextView tvBindTipsYindao = rootView.findViewById(R.id.tv_bind_tips_yindao);
        TextView guestMode = rootView.findViewById(R.id.guest_mode);
        LoadingLayoutBinding loadingLayout = LoadingLayoutBinding.bind(rootView.findViewById(R.id.loading_layout));
        return new ActivityBindingDeviceBinding(rootView, topbarBack, topbarMenu, tvBindTips1, scanBtnEnter, tvBindTipsYindao, guestMode, loadingLayout);
    }
}
