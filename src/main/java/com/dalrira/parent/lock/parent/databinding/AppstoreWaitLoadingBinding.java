package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/appstore_wait_loading.xml (the loading row of the app store's install list). */
public final class AppstoreWaitLoadingBinding {
    private final LinearLayout rootView;
    public final LinearLayout progressLayout;
    public final TextView loadingText;

    private AppstoreWaitLoadingBinding(LinearLayout rootView, LinearLayout progressLayout, TextView loadingText) {
        this.rootView = rootView;
        this.progressLayout = progressLayout;
        this.loadingText = loadingText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static AppstoreWaitLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AppstoreWaitLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.appstore_wait_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppstoreWaitLoadingBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        LinearLayout progressLayout = rootView;
        TextView loadingText = rootView.findViewById(R.id.loading_text);
        return new AppstoreWaitLoadingBinding(rootView, progressLayout, loadingText);
    }
}
