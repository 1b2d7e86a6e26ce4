package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/go_weixin_view.xml (the button that opens WeChat). */
public final class GoWeixinViewBinding {
    private final LinearLayout rootView;
    public final Button goWeixin;

    private GoWeixinViewBinding(LinearLayout rootView, Button goWeixin) {
        this.rootView = rootView;
        this.goWeixin = goWeixin;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static GoWeixinViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GoWeixinViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.go_weixin_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GoWeixinViewBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        Button goWeixin = rootView.findViewById(R.id.go_weixin);
        return new GoWeixinViewBinding(rootView, goWeixin);
    }
}
