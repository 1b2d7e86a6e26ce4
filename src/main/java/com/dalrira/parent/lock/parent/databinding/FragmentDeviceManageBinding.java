package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/fragment_device_manage.xml. */
public final class FragmentDeviceManageBinding {
    private final LinearLayout rootView;
    public final LinearLayout deviceLayout;
    public final View addDeviceButton;

    private FragmentDeviceManageBinding(LinearLayout rootView) {
        this.rootView = rootView;
        deviceLayout = rootView.findViewById(R.id.device_layout);
        addDeviceButton = rootView.findViewById(R.id.add_device_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentDeviceManageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDeviceManageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_device_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDeviceManageBinding bind(View view) {
        return new FragmentDeviceManageBinding((LinearLayout) view);
    }
}
