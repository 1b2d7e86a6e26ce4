package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/new_function_tips.xml (NewFunctionTipsActivity). */
public final class NewFunctionTipsBinding {
    private final LinearLayout rootView;
    public final Button gotItButton;
    public final TextView skipButton;

    private NewFunctionTipsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        gotItButton = rootView.findViewById(R.id.got_it_button);
        skipButton = rootView.findViewById(R.id.skip_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static NewFunctionTipsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NewFunctionTipsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.new_function_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NewFunctionTipsBinding bind(View view) {
        return new NewFunctionTipsBinding((LinearLayout) view);
    }
}
