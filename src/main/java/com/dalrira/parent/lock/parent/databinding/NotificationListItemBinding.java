package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/notification_list_item.xml (one row of the request and log lists). */
public final class NotificationListItemBinding {
    private final LinearLayout rootView;
    public final ImageView icon;
    public final TextView title;
    public final TextView content;
    public final TextView time;
    public final TextView status;
    public final View badge;

    private NotificationListItemBinding(View view) {
        rootView = (LinearLayout) view;
        icon = view.findViewById(R.id.icon);
        title = view.findViewById(R.id.title);
        content = view.findViewById(R.id.content);
        time = view.findViewById(R.id.time);
        status = view.findViewById(R.id.status);
        badge = view.findViewById(R.id.badge);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static NotificationListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NotificationListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.notification_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NotificationListItemBinding bind(View view) {
        return new NotificationListItemBinding(view);
    }
}
