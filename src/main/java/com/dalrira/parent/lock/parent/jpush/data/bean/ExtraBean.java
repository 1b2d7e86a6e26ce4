/*
 * Plain mutable holder for a set of push-related fields, read and written only through its getters
 * and setters, with no checks on any value. Every field starts at Java's default of null or 0
 * except isControl, which the constructor sets to 2.
 */
package com.dalrira.parent.lock.parent.jpush.data.bean;

public final class ExtraBean {
	    private String logtrack;
	    private long timestamp;
	    /**
	     * t and timestamp are independent fields; setting one leaves the other unchanged.
	     */
	    private long t;
	    private String childName;
	    /**
	     * Boxed Byte rather than byte, so getStatus returns null until setStatus is called;
	     * unboxing that null into a byte would throw NullPointerException.
	     */
	    private Byte status;
	    private int statisType;
	    private long childId;
	    private String appIcon;
	    private long applyId;
	    private String deviceName;
	    private String parentName;
	    private String pushId;
	    private long parentId;
	    /**
	     * Plain int, not boolean, and its accessors are isControl() and setControl(int) rather
	     * than the getX/setX pattern the other fields follow, so tools that pair accessors by name
	     * may not treat them as one property.
	     */
	    private int isControl;
	    private String appName;

	    private String appPkg;

	    public ExtraBean() {
	        // Without this assignment the field would read 0; a bean on which setControl is never
	        // called reports 2.
	        this.isControl = 2;
	    }

	    public String getAppIcon() {
	        return this.appIcon;
	    }

	    public String getAppName() {
	        return this.appName;
	    }

	    public String getAppPkg() {
	        return this.appPkg;
	    }

	    public long getApplyId() {
	        return this.applyId;
	    }

	    public long getChildId() {
	        return this.childId;
	    }

	    public String getChildName() {
	        return this.childName;
	    }

	    public String getDeviceName() {
	        return this.deviceName;
	    }

	    public String getLogtrack() {
	        return this.logtrack;
	    }

	    public long getParentId() {
	        return this.parentId;
	    }

	    public String getParentName() {
	        return this.parentName;
	    }

	    public String getPushId() {
	        return this.pushId;
	    }

	    public int getStatisType() {
	        return this.statisType;
	    }

	    public Byte getStatus() {
	        return this.status;
	    }

	    public long getT() {
	        return this.t;
	    }

	    public long getTimestamp() {
	        return this.timestamp;
	    }

	    public int isControl() {
	        return this.isControl;
	    }

	    public void setAppIcon(String appIcon) {
	        this.appIcon = appIcon;
	    }

	    public void setAppName(String appName) {
	        this.appName = appName;
	    }

	    public void setAppPkg(String appPkg) {
	        this.appPkg = appPkg;
	    }

	    public void setApplyId(long applyId) {
	        this.applyId = applyId;
	    }

	    public void setChildId(long childId) {
	        this.childId = childId;
	    }

	    public void setChildName(String childName) {
	        this.childName = childName;
	    }

	    public void setControl(int isControl) {
	        this.isControl = isControl;
	    }

	    public void setDeviceName(String deviceName) {
	        this.deviceName = deviceName;
	    }

	    public void setLogtrack(String logtrack) {
	        this.logtrack = logtrack;
	    }

	    public void setParentId(long parentId) {
	        this.parentId = parentId;
	    }

	    public void setParentName(String parentName) {
	        this.parentName = parentName;
	    }

	    public void setPushId(String pushId) {
	        this.pushId = pushId;
	    }

	    public void setStatisType(int statisType) {
	        this.statisType = statisType;
	    }

	    public void setStatus(Byte status) {
	        this.status = status;
	    }

	    public void setT(long t) {
	        this.t = t;
	    }

	    public void setTimestamp(long timestamp) {
	        this.timestamp = timestamp;
	    }
}
