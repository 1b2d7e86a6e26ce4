package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalrira.parent.lock.parent.R;

/** View binding of layout/item_ota_device.xml (one child device of the system update screen). */
public final class ItemOtaDeviceBinding {
    private final LinearLayout rootView;
    public final TextView deviceName;
    public final TextView deviceModel;
    public final TextView versionText;
    public final TextView sizeText;
    public final TextView descriptionText;
    public final TextView actionButton;

    private ItemOtaDeviceBinding(LinearLayout rootView, TextView deviceName, TextView deviceModel, TextView versionText, TextView sizeText, TextView descriptionText, TextView actionButton) {
        this.rootView = rootView;
        this.deviceName = deviceName;
        this.deviceModel = deviceModel;
        this.versionText = versionText;
        this.sizeText = sizeText;
        this.descriptionText = descriptionText;
        this.actionButton = actionButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemOtaDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemOtaDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_ota_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemOtaDeviceBinding bind(View view) {
        LinearLayout rootView = (LinearLayout) view;
        TextView deviceName = rootView.findViewById(R.id.device_name);
        TextView deviceModel = rootView.findViewById(R.id.device_model);
        TextView versionText = rootView.findViewById(R.id.version_text);
        TextView sizeText = rootView.findViewById(R.id.size_text);
        TextView descriptionText = rootView.findViewById(R.id.description_text);
        TextView actionButton = rootView.findViewById(R.id.action_button);
        return new ItemOtaDeviceBinding(rootView, deviceName, deviceModel, versionText, sizeText, descriptionText, actionButton);
    }
}
