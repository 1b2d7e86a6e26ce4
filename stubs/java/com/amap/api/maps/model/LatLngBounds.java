// Stand-in for the AMap SDK (outside code; maps and location are a renderer and a device service): the box a camera fits (the placeholder map has no camera).
package com.amap.api.maps.model;

public final class LatLngBounds {
    LatLngBounds() {}

    public static final class Builder {
        public Builder include(LatLng point) {
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds();
        }
    }
}
