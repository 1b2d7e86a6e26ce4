package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/child_phone_number.xml (the child's phone number screen). */
public final class ChildPhoneNumberBinding {
    private final LinearLayout rootView;
    public final PhoneInputWidgetBinding inputWidget;

    private ChildPhoneNumberBinding(LinearLayout rootView, PhoneInputWidgetBinding inputWidget) {
        this.rootView = rootView;
        this.inputWidget = inputWidget;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChildPhoneNumberBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChildPhoneNumberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.child_phone_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChildPhoneNumberBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        PhoneInputWidgetBinding inputWidget = PhoneInputWidgetBinding.bind(rootView.findViewById(R.id.input_widget));
        return new ChildPhoneNumberBinding(rootView, inputWidget);
    }
}
