package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/item_unbind_app.xml (a row of the unbind app list). */
public final class ItemUnbindAppBinding {
    private final LinearLayout rootView;
    public final ImageView appIcon;
    public final TextView appName;

    private ItemUnbindAppBinding(LinearLayout rootView, ImageView appIcon, TextView appName) {
        this.rootView = rootView;
        this.appIcon = appIcon;
        this.appName = appName;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemUnbindAppBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemUnbindAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_unbind_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemUnbindAppBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        ImageView appIcon = rootView.findViewById(R.id.app_icon);
        TextView appName = rootView.findViewById(R.id.app_name);
        return new ItemUnbindAppBinding(rootView, appIcon, appName);
    }
}
