package com.dalrira.parent.lock.parent;

import android.provider.Settings;

/**
 * The app under Robolectric (robolectric.properties): the emulated phone gets an Android id and a
 * battery state, as every real phone has, before the app starts.
 */
public class TestParentApplication extends ParentApplication {
    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        sendStickyBroadcast(new android.content.Intent(android.content.Intent.ACTION_BATTERY_CHANGED));
        super.onCreate();
    }
}
