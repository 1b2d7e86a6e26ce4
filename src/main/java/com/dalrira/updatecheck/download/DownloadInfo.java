package com.dalrira.updatecheck.download;

import java.io.Serializable;

/**
 * One update the check found: what the popup shows (version, size, '|'-separated changes, title,
 * popup style 1-4, forced or not) and the downloaded file with its MD5.
 */
public class DownloadInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private long taskId;
    private int popupStyle;
    private String updateTitle;
    private String versionName;
    private long fileSize;
    private String updateContent = "";
    private String filePath = "";
    private String fileMD5;
    private boolean updateForce;

    public long getTaskId() {
        return taskId;
    }

    public int getPopupStyle() {
        return popupStyle;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public String getVersionName() {
        return versionName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileMD5() {
        return fileMD5;
    }

    public boolean isUpdateForce() {
        return updateForce;
    }
}
