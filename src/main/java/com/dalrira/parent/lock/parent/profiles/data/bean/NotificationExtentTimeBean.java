/*
 * Mutable payload for a time-extension request between a child and a parent. It carries both ids
 * and names, the request type, mode and amount, whether it applies only today, a status and an
 * apply id. Getters and setters pass values through with no checks. The Companion holds no
 * members, and the shared constant sits on the outer class.
 */
package com.dalrira.parent.lock.parent.profiles.data.bean;

public final class NotificationExtentTimeBean {
    /**
     * The single Companion instance; its class declares only a private constructor and no members.
     */
    public static final NotificationExtentTimeBean.Companion Companion = new NotificationExtentTimeBean.Companion();
    /**
     * The constructor's default requestTime.
     */
    public static final int DEFAULT_EXTENT_TIME = 10;
    private int requestType;
    private int requestTime;
    private long childId;
    private long parentId;
    private int requestMode;
    private boolean onlyToday;
    /**
     * Not set by the constructor, so a new bean has status 0 until setStatus is called.
     */
    private int status;
    /**
     * Starts at 0, as do childId and parentId, when no setter has run.
     */
    private long applyId;
    /**
     * Both names start empty rather than null, though their setters accept null.
     */
    private String childName = "";
    private String parentName = "";

    /**
     * Defaults are requestMode 1, requestType 3, requestTime DEFAULT_EXTENT_TIME and onlyToday
     * true.
     */
    public NotificationExtentTimeBean() {
        this.requestMode = 1;
        this.requestType = 3;
        this.requestTime = DEFAULT_EXTENT_TIME;
        this.onlyToday = true;
    }

    public final long getApplyId() {
        return this.applyId;
    }

    public final long getChildId() {
        return this.childId;
    }

    public final String getChildName() {
        return this.childName;
    }

    public final boolean getOnlyToday() {
        return this.onlyToday;
    }

    public final long getParentId() {
        return this.parentId;
    }

    public final String getParentName() {
        return this.parentName;
    }

    public final int getRequestMode() {
        return this.requestMode;
    }

    public final int getRequestTime() {
        return this.requestTime;
    }

    public final int getRequestType() {
        return this.requestType;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setApplyId(long applyId) {
        this.applyId = applyId;
    }

    public final void setChildId(long childId) {
        this.childId = childId;
    }

    public final void setChildName(String childName) {
        this.childName = childName;
    }

    public final void setOnlyToday(boolean onlyToday) {
        this.onlyToday = onlyToday;
    }

    public final void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public final void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public final void setRequestMode(int requestMode) {
        this.requestMode = requestMode;
    }

    public final void setRequestTime(int requestTime) {
        this.requestTime = requestTime;
    }

    public final void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    /**
     * Empty holder whose private constructor allows only the static instance above.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
