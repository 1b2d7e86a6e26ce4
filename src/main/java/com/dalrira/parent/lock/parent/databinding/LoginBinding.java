package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/login.xml (the phone and SMS-code login screen). */
public final class LoginBinding {
    private final LinearLayout rootView;
    public final FrameLayout backIcon;
    public final EditText loginNumber;
    public final EditText loginVerificationCode;
    public final TextView loginGetVerificationCode;
    public final CheckBox privacyCheckBox;
    public final TextView agreementText;
    public final Button loginButton;
    public final Button guestLoginButton;
    public final LoadingLayoutBinding loadingLayout;

    private LoginBinding(LinearLayout rootView, FrameLayout backIcon, EditText loginNumber, EditText loginVerificationCode, TextView loginGetVerificationCode, CheckBox privacyCheckBox, TextView agreementText, Button loginButton, Button guestLoginButton, LoadingLayoutBinding loadingLayout) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.loginNumber = loginNumber;
        this.loginVerificationCode = loginVerificationCode;
        this.loginGetVerificationCode = loginGetVerificationCode;
        this.privacyCheckBox = privacyCheckBox;
        this.agreementText = agreementText;
        this.loginButton = loginButton;
        this.guestLoginButton = guestLoginButton;
        this.loadingLayout = loadingLayout;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoginBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        FrameLayout backIcon = rootView.findViewById(R.id.back_icon);
        EditText loginNumber = rootView.findViewById(R.id.login_number);
        EditText loginVerificationCode = rootView.findViewById(R.id.login_verification_code);
        TextView loginGetVerificationCode = rootView.findViewById(R.id.login_get_verification_code);
        CheckBox privacyCheckBox = rootView.findViewById(R.id.privacy_check_box);
        TextView agreementText = rootView.findViewById(R.id.agreement_text);
        Button loginButton = rootView.findViewById(R.id.login_button);
        Button guestLoginButton = rootView.findViewById(R.id.guest_login_button);
        LoadingLayoutBinding loadingLayout = LoadingLayoutBinding.bind(rootView.findViewById(R.id.loading_layout));
        return new LoginBinding(rootView, backIcon, loginNumber, loginVerificationCode, loginGetVerificationCode, privacyCheckBox, agreementText, loginButton, guestLoginButton, loadingLayout);
    }
}
