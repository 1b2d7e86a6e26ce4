/*
 * Holds one app's fields as a mutable bean: a numeric child id, package name, label, icon,
 * version, app type and child device id. Each field is read and written through a matching getter
 * and setter with no checks, and AppInfoListBean gathers these beans into a list.
 */
package com.dalrira.parent.lock.parent.usage.data.deprecated;

public final class AppInfoBean {
    /**
     * Primitive long, so it reads 0 until set, while every other field reads null.
     */
    private long childId;
    private String pkgName;
    private String label;
    private String icon;
    private String version;
    /**
     * Boxed Integer, so an unset type reads null rather than 0.
     */
    private Integer appType;
    private String childDeviceId;

    public final Integer getAppType() {
        return appType;
    }
    public final String getChildDeviceId() {
        return childDeviceId;
    }
    public final long getChildId() {
        return childId;
    }
    public final String getIcon() {
        return icon;
    }
    public final String getLabel() {
        return label;
    }
    public final String getPkgName() {
        return pkgName;
    }
    public final String getVersion() {
        return version;
    }

    public final void setAppType(Integer appType) {
        this.appType = appType;
    }
    public final void setChildDeviceId(String childDeviceId) {
        this.childDeviceId = childDeviceId;
    }
    public final void setChildId(long childId) {
        this.childId = childId;
    }
    public final void setIcon(String icon) {
        this.icon = icon;
    }
    public final void setLabel(String label) {
        this.label = label;
    }
    public final void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
    public final void setVersion(String version) {
        this.version = version;
    }
}
