package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/item_app_search_keyword.xml (one app found by the app store's search). */
public final class ItemAppSearchKeywordBinding {
    private final LinearLayout rootView;
    public final ImageView verticalAppIcon;
    public final TextView appName;
    public final TextView appDesc;
    public final TextView appSize;
    public final TextView appBtn;

    private ItemAppSearchKeywordBinding(LinearLayout rootView, ImageView verticalAppIcon, TextView appName, TextView appDesc, TextView appSize, TextView appBtn) {
        this.rootView = rootView;
        this.verticalAppIcon = verticalAppIcon;
        this.appName = appName;
        this.appDesc = appDesc;
        this.appSize = appSize;
        this.appBtn = appBtn;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemAppSearchKeywordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemAppSearchKeywordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_app_search_keyword, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemAppSearchKeywordBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        ImageView verticalAppIcon = rootView.findViewById(R.id.vertical_app_icon);
        TextView appName = rootView.findViewById(R.id.app_name);
        TextView appDesc = rootView.findViewById(R.id.app_desc);
        TextView appSize = rootView.findViewById(R.id.app_size);
        TextView appBtn = rootView.findViewById(R.id.app_btn);
        return new ItemAppSearchKeywordBinding(rootView, verticalAppIcon, appName, appDesc, appSize, appBtn);
    }
}
