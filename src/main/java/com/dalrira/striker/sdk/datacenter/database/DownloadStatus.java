/*
 * Plain holder for one download's state: a numeric task ID, a custom ID, the URL, a local path, a
 * status byte and two byte counters. DownloadStatusDao fills it through the full constructor and
 * setters in that same order.
 */
package com.dalrira.striker.sdk.datacenter.database;

/** 
 * Entity mapped to table "DownloadStatus".
 */
public class DownloadStatus {

    /**
     * Primary key; after an insert, DownloadStatusDao overwrites it with the row ID SQLite
     * reports.
     */
    private long taskId;
    private String customId;
    private String url;
    private String localPath;
    /**
     * Stored as a NOT NULL INTEGER and narrowed back to byte when read.
     */
    private byte status;
    /**
     * Both counters are primitive, so they start at 0 until set.
     */
    private long soFarBytes;
    private long totalBytes;

    /**
     * Leaves numbers at 0 and strings null, for callers that fill the fields through setters.
     */
    public DownloadStatus() {
    }

    /**
     * Argument order matches the table's column order, which DownloadStatusDao.readEntity relies
     * on when it passes cursor values positionally.
     */
    public DownloadStatus(long taskId, String customId, String url, String localPath, byte status, long soFarBytes, long totalBytes) {
        this.taskId = taskId;
        this.customId = customId;
        this.url = url;
        this.localPath = localPath;
        this.status = status;
        this.soFarBytes = soFarBytes;
        this.totalBytes = totalBytes;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public long getSoFarBytes() {
        return soFarBytes;
    }

    public void setSoFarBytes(long soFarBytes) {
        this.soFarBytes = soFarBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

}
