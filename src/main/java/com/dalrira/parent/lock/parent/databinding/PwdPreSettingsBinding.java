package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.view.TwoLineView;

/** View binding of layout/pwd_pre_settings.xml (the password and fingerprint entries). */
public final class PwdPreSettingsBinding {
    private final LinearLayout rootView;
    public final TwoLineView passwordItem;
    public final LinearLayout fingerprintLayout;
    public final TwoLineView fingerprintItem;

    private PwdPreSettingsBinding(LinearLayout rootView, TwoLineView passwordItem, LinearLayout fingerprintLayout, TwoLineView fingerprintItem) {
        this.rootView = rootView;
        this.passwordItem = passwordItem;
        this.fingerprintLayout = fingerprintLayout;
        this.fingerprintItem = fingerprintItem;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PwdPreSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PwdPreSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pwd_pre_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PwdPreSettingsBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        TwoLineView passwordItem = rootView.findViewById(R.id.password_item);
        LinearLayout fingerprintLayout = rootView.findViewById(R.id.fingerprint_layout);
        TwoLineView fingerprintItem = rootView.findViewById(R.id.fingerprint_item);
        return new PwdPreSettingsBinding(rootView, passwordItem, fingerprintLayout, fingerprintItem);
    }
}
