package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/wechat_loading.xml (the loading block of the mini-program list). */
public final class WechatLoadingBinding {
    private final LinearLayout rootView;
    public final ProgressBar progressBar;
    public final TextView loadingText;

    private WechatLoadingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        progressBar = rootView.findViewById(R.id.progress_bar);
        loadingText = rootView.findViewById(R.id.loading_text);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static WechatLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WechatLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wechat_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WechatLoadingBinding bind(View view) {
        return new WechatLoadingBinding((LinearLayout) view);
    }
}
