package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/dialog_url_warning.xml (the risk warning before visiting a black-listed address). */
public final class DialogUrlWarningBinding {
    private final LinearLayout rootView;
    public final TextView tipText;
    public final CheckBox ignoreCheckbox;

    private DialogUrlWarningBinding(LinearLayout rootView) {
        this.rootView = rootView;
        tipText = rootView.findViewById(R.id.tip_text);
        ignoreCheckbox = rootView.findViewById(R.id.ignore_checkbox);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogUrlWarningBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogUrlWarningBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_url_warning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogUrlWarningBinding bind(View view) {
        return new DialogUrlWarningBinding((LinearLayout) view);
    }
}
