/*
 * Plain holder for a device-binding notification: whether it is a bind, the binder's name and the
 * child's name.
 */
package com.dalrira.parent.lock.parent.profiles.data.bean;

public final class NotificationBindDeviceBean {
    /**
     * Boxed and true by default; setBind can store null, which isBind returns unchanged.
     */
    private Boolean isBind = true;
    private String binderName;
    private String childrenName;

    public final String getBinderName() {
        return this.binderName;
    }

    public final String getChildrenName() {
        return this.childrenName;
    }

    public final Boolean isBind() {
        return this.isBind;
    }

    public final void setBind(Boolean isBind) {
        this.isBind = isBind;
    }

    public final void setBinderName(String binderName) {
        this.binderName = binderName;
    }

    public final void setChildrenName(String childrenName) {
        this.childrenName = childrenName;
    }
}
