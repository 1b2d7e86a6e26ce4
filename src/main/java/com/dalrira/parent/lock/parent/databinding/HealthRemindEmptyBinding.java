package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/health_remind_empty.xml (the empty or failed state of the health remind detail). */
public final class HealthRemindEmptyBinding {
    private final LinearLayout rootView;
    public final LinearLayout emptyContainer;
    public final ImageView emptyImage;
    public final TextView emptyText;
    public final Button subscribeBtn;

    private HealthRemindEmptyBinding(View view) {
        rootView = (LinearLayout) view;
        emptyContainer = view.findViewById(R.id.empty_container);
        emptyImage = view.findViewById(R.id.empty_image);
        emptyText = view.findViewById(R.id.empty_text);
        subscribeBtn = view.findViewById(R.id.subscribe_btn);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static HealthRemindEmptyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HealthRemindEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.health_remind_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HealthRemindEmptyBinding bind(View view) {
        return new HealthRemindEmptyBinding(view);
    }
}
