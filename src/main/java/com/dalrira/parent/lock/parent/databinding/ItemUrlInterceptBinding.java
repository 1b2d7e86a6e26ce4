package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/item_url_intercept.xml (a row of intercepted addresses). */
public final class ItemUrlInterceptBinding {
    private final LinearLayout rootView;
    public final ImageView levelIcon;
    public final TextView domainText;
    public final TextView timeText;
    public final TextView visitButton;

    private ItemUrlInterceptBinding(LinearLayout rootView) {
        this.rootView = rootView;
        levelIcon = rootView.findViewById(R.id.level_icon);
        domainText = rootView.findViewById(R.id.domain_text);
        timeText = rootView.findViewById(R.id.time_text);
        visitButton = rootView.findViewById(R.id.visit_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemUrlInterceptBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemUrlInterceptBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_url_intercept, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemUrlInterceptBinding bind(View view) {
        return new ItemUrlInterceptBinding((LinearLayout) view);
    }
}
