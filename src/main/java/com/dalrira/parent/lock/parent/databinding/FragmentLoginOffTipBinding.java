package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/fragment_login_off_tip.xml (the account deletion notice). */
public final class FragmentLoginOffTipBinding {
    private final LinearLayout rootView;
    public final CheckBox checkBox;
    public final Button loginOffButton;

    private FragmentLoginOffTipBinding(LinearLayout rootView, CheckBox checkBox, Button loginOffButton) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.loginOffButton = loginOffButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentLoginOffTipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLoginOffTipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_login_off_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLoginOffTipBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        CheckBox checkBox = rootView.findViewById(R.id.check_box);
        Button loginOffButton = rootView.findViewById(R.id.login_off_button);
        return new FragmentLoginOffTipBinding(rootView, checkBox, loginOffButton);
    }
}
