package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/fragment_safe_area.xml (SafeAreaFragment). */
public final class FragmentSafeAreaBinding {
    private final FrameLayout rootView;


    private FragmentSafeAreaBinding(FrameLayout rootView) {
        this.rootView = rootView;

    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentSafeAreaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSafeAreaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_safe_area, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSafeAreaBinding bind(View view) {
        return new FragmentSafeAreaBinding((FrameLayout) view);
    }
}
