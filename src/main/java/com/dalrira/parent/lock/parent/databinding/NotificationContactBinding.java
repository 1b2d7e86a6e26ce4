package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/notification_contact.xml (the contact of a contact-whitelist request). */
public final class NotificationContactBinding {
    private final LinearLayout rootView;
    public final ImageView contactIcon;
    public final TextView contactNameText;
    public final TextView contactPhoneText;

    private NotificationContactBinding(View view) {
        rootView = (LinearLayout) view;
        contactIcon = view.findViewById(R.id.contact_icon);
        contactNameText = view.findViewById(R.id.contact_name_text);
        contactPhoneText = view.findViewById(R.id.contact_phone_text);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static NotificationContactBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NotificationContactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.notification_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NotificationContactBinding bind(View view) {
        return new NotificationContactBinding(view);
    }
}
