package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/pwd_forget_verify_code.xml (the code page of the forgot-password flow). */
public final class PwdForgetVerifyCodeBinding {
    private final FrameLayout rootView;
    public final TextView infoText;
    public final EditText editCode;
    public final TextView tvGetCode;
    public final Button submitButton;
    public final PwdForgetLoadingBinding tipLayout;

    private PwdForgetVerifyCodeBinding(FrameLayout rootView, TextView infoText, EditText editCode, TextView tvGetCode, Button submitButton, PwdForgetLoadingBinding tipLayout) {
        this.rootView = rootView;
        this.infoText = infoText;
        this.editCode = editCode;
        this.tvGetCode = tvGetCode;
        this.submitButton = submitButton;
        this.tipLayout = tipLayout;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static PwdForgetVerifyCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PwdForgetVerifyCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pwd_forget_verify_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PwdForgetVerifyCodeBinding bind(View view) {
        FrameLayout rootView = (FrameLayout) view;
        TextView infoText = rootView.findViewById(R.id.info_text);
        EditText editCode = rootView.findViewById(R.id.edit_code);
        TextView tvGetCode = rootView.findViewById(R.id.tv_get_code);
        Button submitButton = rootView.findViewById(R.id.submit_button);
        PwdForgetLoadingBinding tipLayout = PwdForgetLoadingBinding.bind(rootView.findViewById(R.id.tip_layout));
        return new PwdForgetVerifyCodeBinding(rootView, infoText, editCode, tvGetCode, submitButton, tipLayout);
    }
}
