package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrira.parent.lock.parent.R;

/** View binding of layout/loading_layout.xml (the loading overlay the login and binding screens include). */
public final class LoadingLayoutBinding {
    private final FrameLayout rootView;
    public final FrameLayout loadingRoot;
    public final LinearLayout loadingContainer;
    public final TextView loadingText;

    private LoadingLayoutBinding(FrameLayout rootView, LinearLayout loadingContainer, TextView loadingText) {
        this.rootView = rootView;
        this.loadingRoot = rootView;
        this.loadingContainer = loadingContainer;
        this.loadingText = loadingText;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static LoadingLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoadingLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.loading_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoadingLayoutBinding bind(View view) {
        FrameLayout rootView = (FrameLayout) view;
        LinearLayout loadingContainer = rootView.findViewById(R.id.loading_container);
        TextView loadingText = rootView.findViewById(R.id.loading_text);
        return new LoadingLayoutBinding(rootView, loadingContainer, loadingText);
    }
}
