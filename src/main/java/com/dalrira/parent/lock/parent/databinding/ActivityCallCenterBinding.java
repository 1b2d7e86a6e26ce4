package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/activity_call_center.xml. */
public final class ActivityCallCenterBinding {
    private final LinearLayout rootView;
    public final View shareButton;
    public final View callButton;

    private ActivityCallCenterBinding(LinearLayout rootView) {
        this.rootView = rootView;
        shareButton = rootView.findViewById(R.id.share_button);
        callButton = rootView.findViewById(R.id.call_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCallCenterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCallCenterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_call_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCallCenterBinding bind(View view) {
        return new ActivityCallCenterBinding((LinearLayout) view);
    }
}
