// Plain stand-in for the striker installer's state check: this phone installs nothing, so no app is
// ever being installed.
package com.dalrira.striker.sdk.installer;

public class InstallStateChecker {
    public static boolean isInstalling(String appId) {
        return false;
    }
}
