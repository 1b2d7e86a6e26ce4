package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/notification_list.xml (a list of the notification tab, or its empty view). */
public final class NotificationListBinding {
    private final FrameLayout rootView;
    public final FrameLayout contentView;
    public final RecyclerView recyclerView;
    public final TextView emptyView;

    private NotificationListBinding(View view) {
        rootView = (FrameLayout) view;
        contentView = view.findViewById(R.id.content_view);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.empty_view);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static NotificationListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NotificationListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.notification_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NotificationListBinding bind(View view) {
        return new NotificationListBinding(view);
    }
}
