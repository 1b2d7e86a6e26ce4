/*
 * Holds a snapshot of device and environment attributes, each field tagged with a Gson JSON key,
 * and lets it move between Android components as a Parcelable. Companion.getInstance builds one
 * process-wide instance on its first call by querying Device, DeviceIdProvider and the application
 * context from AppHolder, and fills the fields it does not query with fixed literals or empty
 * strings. The three identity fields are final, while the rest have setters, so a value changed on
 * the shared instance is seen by every later caller. writeToParcel and Creator.createFromParcel
 * must keep the same field order, which is the constructor's parameter order.
 */
package com.dalrira.parent.lock.parent.http.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dalrira.parent.lock.parent.devices.info.Device;

import h.m.e.p.DeviceIdProvider;
import h.m.e.q.AppHolder;

import j.o.c.Checks;
import j.o.c.ConstructorMarker;

public final class DeviceParam implements Parcelable {
    /**
     * Built lazily by Companion.getInstance. It is volatile so that a thread reading it outside
     * the lock sees a fully constructed object once another thread has assigned it.
     */
    private static volatile DeviceParam sInstance;
    /**
     * The null argument only selects the constructor that takes a ConstructorMarker.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Rebuilds instances from a parcel by reading the fields back in the order writeToParcel wrote
     * them.
     */
    public static final Parcelable.Creator<DeviceParam> CREATOR = new Creator();
    /**
     * deviceId, m1 and m2 are final and have no setters, so after construction none of this
     * class's methods can change them.
     */
    @SerializedName("deviceId")
    private final String deviceId;
    @SerializedName("m1")
    private final String m1;
    @SerializedName("m2")
    private final String m2;
    /**
     * From deviceSn on, each String field has a setter that applies the same non-null check as the
     * constructor, so any of them can be refilled after construction.
     */
    @SerializedName("deviceSn")
    private String deviceSn;
    @SerializedName("androidId")
    private String androidId;
    @SerializedName("oaid")
    private String oaid;
    @SerializedName("cpuId")
    private String cpuId;
    @SerializedName("emmcId")
    private String emmcId;
    @SerializedName("brand")
    private String brand;
    @SerializedName("model")
    private String model;
    @SerializedName("manufacturer")
    private String manufacturer;
    @SerializedName("osVer")
    private String osVer;
    /**
     * The int fields (osType, cpuStruct, dpi, landVert, roam) have no null check. createEmptyData
     * either queries them or sets the literal 1.
     */
    @SerializedName("osType")
    private int osType;
    @SerializedName("cpuStruct")
    private int cpuStruct;
    @SerializedName("deviceType")
    private String deviceType;
    @SerializedName("screenSize")
    private String screenSize;
    @SerializedName("dpi")
    private int dpi;
    @SerializedName("memory")
    private String memory;
    @SerializedName("storage")
    private String storage;
    @SerializedName("landVert")
    private int landVert;
    @SerializedName("language")
    private String language;
    @SerializedName("region")
    private String region;
    @SerializedName("net")
    private String net;
    @SerializedName("roam")
    private int roam;
    @SerializedName("leaveStorage")
    private String leaveStorage;
    @SerializedName("country")
    private String country;
    @SerializedName("city")
    private String city;

