package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/notification_progress.xml (the progress row of the notification detail screen). */
public final class NotificationProgressBinding {
    private final LinearLayout rootView;
    public final ProgressBar progressBar;
    public final TextView progressText;

    private NotificationProgressBinding(View view) {
        rootView = (LinearLayout) view;
        progressBar = view.findViewById(R.id.progress_bar);
        progressText = view.findViewById(R.id.progress_text);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static NotificationProgressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NotificationProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.notification_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NotificationProgressBinding bind(View view) {
        return new NotificationProgressBinding(view);
    }
}
