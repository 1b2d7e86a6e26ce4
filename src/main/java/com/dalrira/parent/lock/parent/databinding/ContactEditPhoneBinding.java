package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/contact_edit_phone.xml (the number editor of ContactAddActivity). */
public final class ContactEditPhoneBinding {
    private final LinearLayout rootView;
    public final EditText phoneInput;
    public final TextView pickButton;
    public final Button confirmButton;

    private ContactEditPhoneBinding(LinearLayout rootView) {
        this.rootView = rootView;
        phoneInput = rootView.findViewById(R.id.phone_input);
        pickButton = rootView.findViewById(R.id.pick_button);
        confirmButton = rootView.findViewById(R.id.confirm_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ContactEditPhoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContactEditPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.contact_edit_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContactEditPhoneBinding bind(View view) {
        return new ContactEditPhoneBinding((LinearLayout) view);
    }
}
