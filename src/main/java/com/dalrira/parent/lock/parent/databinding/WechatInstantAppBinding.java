package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/wechat_instant_app.xml (WechatInstantAppActivity). */
public final class WechatInstantAppBinding {
    private final FrameLayout rootView;
    public final RecyclerView appList;
    public final TextView emptyView;
    public final WechatLoadingBinding loading;

    private WechatInstantAppBinding(FrameLayout rootView) {
        this.rootView = rootView;
        appList = rootView.findViewById(R.id.app_list);
        emptyView = rootView.findViewById(R.id.empty_view);
        loading = WechatLoadingBinding.bind(rootView.findViewById(R.id.loading));
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static WechatInstantAppBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WechatInstantAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wechat_instant_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WechatInstantAppBinding bind(View view) {
        return new WechatInstantAppBinding((FrameLayout) view);
    }
}
