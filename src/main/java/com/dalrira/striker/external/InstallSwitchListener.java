package com.dalrira.striker.external;

/**
 * InstallSwitchListener.
 */
public interface InstallSwitchListener {
    /**
     * switchChange.
     * @param isOpen isOpen.
     */
    void switchChange(boolean isOpen);
}
