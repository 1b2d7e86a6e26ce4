package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/contact_add.xml (the contact form of ContactAddActivity). */
public final class ContactAddBinding {
    private final LinearLayout rootView;
    public final LinearLayout headIconLayout;
    public final ImageView headIcon;
    public final ImageView headIconArrow;
    public final TextView nameEdit;
    public final LinearLayout phoneLayout2;
    public final LinearLayout phoneLayout3;
    public final TextView phoneEdit1;
    public final TextView phoneEdit2;
    public final TextView phoneEdit3;
    public final ImageView icContactDelete1;
    public final ImageView icContactDelete2;
    public final ImageView icContactDelete3;
    public final LinearLayout addMoreLayout;
    public final TextView addMoreText;
    public final TextView deleteContact;
    public final FrameLayout bottom;
    public final Button saveButton;

    private ContactAddBinding(LinearLayout rootView) {
        this.rootView = rootView;
        headIconLayout = rootView.findViewById(R.id.head_icon_layout);
        headIcon = rootView.findViewById(R.id.head_icon);
        headIconArrow = rootView.findViewById(R.id.head_icon_arrow);
        nameEdit = rootView.findViewById(R.id.name_edit);
        phoneLayout2 = rootView.findViewById(R.id.phone_layout2);
        phoneLayout3 = rootView.findViewById(R.id.phone_layout3);
        phoneEdit1 = rootView.findViewById(R.id.phone_edit1);
        phoneEdit2 = rootView.findViewById(R.id.phone_edit2);
        phoneEdit3 = rootView.findViewById(R.id.phone_edit3);
        icContactDelete1 = rootView.findViewById(R.id.ic_contact_delete1);
        icContactDelete2 = rootView.findViewById(R.id.ic_contact_delete2);
        icContactDelete3 = rootView.findViewById(R.id.ic_contact_delete3);
        addMoreLayout = rootView.findViewById(R.id.add_more_layout);
        addMoreText = rootView.findViewById(R.id.add_more_text);
        deleteContact = rootView.findViewById(R.id.delete_contact);
        bottom = rootView.findViewById(R.id.bottom);
        saveButton = rootView.findViewById(R.id.save_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ContactAddBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContactAddBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.contact_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContactAddBinding bind(View view) {
        return new ContactAddBinding((LinearLayout) view);
    }
}
