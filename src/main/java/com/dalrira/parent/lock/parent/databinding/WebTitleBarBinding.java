package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/web_title_bar.xml. */
public final class WebTitleBarBinding {
    private final FrameLayout rootView;
    public final View titleBarLayout;
    public final ImageView backButton;
    public final TextView titleText;

    private WebTitleBarBinding(FrameLayout rootView) {
        this.rootView = rootView;
        titleBarLayout = rootView.findViewById(R.id.title_bar_layout);
        backButton = rootView.findViewById(R.id.back_button);
        titleText = rootView.findViewById(R.id.title_text);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static WebTitleBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebTitleBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.web_title_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebTitleBarBinding bind(View view) {
        return new WebTitleBarBinding((FrameLayout) view);
    }
}
