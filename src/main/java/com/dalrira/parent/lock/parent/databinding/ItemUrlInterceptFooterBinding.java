package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/item_url_intercept_footer.xml (the "more" row under the intercepted addresses). */
public final class ItemUrlInterceptFooterBinding {
    private final TextView rootView;


    private ItemUrlInterceptFooterBinding(TextView rootView) {
        this.rootView = rootView;

    }

    public TextView getRoot() {
        return rootView;
    }

    public static ItemUrlInterceptFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemUrlInterceptFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_url_intercept_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemUrlInterceptFooterBinding bind(View view) {
        return new ItemUrlInterceptFooterBinding((TextView) view);
    }
}
