package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/activity_contact_add.xml (ContactAddActivity). */
public final class ActivityContactAddBinding {
    private final FrameLayout rootView;
    public final ContactAddBinding fragmentAddContact;
    public final ContactSelectNameBinding fragmentContactSelectName;
    public final ContactEditNameBinding fragmentContactEditName;
    public final ContactEditPhoneBinding fragmentContactEditPhone;
    public final GuardSettingLoadingBinding layoutLoading;

    private ActivityContactAddBinding(FrameLayout rootView) {
        this.rootView = rootView;
        fragmentAddContact = ContactAddBinding.bind(rootView.findViewById(R.id.fragment_add_contact));
        fragmentContactSelectName = ContactSelectNameBinding.bind(rootView.findViewById(R.id.fragment_contact_select_name));
        fragmentContactEditName = ContactEditNameBinding.bind(rootView.findViewById(R.id.fragment_contact_edit_name));
        fragmentContactEditPhone = ContactEditPhoneBinding.bind(rootView.findViewById(R.id.fragment_contact_edit_phone));
        layoutLoading = GuardSettingLoadingBinding.bind(rootView.findViewById(R.id.layout_loading));
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityContactAddBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityContactAddBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_contact_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityContactAddBinding bind(View view) {
        return new ActivityContactAddBinding((FrameLayout) view);
    }
}
