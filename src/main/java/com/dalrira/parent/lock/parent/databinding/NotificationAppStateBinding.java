package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/notification_app_state.xml (whether the requested app is on the child's device). */
public final class NotificationAppStateBinding {
    private final LinearLayout rootView;
    public final TextView defaultState;
    public final TextView oneState;
    public final TextView otherState;

    private NotificationAppStateBinding(View view) {
        rootView = (LinearLayout) view;
        defaultState = view.findViewById(R.id.default_state);
        oneState = view.findViewById(R.id.one_state);
        otherState = view.findViewById(R.id.other_state);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static NotificationAppStateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NotificationAppStateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.notification_app_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NotificationAppStateBinding bind(View view) {
        return new NotificationAppStateBinding(view);
    }
}
