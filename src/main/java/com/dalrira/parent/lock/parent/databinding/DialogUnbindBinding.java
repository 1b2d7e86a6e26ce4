package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/dialog_unbind.xml (the list of apps the unbind cleans). */
public final class DialogUnbindBinding {
    private final LinearLayout rootView;
    public final LinearLayout emptyLayout;
    public final LinearLayout appListLayout;
    public final RecyclerView appList;

    private DialogUnbindBinding(LinearLayout rootView, LinearLayout emptyLayout, LinearLayout appListLayout, RecyclerView appList) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
        this.appListLayout = appListLayout;
        this.appList = appList;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogUnbindBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogUnbindBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_unbind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogUnbindBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        LinearLayout emptyLayout = rootView.findViewById(R.id.empty_layout);
        LinearLayout appListLayout = rootView.findViewById(R.id.app_list_layout);
        RecyclerView appList = rootView.findViewById(R.id.app_list);
        return new DialogUnbindBinding(rootView, emptyLayout, appListLayout, appList);
    }
}
