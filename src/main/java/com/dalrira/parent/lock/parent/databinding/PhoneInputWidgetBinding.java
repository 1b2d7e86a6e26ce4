package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.dalrira.parent.lock.parent.common.view.DeleteEditText;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/phone_input_widget.xml (the phone number field with its contact picker). */
public final class PhoneInputWidgetBinding {
    private final LinearLayout rootView;
    public final DeleteEditText phoneEdit;
    public final ImageView contactSelect;

    private PhoneInputWidgetBinding(LinearLayout rootView, DeleteEditText phoneEdit, ImageView contactSelect) {
        this.rootView = rootView;
        this.phoneEdit = phoneEdit;
        this.contactSelect = contactSelect;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PhoneInputWidgetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PhoneInputWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.phone_input_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PhoneInputWidgetBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        DeleteEditText phoneEdit = rootView.findViewById(R.id.phone_edit);
        ImageView contactSelect = rootView.findViewById(R.id.contact_select);
        return new PhoneInputWidgetBinding(rootView, phoneEdit, contactSelect);
    }
}
