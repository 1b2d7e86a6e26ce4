// Stand-in for the AMap search SDK (outside code; a map service): the answer to a RegeocodeQuery (none are given here).
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    public RegeocodeAddress getRegeocodeAddress() {
        return null;
    }
}
