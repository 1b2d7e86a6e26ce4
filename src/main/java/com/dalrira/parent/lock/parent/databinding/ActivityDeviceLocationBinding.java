package com.dalrira.parent.lock.parent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.maps.MapView;
import com.dalrira.parent.lock.parent.R;
import com.dalrira.parent.lock.parent.guard.ui.view.SyncHeadNotifyView;

/** View binding of layout/activity_device_location.xml (DeviceLocationActivity). */
public final class ActivityDeviceLocationBinding {
    private final LinearLayout rootView;
    public final MapView mapView;
    public final SyncHeadNotifyView failNotifyView;
    public final FrameLayout deviceRefreshLayout;
    public final ImageView deviceRefreshIcon;
    public final FrameLayout deviceChangeLayout;
    public final ImageView deviceChangeIcon;
    public final TextView deviceZoomIn;
    public final TextView deviceZoomOut;
    public final ImageView deviceAvatar;
    public final TextView deviceName;
    public final TextView locationAddress;
    public final TextView locationUpdateTime;
    public final Button goMap;

    private ActivityDeviceLocationBinding(LinearLayout rootView) {
        this.rootView = rootView;
        mapView = rootView.findViewById(R.id.map_view);
        failNotifyView = rootView.findViewById(R.id.fail_notify_view);
        deviceRefreshLayout = rootView.findViewById(R.id.device_refresh_layout);
        deviceRefreshIcon = rootView.findViewById(R.id.device_refresh_icon);
        deviceChangeLayout = rootView.findViewById(R.id.device_change_layout);
        deviceChangeIcon = rootView.findViewById(R.id.device_change_icon);
        deviceZoomIn = rootView.findViewById(R.id.device_zoom_in);
        deviceZoomOut = rootView.findViewById(R.id.device_zoom_out);
        deviceAvatar = rootView.findViewById(R.id.device_avatar);
        deviceName = rootView.findViewById(R.id.device_name);
        locationAddress = rootView.findViewById(R.id.location_address);
        locationUpdateTime = rootView.findViewById(R.id.location_update_time);
        goMap = rootView.findViewById(R.id.go_map);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityDeviceLocationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityDeviceLocationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_device_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDeviceLocationBinding bind(View view) {
        return new ActivityDeviceLocationBinding((LinearLayout) view);
    }
}
