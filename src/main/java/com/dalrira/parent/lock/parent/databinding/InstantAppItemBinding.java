package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.view.TwoLineView;
import com.dalrira.parent.lock.parent.common.view.ViewWithSwitcher;

/** View binding of layout/instant_app_item.xml (the mini-program row of the WeChat control list). */
public final class InstantAppItemBinding {
    private final LinearLayout rootView;
    public final ViewWithSwitcher instantAppSwitch;
    public final LinearLayout instantAppGroup;
    public final TwoLineView instantAppEntry;

    private InstantAppItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        instantAppSwitch = rootView.findViewById(R.id.instant_app_switch);
        instantAppGroup = rootView.findViewById(R.id.instant_app_group);
        instantAppEntry = rootView.findViewById(R.id.instant_app_entry);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static InstantAppItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InstantAppItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.instant_app_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InstantAppItemBinding bind(View view) {
        return new InstantAppItemBinding((LinearLayout) view);
    }
}
