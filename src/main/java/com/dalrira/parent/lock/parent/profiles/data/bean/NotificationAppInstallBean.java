/*
 * Plain holder for an app-install notification: where the package is and what it is called (path,
 * name, label, icon URL), the child it belongs to, and the apply id, control flag and app type. It
 * has no logic beyond getters and setters.
 */
package com.dalrira.parent.lock.parent.profiles.data.bean;

public final class NotificationAppInstallBean {
    private String packagePath;
    private String packageName;
    private String packageLabel;
    /**
     * The numeric fields are boxed, so the setters can store null; callers unboxing getApplyId,
     * isControl or getAppType must allow for that.
     */
    private Long applyId = 0L;
    /**
     * Starts at 2 rather than 0; getters and setters pass the value through unchanged.
     */
    private Integer isControl = 2;
    /**
     * Starts at -1 until setAppType is called.
     */
    private Integer appType = -1;
    private String childName;
    private String packageIconUrl;

    public final Integer getAppType() {
        return this.appType;
    }

    public final Long getApplyId() {
        return this.applyId;
    }

    public final String getChildName() {
        return this.childName;
    }

    public final String getPackageIconUrl() {
        return this.packageIconUrl;
    }

    public final String getPackageLabel() {
        return this.packageLabel;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getPackagePath() {
        return this.packagePath;
    }

    /**
     * Returns the Integer flag, not a boolean, despite the is-prefix; a new bean gives 2.
     */
    public final Integer isControl() {
        return this.isControl;
    }

    public final void setAppType(Integer appType) {
        this.appType = appType;
    }

    public final void setApplyId(Long applyId) {
        this.applyId = applyId;
    }

    public final void setChildName(String childName) {
        this.childName = childName;
    }

    public final void setControl(Integer isControl) {
        this.isControl = isControl;
    }

    public final void setPackageIconUrl(String packageIconUrl) {
        this.packageIconUrl = packageIconUrl;
    }

    public final void setPackageLabel(String packageLabel) {
        this.packageLabel = packageLabel;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void setPackagePath(String packagePath) {
        this.packagePath = packagePath;
    }
}
