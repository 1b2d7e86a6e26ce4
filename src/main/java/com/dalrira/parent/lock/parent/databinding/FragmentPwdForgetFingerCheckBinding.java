package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/fragment_pwd_forget_finger_check.xml (the fingerprint check page of the forgot-password flow). */
public final class FragmentPwdForgetFingerCheckBinding {
    private final LinearLayout rootView;

    private FragmentPwdForgetFingerCheckBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentPwdForgetFingerCheckBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentPwdForgetFingerCheckBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_pwd_forget_finger_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPwdForgetFingerCheckBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        return new FragmentPwdForgetFingerCheckBinding(rootView);
    }
}
