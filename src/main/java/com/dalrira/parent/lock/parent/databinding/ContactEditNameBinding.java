package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/contact_edit_name.xml (the name editor of ContactAddActivity). */
public final class ContactEditNameBinding {
    private final LinearLayout rootView;
    public final EditText nameInput;
    public final Button confirmButton;

    private ContactEditNameBinding(LinearLayout rootView) {
        this.rootView = rootView;
        nameInput = rootView.findViewById(R.id.name_input);
        confirmButton = rootView.findViewById(R.id.confirm_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ContactEditNameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContactEditNameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.contact_edit_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContactEditNameBinding bind(View view) {
        return new ContactEditNameBinding((LinearLayout) view);
    }
}
