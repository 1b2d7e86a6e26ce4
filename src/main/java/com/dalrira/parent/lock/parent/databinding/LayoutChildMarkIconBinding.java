package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/layout_child_mark_icon.xml (the child marker on the location map). */
public final class LayoutChildMarkIconBinding {
    private final FrameLayout rootView;
    public final ImageView childIcon;

    private LayoutChildMarkIconBinding(FrameLayout rootView) {
        this.rootView = rootView;
        childIcon = rootView.findViewById(R.id.child_icon);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutChildMarkIconBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutChildMarkIconBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_child_mark_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutChildMarkIconBinding bind(View view) {
        return new LayoutChildMarkIconBinding((FrameLayout) view);
    }
}
