package com.dalrira.parent.lock.parent.devices.info;

/**
 * What Device collects: the MAC address is not collected; the OAID comes from the device-id SDK,
 * with no preset value.
 */
public final class ConfigManager {
    private ConfigManager() {
    }

    public static boolean isMacCollectionEnabled() {
        return false;
    }

    public static boolean isOaidSdkEnabled() {
        return true;
    }

    public static String getPresetOaid() {
        return "";
    }
}
