package com.dalrira.striker.external;

/**
 * InstallerListener.
 */
public interface InstallerListener {
    /**
     * installResult(success, content)
     * @param success success.
     * @param content content.
     */
    void installResult(boolean success, String content);
}
