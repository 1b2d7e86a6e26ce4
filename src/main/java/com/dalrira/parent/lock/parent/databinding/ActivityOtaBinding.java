package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/activity_ota.xml (the child devices' system update screen). */
public final class ActivityOtaBinding {
    private final LinearLayout rootView;
    public final OtaLoadingBinding loading;
    public final RecyclerView deviceList;
    public final FrameLayout updateAllLayout;
    public final TextView updateAllButton;

    private ActivityOtaBinding(LinearLayout rootView, OtaLoadingBinding loading, RecyclerView deviceList, FrameLayout updateAllLayout, TextView updateAllButton) {
        this.rootView = rootView;
        this.loading = loading;
        this.deviceList = deviceList;
        this.updateAllLayout = updateAllLayout;
        this.updateAllButton = updateAllButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityOtaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityOtaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_ota, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityOtaBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        OtaLoadingBinding loading = OtaLoadingBinding.bind(rootView.findViewById(R.id.loading));
        RecyclerView deviceList = rootView.findViewById(R.id.device_list);
        FrameLayout updateAllLayout = rootView.findViewById(R.id.update_all_layout);
        TextView updateAllButton = rootView.findViewById(R.id.update_all_button);
        return new ActivityOtaBinding(rootView, loading, deviceList, updateAllLayout, updateAllButton);
    }
}
