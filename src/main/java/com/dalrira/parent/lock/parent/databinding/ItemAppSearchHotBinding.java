package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/item_app_search_hot.xml (one hot app of the app store's search screen). */
public final class ItemAppSearchHotBinding {
    private final LinearLayout rootView;
    public final ImageView appIcon;
    public final TextView appName;
    public final TextView appBtn;

    private ItemAppSearchHotBinding(LinearLayout rootView, ImageView appIcon, TextView appName, TextView appBtn) {
        this.rootView = rootView;
        this.appIcon = appIcon;
        this.appName = appName;
        this.appBtn = appBtn;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemAppSearchHotBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemAppSearchHotBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_app_search_hot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAppSearchHotBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        ImageView appIcon = rootView.findViewById(R.id.app_icon);
        TextView appName = rootView.findViewById(R.id.app_name);
        TextView appBtn = rootView.findViewById(R.id.app_btn);
        return new ItemAppSearchHotBinding(rootView, appIcon, appName, appBtn);
    }
}
