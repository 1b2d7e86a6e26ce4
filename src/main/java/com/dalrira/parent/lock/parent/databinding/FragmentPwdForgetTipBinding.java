package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/fragment_pwd_forget_tip.xml (the first page of the forgot-password flow). */
public final class FragmentPwdForgetTipBinding {
    private final LinearLayout rootView;
    public final Button btnNext;
    public final Button btnClose;

    private FragmentPwdForgetTipBinding(LinearLayout rootView, Button btnNext, Button btnClose) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.btnClose = btnClose;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentPwdForgetTipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentPwdForgetTipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_pwd_forget_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPwdForgetTipBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        Button btnNext = rootView.findViewById(R.id.btn_next);
        Button btnClose = rootView.findViewById(R.id.btn_close);
        return new FragmentPwdForgetTipBinding(rootView, btnNext, btnClose);
    }
}
