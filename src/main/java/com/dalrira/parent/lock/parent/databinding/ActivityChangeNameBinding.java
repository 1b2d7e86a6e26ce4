package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.dalrira.parent.lock.parent.common.view.DeleteEditText;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/activity_change_name.xml. */
public final class ActivityChangeNameBinding {
    private final LinearLayout rootView;
    public final DeleteEditText changeNameEdit;

    private ActivityChangeNameBinding(LinearLayout rootView) {
        this.rootView = rootView;
        changeNameEdit = rootView.findViewById(R.id.change_name_edit);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityChangeNameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityChangeNameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_change_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityChangeNameBinding bind(View view) {
        return new ActivityChangeNameBinding((LinearLayout) view);
    }
}
