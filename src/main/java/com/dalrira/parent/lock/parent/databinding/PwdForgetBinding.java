package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/pwd_forget.xml (the forgot-password screen hosting its nav graph). */
public final class PwdForgetBinding {
    private final FrameLayout rootView;

    private PwdForgetBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static PwdForgetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PwdForgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pwd_forget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PwdForgetBinding bind(View view) {
        FrameLayout rootView = (FrameLayout) view;
        return new PwdForgetBinding(rootView);
    }
}
