package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/layout_map_select.xml (the choice of map app for the route to the child). */
public final class LayoutMapSelectBinding {
    private final LinearLayout rootView;
    public final TextView baiduMapOption;
    public final TextView amapOption;
    public final TextView tencentMapOption;
    public final TextView cancelOption;

    private LayoutMapSelectBinding(LinearLayout rootView) {
        this.rootView = rootView;
        baiduMapOption = rootView.findViewById(R.id.baidu_map_option);
        amapOption = rootView.findViewById(R.id.amap_option);
        tencentMapOption = rootView.findViewById(R.id.tencent_map_option);
        cancelOption = rootView.findViewById(R.id.cancel_option);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutMapSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutMapSelectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_map_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutMapSelectBinding bind(View view) {
        return new LayoutMapSelectBinding((LinearLayout) view);
    }
}
