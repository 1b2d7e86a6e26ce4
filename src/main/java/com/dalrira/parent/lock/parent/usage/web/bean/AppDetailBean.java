/*
 * Holds one app's detail record (package, name, icon string, type and category codes, control and
 * monitoring flags, school-day and holiday time values and an update reason) and moves it between
 * components in three ways. copy() writes every field onto another instance. toJson() serializes
 * the whole object with Gson and logs it. writeToParcel, together with the Parcel constructor
 * reached through CREATOR, carries it across an Android Parcel. The two Parcel paths share one
 * fixed field order, so a new field has to be added at the same position in both.
 */
package com.dalrira.parent.lock.parent.usage.web.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import com.dalrira.parent.lock.parent.util.Logger;

/**
 * AppDetailBean
 *     -- app详细信息表
 */
public final class AppDetailBean implements Parcelable {
    /**
     * The three strings may be null, and Parcel's writeString and readString carry a null through
     * unchanged.
     */
    private String appPkg;
    private String appName;
    private String appIcon;
    /**
     * The boxed Integer fields start at -1, 0 or 15, but a setter can make them null, and so can
     * the Parcel constructor when it reads a non-Integer value; code that unboxes them has to
     * allow for null.
     */
    private Integer appType = -1;
    private Integer appCategory = -1;
    /**
     * appTag is a primitive int, so it can never be null; it starts at INVALID_APP_TAG and is
     * parcelled with writeInt and readInt instead of writeValue.
     */
    private int appTag = INVALID_APP_TAG;
    private Integer currentCategory = -1;
    private Integer status = 0;
    private Integer isControl = -1;
    private Integer whitelistRemovable = -1;
    private Integer monitorSwitch = -1;
    /**
     * schoolTime and holidayTime both start at 15 until a setter or a parcel read replaces them.
     */
    private Integer schoolTime = 15;
    private Integer holidayTime = 15;
    /**
     * 更新理由(可选各种值)
     * default:-1
     */
    private int updateReason = -1;

    /**
     * Sentinel default for appTag. It differs from the -1 default of the other code fields, so an
     * unset tag can be told apart from a tag of -1.
     */
    public static final int INVALID_APP_TAG = -100000;

    /**
     * The Parcel constructor calls this, so the field initializers run before the parcel reads
     * overwrite them.
     */
    public AppDetailBean(){}

    /**
     * Writes every field of this object onto the given instance and returns that same instance, so
     * copy(new AppDetailBean()) yields a duplicate. The copy is shallow: the Strings and Integers
     * are shared, which is harmless because both types are immutable. A null argument throws
     * NullPointerException at the first assignment.
     */
    public final AppDetailBean copy(AppDetailBean copy){
        copy.appPkg = appPkg;
        copy.appName = appName;
        copy.appIcon = appIcon;
        copy.appType = appType;
        copy.appCategory = appCategory;
        copy.appTag = appTag;
        copy.currentCategory = currentCategory;
        copy.status = status;
        copy.isControl = isControl;
        copy.whitelistRemovable = whitelistRemovable;
        copy.monitorSwitch = monitorSwitch;
        copy.schoolTime = schoolTime;
        copy.holidayTime = holidayTime;
        copy.updateReason = updateReason;
        return copy;
    }

    public final Integer getAppCategory() {
        return appCategory;
    }

    public final String getAppIcon() {
        return appIcon;
    }

    public final String getAppName() {
        return appName;
    }

    public final String getAppPkg() {
        return appPkg;
    }

    public final int getAppTag() {
        return appTag;
    }

    public final Integer getAppType() {
        return appType;
    }

    public final Integer getCurrentCategory() {
        return currentCategory;
    }

    public final Integer getHolidayTime() {
        return holidayTime;
    }

    public final Integer getMonitorSwitch() {
        return monitorSwitch;
    }

    public final Integer getSchoolTime() {
        return schoolTime;
    }

    public final Integer getStatus() {
        return status;
    }

    public final int getUpdateReason() {
        return updateReason;
    }

    public final Integer getWhitelistRemovable() {
        return whitelistRemovable;
    }

    /**
     * Getter for isControl; it returns the Integer code, which may be null, and is paired with
     * setControl.
     */
    public final Integer isControl() {
        return isControl;
    }

    public final void setAppCategory(Integer appCategory) {
        this.appCategory = appCategory;
    }

    public final void setAppIcon( String appIcon) {
        this.appIcon = appIcon;
    }

    public final void setAppName( String appName) {
        this.appName = appName;
    }

    public final void setAppPkg( String appPkg) {
        this.appPkg = appPkg;
    }

    public final void setAppTag(int appTag) {
        this.appTag = appTag;
    }

    public final void setAppType(Integer appType) {
        this.appType = appType;
    }

    public final void setControl(Integer control) {
        isControl = control;
    }