    /**
     * This parameter order is also the parcel order. createFromParcel passes its reads straight
     * into this constructor, and writeToParcel writes the fields in this same sequence.
     */
    public DeviceParam(String deviceId, String m1, String m2, String deviceSn, String androidId,
            String oaid, String cpuId, String emmcId, String brand, String model,
            String manufacturer, String osVer, int osType, int cpuStruct, String deviceType,
            String screenSize, int dpi, String memory, String storage, int landVert,
            String language, String region, String net, int roam, String leaveStorage,
            String country, String city) {
        // Only the 22 String parameters are checked, and all checks run before any field is
        // assigned. The five int parameters need none.
        Checks.checkNotNullParameter(deviceId, "deviceId");
        Checks.checkNotNullParameter(m1, "m1");
        Checks.checkNotNullParameter(m2, "m2");
        Checks.checkNotNullParameter(deviceSn, "deviceSn");
        Checks.checkNotNullParameter(androidId, "androidId");
        Checks.checkNotNullParameter(oaid, "oaid");
        Checks.checkNotNullParameter(cpuId, "cpuId");
        Checks.checkNotNullParameter(emmcId, "emmcId");
        Checks.checkNotNullParameter(brand, "brand");
        Checks.checkNotNullParameter(model, "model");
        Checks.checkNotNullParameter(manufacturer, "manufacturer");
        Checks.checkNotNullParameter(osVer, "osVer");
        Checks.checkNotNullParameter(deviceType, "deviceType");
        Checks.checkNotNullParameter(screenSize, "screenSize");
        Checks.checkNotNullParameter(memory, "memory");
        Checks.checkNotNullParameter(storage, "storage");
        Checks.checkNotNullParameter(language, "language");
        Checks.checkNotNullParameter(region, "region");
        Checks.checkNotNullParameter(net, "net");
        Checks.checkNotNullParameter(leaveStorage, "leaveStorage");
        Checks.checkNotNullParameter(country, "country");
        Checks.checkNotNullParameter(city, "city");
        this.deviceId = deviceId;
        this.m1 = m1;
        this.m2 = m2;
        this.deviceSn = deviceSn;
        this.androidId = androidId;
        this.oaid = oaid;
        this.cpuId = cpuId;
        this.emmcId = emmcId;
        this.brand = brand;
        this.model = model;
        this.manufacturer = manufacturer;
        this.osVer = osVer;
        this.osType = osType;
        this.cpuStruct = cpuStruct;
        this.deviceType = deviceType;
        this.screenSize = screenSize;
        this.dpi = dpi;
        this.memory = memory;
        this.storage = storage;
        this.landVert = landVert;
        this.language = language;
        this.region = region;
        this.net = net;
        this.roam = roam;
        this.leaveStorage = leaveStorage;
        this.country = country;
        this.city = city;
    }

    /**
     * Each getter returns the stored value directly, and there is one getter for each of the 27
     * fields.
     */
    public final String getAndroidId() {
        return androidId;
    }

    public final String getBrand() {
        return brand;
    }

    public final String getCity() {
        return city;
    }

    public final String getCountry() {
        return country;
    }

    public final String getCpuId() {
        return cpuId;
    }

