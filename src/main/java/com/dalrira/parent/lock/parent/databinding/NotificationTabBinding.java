package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/notification_tab.xml (one tab title of the notification tab with its unread badge). */
public final class NotificationTabBinding {
    private final LinearLayout rootView;
    public final TextView title;
    public final View badge;

    private NotificationTabBinding(View view) {
        rootView = (LinearLayout) view;
        title = view.findViewById(R.id.title);
        badge = view.findViewById(R.id.badge);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static NotificationTabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NotificationTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.notification_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NotificationTabBinding bind(View view) {
        return new NotificationTabBinding(view);
    }
}
