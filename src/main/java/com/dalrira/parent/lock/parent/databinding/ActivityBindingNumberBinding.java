package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/activity_binding_number.xml (binding a child device by its number). */
public final class ActivityBindingNumberBinding {
    private final LinearLayout rootView;
    public final EditText inputField;
    public final Button confirmButton;

    private ActivityBindingNumberBinding(LinearLayout rootView, EditText inputField, Button confirmButton) {
        this.rootView = rootView;
        this.inputField = inputField;
        this.confirmButton = confirmButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityBindingNumberBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityBindingNumberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_binding_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBindingNumberBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        EditText inputField = rootView.findViewById(R.id.input_field);
        Button confirmButton = rootView.findViewById(R.id.confirm_button);
        return new ActivityBindingNumberBinding(rootView, inputField, confirmButton);
    }
}
