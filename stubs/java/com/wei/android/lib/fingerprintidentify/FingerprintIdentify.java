// Stand-in for the FingerprintIdentify library (outside code; a fingerprint reader is a device): this device
// has no fingerprint hardware and no enrolled fingerprint, so identifying never starts.
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

public class FingerprintIdentify {
    public FingerprintIdentify(Context context) {}

    public void setSupportAndroidL(boolean support) {}

    public void setExceptionListener(BaseFingerprint.ExceptionListener listener) {}

    public void init() {}

    public boolean isFingerprintEnable() {
        return false;
    }

    public boolean isHardwareEnable() {
        return false;
    }

    public boolean isRegisteredFingerprint() {
        return false;
    }

    /** Nothing to identify without a fingerprint reader. */
    public void startIdentify(int maxAvailableTimes, BaseFingerprint.IdentifyListener listener) {}

    public void resumeIdentify() {}

    public void cancelIdentify() {}
}
