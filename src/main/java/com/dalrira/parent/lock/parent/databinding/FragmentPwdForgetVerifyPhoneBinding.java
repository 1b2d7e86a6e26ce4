package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/fragment_pwd_forget_verify_phone.xml (the phone check page of the forgot-password flow). */
public final class FragmentPwdForgetVerifyPhoneBinding {
    private final LinearLayout rootView;
    public final TextView textPhoneTip;
    public final EditText editPhone;
    public final LinearLayout layoutError;
    public final TextView textError;
    public final Button btnVerify;

    private FragmentPwdForgetVerifyPhoneBinding(LinearLayout rootView, TextView textPhoneTip, EditText editPhone, LinearLayout layoutError, TextView textError, Button btnVerify) {
        this.rootView = rootView;
        this.textPhoneTip = textPhoneTip;
        this.editPhone = editPhone;
        this.layoutError = layoutError;
        this.textError = textError;
        this.btnVerify = btnVerify;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentPwdForgetVerifyPhoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentPwdForgetVerifyPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_pwd_forget_verify_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPwdForgetVerifyPhoneBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        TextView textPhoneTip = rootView.findViewById(R.id.text_phone_tip);
        EditText editPhone = rootView.findViewById(R.id.edit_phone);
        LinearLayout layoutError = rootView.findViewById(R.id.layout_error);
        TextView textError = rootView.findViewById(R.id.text_error);
        Button btnVerify = rootView.findViewById(R.id.btn_verify);
        return new FragmentPwdForgetVerifyPhoneBinding(rootView, textPhoneTip, editPhone, layoutError, textError, btnVerify);
    }
}
