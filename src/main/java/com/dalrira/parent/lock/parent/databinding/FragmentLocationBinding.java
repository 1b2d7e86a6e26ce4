package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/fragment_location.xml (LocationFragment). */
public final class FragmentLocationBinding {
    private final FrameLayout rootView;
    public final Button nextButton;

    private FragmentLocationBinding(FrameLayout rootView) {
        this.rootView = rootView;
        nextButton = rootView.findViewById(R.id.next_button);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentLocationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLocationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLocationBinding bind(View view) {
        return new FragmentLocationBinding((FrameLayout) view);
    }
}
