// Plain stand-in for the striker ad core's banner loader (an ad service, not a rebuild): no banner
// ad is served, so nothing is added to the list.
package com.dalrira.striker.core.ad;

import android.app.Activity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.dalrira.striker.sdk.striker.data.model.adApp.AdSpace;

public class AdLoader {
    private static final AdLoader INSTANCE = new AdLoader();

    public static AdLoader getInstance() {
        return INSTANCE;
    }

    public void loadAd(Activity activity, int type, DelegateAdapter adapter, AdSpace space) {
    }
}
