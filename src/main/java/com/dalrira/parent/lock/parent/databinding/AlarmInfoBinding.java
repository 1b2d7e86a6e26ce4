package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/alarm_info.xml (the alarm info screen: back button and the page's frame). */
public final class AlarmInfoBinding {
    private final LinearLayout rootView;
    public final ImageView backButton;
    public final FrameLayout frameLayout;

    private AlarmInfoBinding(LinearLayout rootView, ImageView backButton, FrameLayout frameLayout) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.frameLayout = frameLayout;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static AlarmInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AlarmInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.alarm_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlarmInfoBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        ImageView backButton = rootView.findViewById(R.id.back_button);
        FrameLayout frameLayout = rootView.findViewById(R.id.frameLayout);
        return new AlarmInfoBinding(rootView, backButton, frameLayout);
    }
}
