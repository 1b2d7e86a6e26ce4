/*
 * Holds one app's package, name and icon strings together with boxed integer and short settings,
 * and lets Android pass it between components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order: three strings first, then eight
 * tagged values. CREATOR rebuilds instances through that constructor, so a new field has to be
 * added to both places in step.
 */
package com.dalrira.parent.lock.parent.usage.web.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class OpenAppDetailBean implements Parcelable {
    /**
     * Android finds this static field by the name CREATOR when unparcelling; it shares that name
     * with the nested class it holds.
     */
    public static final CREATOR CREATOR = new CREATOR();
    private String appPkg;
    private String appName;
    /**
     * Integer fields start at -1 except status, which starts at 0; the Parcel constructor replaces
     * every one of them except statisType with the parcelled value.
     */
    private Integer appType = -1;
    private Integer status = 0;
    private Integer statisType = -1;
    private String appIcon;
    private Integer isControl = -1;
    private Integer whitelistRemovable = -1;
    private Integer appTag = -1;
    private Integer monitorSwitch = -1;
    private Short schoolTime = ((short)-1);
    private Short holidayTime = ((short)-1);
    public OpenAppDetailBean() {
    }

    public final Integer isControl() {
        return this.isControl;
    }

    public final void setControl(Integer isControl) {
        this.isControl = isControl;
    }

    public final Integer getMonitorSwitch() {
        return this.monitorSwitch;
    }

    public final void setMonitorSwitch(Integer monitorSwitch) {
        this.monitorSwitch = monitorSwitch;
    }

    public final Short getSchoolTime() {
        return this.schoolTime;
    }

    public final void setSchoolTime(Short schoolTime) {
        this.schoolTime = schoolTime;
    }

    public final Short getHolidayTime() {
        return this.holidayTime;
    }

    public final void setHolidayTime(Short holidayTime) {
        this.holidayTime = holidayTime;
    }

    public final String getAppPkg() {
        return this.appPkg;
    }

    public final void setAppPkg(String appPkg) {
        this.appPkg = appPkg;
    }

    public final String getAppName() {
        return this.appName;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final String getAppIcon() {
        return this.appIcon;
    }

    public final void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public final Integer getAppTag() {
        return this.appTag;
    }

    public final void setAppTag(Integer appTag) {
        this.appTag = appTag;
    }

    public final Integer getAppType() {
        return this.appType;
    }

    public final void setAppType(Integer appType) {
        this.appType = appType;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    public final Integer getStatisType() {
        return this.statisType;
    }

    public final void setStatisType(Integer statisType) {
        this.statisType = statisType;
    }

    public final Integer getWhitelistRemovable() {
        return this.whitelistRemovable;
    }

    public final void setWhitelistRemovable(Integer whitelistRemovable) {
        this.whitelistRemovable = whitelistRemovable;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Strings are written in the order appPkg, appName, appIcon; the Parcel constructor reads
        // them in that order, and reordering only one side would silently swap values.
        parcel.writeString(this.appPkg);
        parcel.writeString(this.appName);
        parcel.writeString(this.appIcon);
        // writeValue writes a type tag before each value, so a null field is stored as null
        // instead of failing the way unboxing would.
        parcel.writeValue(this.appType);
        parcel.writeValue(this.appTag);
        parcel.writeValue(this.status);
        parcel.writeValue(this.isControl);
        parcel.writeValue(this.whitelistRemovable);
        parcel.writeValue(this.monitorSwitch);
        parcel.writeValue(this.schoolTime);
        parcel.writeValue(this.holidayTime);
    }
    /**
     * The private constructor leaves the static CREATOR field as the only instance.
     */
    public static final class CREATOR implements Parcelable.Creator<OpenAppDetailBean> {
        private CREATOR() {
        }
        @Override
        public OpenAppDetailBean createFromParcel(Parcel parcel) {
            return new OpenAppDetailBean(parcel);
        }
        @Override
        public OpenAppDetailBean[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new OpenAppDetailBean[size];
        }
    }
    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }
    public OpenAppDetailBean(Parcel parcel) {
        // this() runs the field initializers first; statisType is never read from the parcel, so a
        // rebuilt object always carries -1 there.
        this();
        this.appPkg = parcel.readString();
        this.appName = parcel.readString();
        this.appIcon = parcel.readString();
        // appType and appTag are written with writeValue, so they are read back the same way
        Object typeValue = parcel.readValue(Integer.TYPE.getClassLoader());
        // The instanceof check turns a parcelled null, or any non-Integer value, into null rather
        // than a ClassCastException; for example appType set to null round-trips as null, not -1.
        this.appType = typeValue instanceof Integer ? (Integer) typeValue : null;
        Object tagValue = parcel.readValue(Integer.TYPE.getClassLoader());
        this.appTag = tagValue instanceof Integer ? (Integer) tagValue : null;
        ClassLoader statusLoader = Integer.TYPE.getClassLoader();
        Object statusValue = parcel.readValue(statusLoader);
        this.status = statusValue instanceof Integer ? (Integer)statusValue : null;
        ClassLoader controlLoader = Integer.TYPE.getClassLoader();
        Object controlValue = parcel.readValue(controlLoader);
        this.isControl = controlValue instanceof Integer ? (Integer) controlValue : null;
        ClassLoader whitelistLoader = Integer.TYPE.getClassLoader();
        Object whitelistValue = parcel.readValue(whitelistLoader);
        this.whitelistRemovable = whitelistValue instanceof Integer ? (Integer) whitelistValue : null;
        ClassLoader monitorLoader = Integer.TYPE.getClassLoader();
        Object monitorValue = parcel.readValue(monitorLoader);
        this.monitorSwitch = monitorValue instanceof Integer ? (Integer) monitorValue : null;
        // The two Short fields use the same pattern, checked against Short instead of Integer.
        ClassLoader schoolLoader = Short.TYPE.getClassLoader();
        Object schoolValue = parcel.readValue(schoolLoader);
        this.schoolTime = schoolValue instanceof Short ? (Short) schoolValue : null;
        ClassLoader holidayLoader = Short.TYPE.getClassLoader();
        Object holidayValue = parcel.readValue(holidayLoader);
        this.holidayTime = holidayValue instanceof Short ? (Short) holidayValue : null;
    }
}
