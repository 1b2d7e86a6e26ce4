package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/dialog_guard_sms_fail.xml (the body of the "SMS command failed" dialog). */
public final class DialogGuardSmsFailBinding {
    private final TextView rootView;

    private DialogGuardSmsFailBinding(TextView rootView) {
        this.rootView = rootView;
    }

    public TextView getRoot() {
        return rootView;
    }

    public static DialogGuardSmsFailBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dialog_guard_sms_fail, null, false));
    }

    public static DialogGuardSmsFailBinding bind(View view) {
        return new DialogGuardSmsFailBinding((TextView) view);
    }
}
