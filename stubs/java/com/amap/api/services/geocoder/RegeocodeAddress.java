// Stand-in for the AMap search SDK (outside code; a map service): the address found at a position (none are found here).
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    public String getFormatAddress() {
        return null;
    }
}
