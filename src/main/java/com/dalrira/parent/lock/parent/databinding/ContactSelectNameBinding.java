package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/contact_select_name.xml (the name choice of ContactAddActivity). */
public final class ContactSelectNameBinding {
    private final LinearLayout rootView;
    public final LinearLayout nameList;
    public final TextView customName;

    private ContactSelectNameBinding(LinearLayout rootView) {
        this.rootView = rootView;
        nameList = rootView.findViewById(R.id.name_list);
        customName = rootView.findViewById(R.id.custom_name);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ContactSelectNameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContactSelectNameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.contact_select_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContactSelectNameBinding bind(View view) {
        return new ContactSelectNameBinding((LinearLayout) view);
    }
}