    public final int getCpuStruct() {
        return cpuStruct;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final String getDeviceSn() {
        return deviceSn;
    }

    public final String getDeviceType() {
        return deviceType;
    }

    public final int getDpi() {
        return dpi;
    }

    public final String getEmmcId() {
        return emmcId;
    }

    public final int getLandVert() {
        return landVert;
    }

    public final String getLanguage() {
        return language;
    }

    public final String getLeaveStorage() {
        return leaveStorage;
    }

    public final String getM1() {
        return m1;
    }

    public final String getM2() {
        return m2;
    }

    public final String getManufacturer() {
        return manufacturer;
    }

    public final String getMemory() {
        return memory;
    }

    public final String getModel() {
        return model;
    }

    public final String getNet() {
        return net;
    }

    public final String getOaid() {
        return oaid;
    }

    public final int getOsType() {
        return osType;
    }

    public final String getOsVer() {
        return osVer;
    }

    public final String getRegion() {
        return region;
    }

    public final int getRoam() {
        return roam;
    }

    public final String getScreenSize() {
        return screenSize;
    }

    public final String getStorage() {
        return storage;
    }

    /**
     * Setters exist for every field except deviceId, m1 and m2. The String setters repeat the
     * constructor's check, so the non-null state it established holds after any update, while the
     * int setters accept any value.
     */
    public final void setAndroidId(String androidId) {
        Checks.checkNotNullParameter(androidId, "<set-?>");
        this.androidId = androidId;
    }

    public final void setBrand(String brand) {
        Checks.checkNotNullParameter(brand, "<set-?>");
        this.brand = brand;
    }

    public final void setCity(String city) {
        Checks.checkNotNullParameter(city, "<set-?>");
        this.city = city;
    }

    public final void setCountry(String country) {
        Checks.checkNotNullParameter(country, "<set-?>");
        this.country = country;
    }

    public final void setCpuId(String cpuId) {
        Checks.checkNotNullParameter(cpuId, "<set-?>");
        this.cpuId = cpuId;
    }

    public final void setCpuStruct(int cpuStruct) {
        this.cpuStruct = cpuStruct;
    }

    public final void setDeviceSn(String deviceSn) {
        Checks.checkNotNullParameter(deviceSn, "<set-?>");
        this.deviceSn = deviceSn;
    }

    public final void setDeviceType(String deviceType) {
        Checks.checkNotNullParameter(deviceType, "<set-?>");
        this.deviceType = deviceType;
    }

    public final void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public final void setEmmcId(String emmcId) {
        Checks.checkNotNullParameter(emmcId, "<set-?>");
        this.emmcId = emmcId;
    }

    public final void setLandVert(int landVert) {
        this.landVert = landVert;
    }

    public final void setLanguage(String language) {
        Checks.checkNotNullParameter(language, "<set-?>");
        this.language = language;
    }

    public final void setLeaveStorage(String leaveStorage) {
        Checks.checkNotNullParameter(leaveStorage, "<set-?>");
        this.leaveStorage = leaveStorage;
    }

    public final void setManufacturer(String manufacturer) {
        Checks.checkNotNullParameter(manufacturer, "<set-?>");
        this.manufacturer = manufacturer;
    }

    public final void setMemory(String memory) {
        Checks.checkNotNullParameter(memory, "<set-?>");
        this.memory = memory;
    }

    public final void setModel(String model) {
        Checks.checkNotNullParameter(model, "<set-?>");
        this.model = model;
    }

    public final void setNet(String net) {
        Checks.checkNotNullParameter(net, "<set-?>");
        this.net = net;
    }

    public final void setOaid(String oaid) {
        Checks.checkNotNullParameter(oaid, "<set-?>");
        this.oaid = oaid;
    }

    public final void setOsType(int osType) {
        this.osType = osType;
    }

    public final void setOsVer(String osVer) {
        Checks.checkNotNullParameter(osVer, "<set-?>");
        this.osVer = osVer;
    }

    public final void setRegion(String region) {
        Checks.checkNotNullParameter(region, "<set-?>");
        this.region = region;
    }

    public final void setRoam(int roam) {
        this.roam = roam;
    }

    public final void setScreenSize(String screenSize) {
        Checks.checkNotNullParameter(screenSize, "<set-?>");
        this.screenSize = screenSize;
    }

    public final void setStorage(String storage) {
        Checks.checkNotNullParameter(storage, "<set-?>");
        this.storage = storage;
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors, since only strings and
     * ints are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes 22 strings and 5 ints in constructor-parameter order. Inserting, removing or
        // reordering a line here without the matching change in Creator shifts every later read
        // into the wrong field, and a string/int mismatch misreads the rest of the stream.
        Checks.checkNotNullParameter(out, "out");
        out.writeString(deviceId);
        out.writeString(m1);
        out.writeString(m2);
        out.writeString(deviceSn);
        out.writeString(androidId);
        out.writeString(oaid);
        out.writeString(cpuId);
        out.writeString(emmcId);
        out.writeString(brand);
        out.writeString(model);
        out.writeString(manufacturer);
        out.writeString(osVer);
        // osType and cpuStruct come as ints between osVer and deviceType, and createFromParcel
        // calls readInt at exactly these two positions.
        out.writeInt(osType);
        out.writeInt(cpuStruct);
        out.writeString(deviceType);
        out.writeString(screenSize);
        out.writeInt(dpi);
        out.writeString(memory);
        out.writeString(storage);
        out.writeInt(landVert);
        out.writeString(language);
        out.writeString(region);
        out.writeString(net);
        out.writeInt(roam);
        out.writeString(leaveStorage);
        out.writeString(country);
        out.writeString(city);
    }

    /**
     * Holds the lazily built shared instance logic and the factory for its default contents.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Used by the static Companion field initializer. The marker is ignored, and the call only
         * runs the private constructor.
         */
        public Companion(ConstructorMarker marker) {
            this();
        }

        /**
         * Builds the default snapshot from live device queries. Each queried String gets a
         * non-null check whose message names the call it came from.
         */
        private final DeviceParam createEmptyData() {
            // Every context-taking query below uses this one application context obtained from
            // AppHolder.
            final Context context = AppHolder.getInstance().getApplicationContext();
            final String deviceId = DeviceIdProvider.getDeviceId(context);
            Checks.checkNotNullExpressionValue(deviceId, "getDeviceId(context)");
            final String m1 = Device.getM1(context);
            Checks.checkNotNullExpressionValue(m1, "getM1(context)");
            final String m2 = Device.getM2(context);
            Checks.checkNotNullExpressionValue(m2, "getM2(context)");
            // In the constructor call, serialNo becomes deviceSn, and networkTypeString below
            // becomes net.
            final String serialNo = Device.getSerialNo();
            Checks.checkNotNullExpressionValue(serialNo, "getSerialNo()");
            final String androidId = Device.getAndroidId(context);
            Checks.checkNotNullExpressionValue(androidId, "getAndroidID(context)");
            final String oaid = Device.getOaid();
            Checks.checkNotNullExpressionValue(oaid, "getOAID()");
            final String buildBrand = Device.getBuildBrand();
            Checks.checkNotNullExpressionValue(buildBrand, "getBuildBrand()");
            final String buildModel = Device.getBuildModel();
            Checks.checkNotNullExpressionValue(buildModel, "getBuildModel()");
            final String buildManufacturer = Device.getBuildManufacturer();
            Checks.checkNotNullExpressionValue(buildManufacturer, "getBuildManufacturer()");
            final String osVersion = Device.getOsVersion();
            Checks.checkNotNullExpressionValue(osVersion, "getOSVersion()");
            // cpuStruct, dpi and roam are primitive ints, so they get no null check.
            final int cpuStruct = Device.getCpuStruct();
            final String screenSize = Device.getScreenSize(context);
            Checks.checkNotNullExpressionValue(screenSize, "getScreenSize(context)");
            final int dpi = Device.getDpi(context);
            final String networkTypeString = Device.getNetworkTypeString(context);
            Checks.checkNotNullExpressionValue(networkTypeString, "getNetworkTypeString(context)");
            final int roam = Device.getRoam(context);
            // Fields that are not queried get fixed values: cpuId, emmcId, memory, storage,
            // leaveStorage, country and city are empty strings, osType and landVert are 1,
            // deviceType is "phone", language is "ZH" and region is "CN". Callers can overwrite
            // the mutable ones through the setters.
            return new DeviceParam(deviceId, m1, m2, serialNo, androidId, oaid, "", "", buildBrand,
                    buildModel, buildManufacturer, osVersion, 1, cpuStruct, "phone", screenSize,
                    dpi, "", "", 1, "ZH", "CN", networkTypeString, roam, "", "", "");
        }

        /**
         * Uses double-checked locking. The first read of sInstance skips the lock once the
         * instance exists, and the second read inside the lock makes two threads that both saw
         * null build only one instance. The lock is the Companion object this method is called on.
         */
        public final DeviceParam getInstance() {
            // Copies the volatile field into a local so that each check reads it only once.
            DeviceParam instance = sInstance;
            DeviceParam result = instance;
            if (instance == null) {
                synchronized (this) {
                    instance = sInstance;
                    result = instance;
                    if (instance == null) {
                        // Runs while holding the lock. If createEmptyData throws, sInstance stays
                        // null and a later call tries again.
                        DeviceParam created = DeviceParam.Companion.createEmptyData();
                        // Assigned only after the object is fully constructed, so readers that
                        // skip the lock never see a partly built instance.
                        sInstance = created;
                        result = created;
                    }
                }
            }

            return result;
        }
    }

    private static final class Creator implements Parcelable.Creator<DeviceParam> {
        /**
         * Java evaluates these arguments left to right, so the reads happen in parameter order and
         * match writeToParcel, with each readInt where a writeInt was. The strings read back also
         * pass through the constructor's non-null checks.
         */
        public final DeviceParam createFromParcel(Parcel parcel) {
            Checks.checkNotNullParameter(parcel, "parcel");
            return new DeviceParam(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(),
                    parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(),
                    parcel.readString(), parcel.readString(), parcel.readString());
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        public final DeviceParam[] newArray(int size) {
            return new DeviceParam[size];
        }
    }
}
