package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/tab_item.xml (one tab title). */
public final class TabItemBinding {
    private final TextView rootView;
    public final TextView text;

    private TabItemBinding(TextView rootView) {
        this.rootView = rootView;
        this.text = rootView;
    }

    public TextView getRoot() {
        return rootView;
    }

    public static TabItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TabItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tab_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TabItemBinding bind(View view) {
        TextView rootView = (TextView) view;

        return new TabItemBinding(rootView);
    }
}
