package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.common.view.ViewWithArrowText;

/** View binding of layout/feed_back_main.xml (the help and feedback page). */
public final class FeedBackMainBinding {
    private final LinearLayout rootView;
    public final ViewWithArrowText phoneItem;
    public final ViewWithArrowText onlineItem;

    private FeedBackMainBinding(LinearLayout rootView, ViewWithArrowText phoneItem, ViewWithArrowText onlineItem) {
        this.rootView = rootView;
        this.phoneItem = phoneItem;
        this.onlineItem = onlineItem;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FeedBackMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FeedBackMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.feed_back_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FeedBackMainBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        ViewWithArrowText phoneItem = rootView.findViewById(R.id.phone_item);
        ViewWithArrowText onlineItem = rootView.findViewById(R.id.online_item);
        return new FeedBackMainBinding(rootView, phoneItem, onlineItem);
    }
}
