// Stand-in for the AMap search SDK (outside code; a map service): address look-ups. There is no map service here, so a look-up gets
// no answer and the app keeps the address text it has.
package com.amap.api.services.geocoder;

import android.content.Context;

public class GeocodeSearch {
    public GeocodeSearch(Context context) {}

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {}

    public void getFromLocationAsyn(RegeocodeQuery query) {}

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
