package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/appstore_storage_info.xml (the child device's name and storage in the app center). */
public final class AppstoreStorageInfoBinding {
    private final LinearLayout rootView;
    public final TextView deviceName;
    public final LinearLayout storageLayout;
    public final TextView storageText;
    public final ProgressBar storageProgress;
    public final TextView storagePercent;

    private AppstoreStorageInfoBinding(LinearLayout rootView, TextView deviceName, LinearLayout storageLayout, TextView storageText, ProgressBar storageProgress, TextView storagePercent) {
        this.rootView = rootView;
        this.deviceName = deviceName;
        this.storageLayout = storageLayout;
        this.storageText = storageText;
        this.storageProgress = storageProgress;
        this.storagePercent = storagePercent;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static AppstoreStorageInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AppstoreStorageInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.appstore_storage_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AppstoreStorageInfoBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        TextView deviceName = rootView.findViewById(R.id.device_name);
        LinearLayout storageLayout = rootView.findViewById(R.id.storage_layout);
        TextView storageText = rootView.findViewById(R.id.storage_text);
        ProgressBar storageProgress = rootView.findViewById(R.id.storage_progress);
        TextView storagePercent = rootView.findViewById(R.id.storage_percent);
        return new AppstoreStorageInfoBinding(rootView, deviceName, storageLayout, storageText, storageProgress, storagePercent);
    }
}
