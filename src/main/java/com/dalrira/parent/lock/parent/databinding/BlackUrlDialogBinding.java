package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/black_url_dialog.xml (the risky web address warning: tip and do-not-warn-again box). */
public final class BlackUrlDialogBinding {
    private final LinearLayout rootView;
    public final TextView tipsText;
    public final CheckBox ignoreCheckBox;

    private BlackUrlDialogBinding(LinearLayout rootView, TextView tipsText, CheckBox ignoreCheckBox) {
        this.rootView = rootView;
        this.tipsText = tipsText;
        this.ignoreCheckBox = ignoreCheckBox;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static BlackUrlDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BlackUrlDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.black_url_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BlackUrlDialogBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        TextView tipsText = rootView.findViewById(R.id.tips_text);
        CheckBox ignoreCheckBox = rootView.findViewById(R.id.ignore_check_box);
        return new BlackUrlDialogBinding(rootView, tipsText, ignoreCheckBox);
    }
}