    public final void setCurrentCategory(Integer currentCategory) {
        this.currentCategory = currentCategory;
    }

    public final void setHolidayTime(Integer holidayTime) {
        this.holidayTime = holidayTime;
    }

    public final void setMonitorSwitch(Integer monitorSwitch) {
        this.monitorSwitch = monitorSwitch;
    }

    public final void setSchoolTime(Integer schoolTime) {
        this.schoolTime = schoolTime;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    public final void setUpdateReason(int updateReason) {
        this.updateReason = updateReason;
    }

    public final void setWhitelistRemovable(Integer whitelistRemovable) {
        this.whitelistRemovable = whitelistRemovable;
    }

    /**
     * 转换实体类为json格式
     * @return String
     */
    final public String toJson(){
        // Gson reads the instance fields by reflection, so the getter and setter names have no
        // effect on the JSON keys. Static fields such as CREATOR and INVALID_APP_TAG are skipped,
        // and by default null fields are left out.
        Gson gson = new Gson();
        String aDBeanJson = gson.toJson(this);
        // Every call logs the full JSON at debug level through Logger.
        Logger.d("aDBean " + aDBeanJson);
        return aDBeanJson;
    }
    /**
     * The Parcelable machinery looks up the public static field named CREATOR; the private
     * constructor leaves that field as the only instance.
     */
    final public static class CREATOR implements Parcelable.Creator<AppDetailBean> {

        private CREATOR() {}

        @Override
        public AppDetailBean createFromParcel(Parcel parcel) {
            return new AppDetailBean(parcel);
        }

        @Override
        public AppDetailBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as the Creator contract
            // expects.
            return new AppDetailBean[size];
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written to the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here must match the reads in AppDetailBean(Parcel) exactly. A Parcel stores no
        // field names, so swapping two lines would load each value into the other field.
        parcel.writeString(appPkg);
        parcel.writeString(appName);
        parcel.writeString(appIcon);
        // Boxed fields go through writeValue, which records a type tag and accepts null; the two
        // primitive ints use writeInt.
        parcel.writeValue(appType);
        parcel.writeValue(appCategory);
        parcel.writeInt(appTag);
        parcel.writeValue(currentCategory);
        parcel.writeValue(status);
        parcel.writeValue(isControl);
        parcel.writeValue(whitelistRemovable);
        parcel.writeValue(monitorSwitch);
        parcel.writeValue(schoolTime);
        parcel.writeValue(holidayTime);
        parcel.writeInt(updateReason);
    }

    public static final CREATOR CREATOR = new CREATOR();

    public AppDetailBean(final Parcel parcel) {
        // this() applies the field defaults first, but every field is then overwritten, so no
        // default survives a parcel round trip.
        this();
        appPkg = parcel.readString();
        appName = parcel.readString();
        appIcon = parcel.readString();
        // int.class has no class loader, so null is passed, and readValue still rebuilds an
        // Integer. Anything that is not an Integer, including a written null, becomes null instead
        // of falling back to -1.
        Object objectAppType = parcel.readValue(int.class.getClassLoader());
        appType = objectAppType instanceof Integer ? (Integer) objectAppType : null;
        Object objectAppCategory = parcel.readValue(int.class.getClassLoader());
        appCategory = objectAppCategory instanceof Integer ? (Integer) objectAppCategory : null;
        // appTag is read between appCategory and currentCategory, matching the writeInt at that
        // position in writeToParcel.
        appTag = parcel.readInt();
        Object objectCurrentCategory = parcel.readValue(int.class.getClassLoader());
        currentCategory = objectCurrentCategory instanceof Integer ? (Integer) objectCurrentCategory : null;
        Object objectStatus = parcel.readValue(int.class.getClassLoader());
        status = objectStatus instanceof Integer ? (Integer) objectStatus : null;
        Object objectControl = parcel.readValue(int.class.getClassLoader());
        isControl = objectControl instanceof Integer ? (Integer) objectControl : null;
        Object objectWhitelistRemovable = parcel.readValue(int.class.getClassLoader());
        whitelistRemovable = objectWhitelistRemovable instanceof Integer ? (Integer) objectWhitelistRemovable : null;
        Object objectMonitorSwitch = parcel.readValue(int.class.getClassLoader());
        monitorSwitch = objectMonitorSwitch instanceof Integer ? (Integer) objectMonitorSwitch : null;
        Object objectSchoolTime = parcel.readValue(int.class.getClassLoader());
        schoolTime = objectSchoolTime instanceof Integer ? (Integer) objectSchoolTime : null;
        Object objectHolidayTime = parcel.readValue(int.class.getClassLoader());
        holidayTime = objectHolidayTime instanceof Integer ? (Integer) objectHolidayTime : null;
        updateReason = parcel.readInt();
    }
}
