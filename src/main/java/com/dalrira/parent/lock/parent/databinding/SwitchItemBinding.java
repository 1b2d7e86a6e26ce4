package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.view.ViewWithSwitcher;

/** View binding of layout/switch_item.xml (a switch row of the WeChat control list). */
public final class SwitchItemBinding {
    private final FrameLayout rootView;
    public final ViewWithSwitcher switchView;

    private SwitchItemBinding(FrameLayout rootView) {
        this.rootView = rootView;
        switchView = rootView.findViewById(R.id.qk_switch);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static SwitchItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SwitchItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.switch_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SwitchItemBinding bind(View view) {
        return new SwitchItemBinding((FrameLayout) view);
    }
}
