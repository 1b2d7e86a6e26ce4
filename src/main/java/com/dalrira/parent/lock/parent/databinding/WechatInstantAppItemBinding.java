package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/wechat_instant_app_item.xml (a row of the mini-program whitelist). */
public final class WechatInstantAppItemBinding {
    private final LinearLayout rootView;
    public final TextView nameText;
    public final TextView addTimeText;
    public final TextView deleteButton;

    private WechatInstantAppItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        nameText = rootView.findViewById(R.id.name_text);
        addTimeText = rootView.findViewById(R.id.add_time_text);
        deleteButton = rootView.findViewById(R.id.delete_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static WechatInstantAppItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WechatInstantAppItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wechat_instant_app_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WechatInstantAppItemBinding bind(View view) {
        return new WechatInstantAppItemBinding((LinearLayout) view);
    }
}
