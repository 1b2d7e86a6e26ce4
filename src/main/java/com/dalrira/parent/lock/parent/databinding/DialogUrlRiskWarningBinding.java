package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/dialog_url_risk_warning.xml (the risk warning before visiting an intercepted address). */
public final class DialogUrlRiskWarningBinding {
    private final LinearLayout rootView;
    public final TextView tipsText;
    public final CheckBox ignoreCheckBox;

    private DialogUrlRiskWarningBinding(LinearLayout rootView) {
        this.rootView = rootView;
        tipsText = rootView.findViewById(R.id.tips_text);
        ignoreCheckBox = rootView.findViewById(R.id.ignore_check_box);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogUrlRiskWarningBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogUrlRiskWarningBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_url_risk_warning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogUrlRiskWarningBinding bind(View view) {
        return new DialogUrlRiskWarningBinding((LinearLayout) view);
    }
}
