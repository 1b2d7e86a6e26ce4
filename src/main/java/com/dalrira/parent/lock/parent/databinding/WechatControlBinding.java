package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/wechat_control.xml (WechatControlActivity). */
public final class WechatControlBinding {
    private final FrameLayout rootView;
    public final TextView syncFailView;
    public final RecyclerView recyclerView;
    public final LoadingLayoutBinding loading;

    private WechatControlBinding(FrameLayout rootView) {
        this.rootView = rootView;
        syncFailView = rootView.findViewById(R.id.sync_fail_view);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        loading = LoadingLayoutBinding.bind(rootView.findViewById(R.id.loading));
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static WechatControlBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WechatControlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wechat_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WechatControlBinding bind(View view) {
        return new WechatControlBinding((FrameLayout) view);
    }
}
