package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/fragment_weixin.xml. */
public final class FragmentWeixinBinding {
    private final LinearLayout rootView;
    public final View saveButton;

    private FragmentWeixinBinding(LinearLayout rootView) {
        this.rootView = rootView;
        saveButton = rootView.findViewById(R.id.save_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentWeixinBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentWeixinBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_weixin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentWeixinBinding bind(View view) {
        return new FragmentWeixinBinding((LinearLayout) view);
    }
}
