package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/notification_identity.xml (the identity choice of a bind request). */
public final class NotificationIdentityBinding {
    private final LinearLayout rootView;
    public final RadioGroup radioGroup;
    public final TextView customInput;
    public final TextView changeNameButton;

    private NotificationIdentityBinding(View view) {
        rootView = (LinearLayout) view;
        radioGroup = view.findViewById(R.id.radio_group);
        customInput = view.findViewById(R.id.custom_input);
        changeNameButton = view.findViewById(R.id.change_name_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static NotificationIdentityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NotificationIdentityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.notification_identity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NotificationIdentityBinding bind(View view) {
        return new NotificationIdentityBinding(view);
    }
}
