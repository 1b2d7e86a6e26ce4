package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/login_off.xml (the account log-off screen). */
public final class LoginOffBinding {
    private final LinearLayout rootView;
    public final ImageView titleLogoff;
    public final TextView tvPhoneNumber;
    public final EditText edtVerifyCode;
    public final TextView btnSentLoginCode;
    public final Button btnLogin;
    public final LayoutLoadingBinding layoutLoading;

    private LoginOffBinding(LinearLayout rootView, ImageView titleLogoff, TextView tvPhoneNumber, EditText edtVerifyCode, TextView btnSentLoginCode, Button btnLogin, LayoutLoadingBinding layoutLoading) {
        this.rootView = rootView;
        this.titleLogoff = titleLogoff;
        this.tvPhoneNumber = tvPhoneNumber;
        this.edtVerifyCode = edtVerifyCode;
        this.btnSentLoginCode = btnSentLoginCode;
        this.btnLogin = btnLogin;
        this.layoutLoading = layoutLoading;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LoginOffBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoginOffBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.login_off, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoginOffBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        ImageView titleLogoff = rootView.findViewById(R.id.title_logoff);
        TextView tvPhoneNumber = rootView.findViewById(R.id.tv_phone_number);
        EditText edtVerifyCode = rootView.findViewById(R.id.edt_verify_code);
        TextView btnSentLoginCode = rootView.findViewById(R.id.btn_sent_login_code);
        Button btnLogin = rootView.findViewById(R.id.btn_login);
        LayoutLoadingBinding layoutLoading = LayoutLoadingBinding.bind(rootView.findViewById(R.id.layout_loading));
        return new LoginOffBinding(rootView, titleLogoff, tvPhoneNumber, edtVerifyCode, btnSentLoginCode, btnLogin, layoutLoading);
    }
}
