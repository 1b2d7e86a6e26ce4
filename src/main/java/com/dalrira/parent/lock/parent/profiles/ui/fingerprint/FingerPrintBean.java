/*
 * Mutable holder for five values: a name, int group and finger ids, and long device and biometric
 * ids. Each value has a plain getter and setter. toString prints all five.
 */
package com.dalrira.parent.lock.parent.profiles.ui.fingerprint;

public class FingerPrintBean {
    private String mName;
    private int mGroupId;
    private int mFingerId;
    private long mDeviceId;
    private long mBiometricId;

    /**
     * Arguments are positional, with two ints and two longs side by side. Swapping group and
     * finger, or device and biometric, still compiles.
     */
    public FingerPrintBean(String mName, int mGroupId, int mFingerId, long mDeviceId, long mBiometricId) {
        this.mName = mName;
        this.mGroupId = mGroupId;
        this.mFingerId = mFingerId;
        this.mDeviceId = mDeviceId;
        this.mBiometricId = mBiometricId;
    }

    public long getmBiometricId() {
        return mBiometricId;
    }

    public long getmDeviceId() {
        return mDeviceId;
    }

    public int getmFingerId() {
        return mFingerId;
    }

    public int getmGroupId() {
        return mGroupId;
    }

    public String getmName() {
        return mName;
    }

    public void setmBiometricId(long mBiometricId) {
        this.mBiometricId = mBiometricId;
    }

    public void setmDeviceId(long mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public void setmFingerId(int mFingerId) {
        this.mFingerId = mFingerId;
    }

    public void setmGroupId(int mGroupId) {
        this.mGroupId = mGroupId;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    @Override
    public String toString() {
        // The name is wrapped in single quotes, so a null name prints as 'null'.
        return "FingerPrintBean{" +
                "mName='" + mName + '\'' +
                ", mGroupId=" + mGroupId +
                ", mFingerId=" + mFingerId +
                ", mDeviceId=" + mDeviceId +
                ", mBiometricId=" + mBiometricId +
                '}';
    }
}
