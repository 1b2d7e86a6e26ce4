package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/yan_shi_view.xml (the demo-mode banner with its login button). */
public final class YanShiViewBinding {
    private final LinearLayout rootView;
    public final Button actionButton;

    private YanShiViewBinding(LinearLayout rootView, Button actionButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static YanShiViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static YanShiViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.yan_shi_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static YanShiViewBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        Button actionButton = rootView.findViewById(R.id.action_button);
        return new YanShiViewBinding(rootView, actionButton);
    }
}
