package com.dalrira.striker.sdk.datacenter.database;

/**
 * How a download of an app was started (greenDAO entity, table "DownloadBehavior").
 */
public class DownloadBehavior {
    private String id;
    private String appId;
    private String pkgName;
    private byte behavior;

    public DownloadBehavior() {
    }

    public DownloadBehavior(String id, String appId, String pkgName, byte behavior) {
        this.id = id;
        this.appId = appId;
        this.pkgName = pkgName;
        this.behavior = behavior;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public byte getBehavior() {
        return behavior;
    }

    public void setBehavior(byte behavior) {
        this.behavior = behavior;
    }
}
