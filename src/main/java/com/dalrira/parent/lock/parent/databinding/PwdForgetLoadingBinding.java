package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/pwd_forget_loading.xml (the overlay shown while the password is cleared). */
public final class PwdForgetLoadingBinding {
    private final FrameLayout rootView;
    public final FrameLayout tipContainer;
    public final TextView tipText;

    private PwdForgetLoadingBinding(FrameLayout rootView, FrameLayout tipContainer, TextView tipText) {
        this.rootView = rootView;
        this.tipContainer = tipContainer;
        this.tipText = tipText;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static PwdForgetLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PwdForgetLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pwd_forget_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PwdForgetLoadingBinding bind(View view) {
        FrameLayout rootView = (FrameLayout) view;
        FrameLayout tipContainer = rootView; // the root; an include may give it another id
        TextView tipText = rootView.findViewById(R.id.tip_text);
        return new PwdForgetLoadingBinding(rootView, tipContainer, tipText);
    }
}
