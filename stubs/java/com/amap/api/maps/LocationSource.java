// Stand-in for the AMap SDK (outside code; maps and location are a renderer and a device service): what feeds "my location" to the map.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
