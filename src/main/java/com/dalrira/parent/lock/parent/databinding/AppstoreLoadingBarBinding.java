package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/appstore_loading_bar.xml (the loading view of the app store's detail screen). */
public final class AppstoreLoadingBarBinding {
    private final FrameLayout rootView;
    public final ProgressBar loadingBar;

    private AppstoreLoadingBarBinding(FrameLayout rootView, ProgressBar loadingBar) {
        this.rootView = rootView;
        this.loadingBar = loadingBar;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static AppstoreLoadingBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AppstoreLoadingBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.appstore_loading_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppstoreLoadingBarBinding bind(View view) {
        FrameLayout rootView = (FrameLayout) view;
        ProgressBar loadingBar = rootView.findViewById(R.id.loading_bar);
        return new AppstoreLoadingBarBinding(rootView, loadingBar);
    }
}
