/*
 * Holds a device profile whose fields Gson maps to the JSON keys given in each @SerializedName,
 * and which can also travel between Android components as a Parcelable. The shared instance is
 * built lazily by Companion.getInstance, which calls createEmptyData once to fill identifiers and
 * hardware values from Device and DeviceIdUtils using the application context, and fixed literals
 * for the rest. writeToParcel and Creator.createFromParcel must agree field by field on order and
 * on int versus string type. Every string passes a Kotlin null check on the way in, so a valid
 * instance never holds a null string.
 */
package com.dalrira.parent.lock.parent.http.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dalrira.parent.lock.parent.ParentApplication;
import com.dalrira.parent.lock.parent.devices.info.Device;

import com.dalrira.parent.lock.parent.util.DeviceIdUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Five identifiers (deviceId, m1, m2, imei2Md5, meidMd5) are final and set only in the
 * constructor. Each of the other 24 fields has a setter, so the shared instance can be adjusted
 * after it is built.
 */
public final class DeviceParams implements Parcelable{

    /**
     * Holds the singleton logic; it is created through the marker-taking constructor with null as
     * the marker.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Static shortcut so Java callers need not go through Companion. The first call may build the
     * instance from device data, so the application object must already be available.
     */
    public static DeviceParams getInstance() { return Companion.getInstance(); }
    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Parcelable.Creator<DeviceParams> CREATOR = new Creator();

    /**
     * The JSON key comes from the annotation, so renaming a Java field does not change the
     * serialized key.
     */
    @SerializedName("deviceId")
    private final String deviceId;
    @SerializedName("m1")
    private final String m1;
    @SerializedName("m2")
    private final String m2;
    @SerializedName("imei2Md5")
    private final String imei2Md5;
    @SerializedName("meidMd5")
    private final String meidMd5;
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
     * Cached shared instance. It is volatile so that the unsynchronized first read in getInstance
     * sees a fully built object once another thread has assigned it.
     */
    private static volatile DeviceParams sInstance = null;

    /**
     * Rebuilds an instance through the full constructor. A parcel carrying a null string therefore
     * fails the constructor's null checks instead of producing a partial object.
     */
    private static final class Creator implements Parcelable.Creator<DeviceParams> {
        @Override
        public final DeviceParams createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Read order must match writeToParcel
            return new DeviceParams(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(),
                    parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt(),
                    parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString(),
                    parcel.readString(), parcel.readString());
        }

        /**
         * Allocates an array of nulls of the given length for the framework to fill.
         */
        @Override
        public final DeviceParams[] newArray(int size) {
            return new DeviceParams[size];
        }
    }

    /**
     * Takes all 29 values by position: 24 strings and five ints (osType, cpuStruct, dpi, landVert,
     * roam), in the same order writeToParcel writes them. Swapping two arguments of the same type
     * still compiles but silently mixes up fields.
     */
    public DeviceParams(String deviceId,
                         String m1,
                         String m2,
                         String imei2Md5,
                         String meidMd5,
                         String deviceSn,
                         String androidId,
                         String oaid,
                         String cpuId,
                         String emmcId,
                         String brand,
                         String model,
                         String manufacturer,
                         String osVer,
                         int osType,
                         int cpuStruct,
                         String deviceType,
                         String screenSize,
                         int dpi,
                         String memory,
                         String storage,
                         int landVert,
                         String language,
                         String region,
                         String net,
                         int roam,
                         String leaveStorage,
                         String country,
                         String city){
        // Only the 24 strings are checked. Each check throws on null and names the parameter. All
        // checks run before any field is assigned, so a rejected call never yields an object.
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(m1, "m1");
        Intrinsics.checkNotNullParameter(m2, "m2");
        Intrinsics.checkNotNullParameter(imei2Md5, "imei2Md5");
        Intrinsics.checkNotNullParameter(meidMd5, "meidMd5");
        Intrinsics.checkNotNullParameter(deviceSn, "deviceSn");
        Intrinsics.checkNotNullParameter(androidId, "androidId");
        Intrinsics.checkNotNullParameter(oaid, "oaid");
        Intrinsics.checkNotNullParameter(cpuId, "cpuId");
        Intrinsics.checkNotNullParameter(emmcId, "emmcId");
        Intrinsics.checkNotNullParameter(brand, "brand");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(manufacturer, "manufacturer");
        Intrinsics.checkNotNullParameter(osVer, "osVer");
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        Intrinsics.checkNotNullParameter(screenSize, "screenSize");
        Intrinsics.checkNotNullParameter(memory, "memory");
        Intrinsics.checkNotNullParameter(storage, "storage");
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(region, "region");
        Intrinsics.checkNotNullParameter(net, "net");
        Intrinsics.checkNotNullParameter(leaveStorage, "leaveStorage");
        Intrinsics.checkNotNullParameter(country, "country");
        Intrinsics.checkNotNullParameter(city, "city");
        this.deviceId = deviceId;
        this.m1 = m1;
        this.m2 = m2;
        this.imei2Md5 = imei2Md5;
        this.meidMd5 = meidMd5;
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

    public final String getAndroidId() {
        return this.androidId;
    }

    public final String getBrand() {
        return this.brand;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getCpuId() {
        return this.cpuId;
    }

    public final int getCpuStruct() {
        return this.cpuStruct;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final String getDeviceSn() {
        return this.deviceSn;
    }

    public final String getDeviceType() {
        return this.deviceType;
    }

    public final int getDpi() {
        return this.dpi;
    }

    public final String getEmmcId() {
        return this.emmcId;
    }

    public final String getImei2Md5() {
        return this.imei2Md5;
    }

    public final int getLandVert() {
        return this.landVert;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final String getLeaveStorage() {
        return this.leaveStorage;
    }

    public final String getM1() {
        return this.m1;
    }

    public final String getM2() {
        return this.m2;
    }

    public final String getManufacturer() {
        return this.manufacturer;
    }

    public final String getMeidMd5() {
        return this.meidMd5;
    }

    public final String getMemory() {
        return this.memory;
    }

    public final String getModel() {
        return this.model;
    }

    public final String getNet() {
        return this.net;
    }

    public final String getOaid() {
        return this.oaid;
    }

    public final int getOsType() {
        return this.osType;
    }

    public final String getOsVer() {
        return this.osVer;
    }

    public final String getRegion() {
        return this.region;
    }

    public final int getRoam() {
        return this.roam;
    }

    public final String getScreenSize() {
        return this.screenSize;
    }

    public final String getStorage() {
        return this.storage;
    }

    /**
     * String setters reject null the same way the constructor does, which keeps every string field
     * non-null; "<set-?>" is the name reported in the error.
     */
    public final void setAndroidId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.androidId = str;
    }

    public final void setBrand(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.brand = str;
    }

    public final void setCity(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.city = str;
    }

    public final void setCountry(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.country = str;
    }

    public final void setCpuId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.cpuId = str;
    }

    /**
     * Int setters accept any value, with no range check.
     */
    public final void setCpuStruct(int i) {
        this.cpuStruct = i;
    }

    public final void setDeviceSn(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.deviceSn = str;
    }

    public final void setDeviceType(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.deviceType = str;
    }

    public final void setDpi(int i) {
        this.dpi = i;
    }

    public final void setEmmcId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.emmcId = str;
    }

    public final void setLandVert(int i) {
        this.landVert = i;
    }

    public final void setLanguage(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.language = str;
    }

    public final void setLeaveStorage(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.leaveStorage = str;
    }

    public final void setManufacturer(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.manufacturer = str;
    }

    public final void setMemory(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.memory = str;
    }

    public final void setModel(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.model = str;
    }

    public final void setNet(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.net = str;
    }

    public final void setOaid(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.oaid = str;
    }

    public final void setOsType(int i) {
        this.osType = i;
    }

    public final void setOsVer(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.osVer = str;
    }

    public final void setRegion(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.region = str;
    }

    public final void setRoam(int i) {
        this.roam = i;
    }

    public final void setScreenSize(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.screenSize = str;
    }

    public final void setStorage(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.storage = str;
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // "out" is only the name reported in the error thrown when parcel is null.
        Intrinsics.checkNotNullParameter(parcel, "out");
        // Writes 29 values in constructor parameter order. Adding or moving a field needs the same
        // change in Creator.createFromParcel and the constructor; otherwise every later value is
        // read into the wrong field.
        parcel.writeString(this.deviceId);
        parcel.writeString(this.m1);
        parcel.writeString(this.m2);
        parcel.writeString(this.imei2Md5);
        parcel.writeString(this.meidMd5);
        parcel.writeString(this.deviceSn);
        parcel.writeString(this.androidId);
        parcel.writeString(this.oaid);
        parcel.writeString(this.cpuId);
        parcel.writeString(this.emmcId);
        parcel.writeString(this.brand);
        parcel.writeString(this.model);
        parcel.writeString(this.manufacturer);
        parcel.writeString(this.osVer);
        // Ints are written with writeInt and must be read back with readInt at the same position.
        // For example, osType is the 15th value and cpuStruct the 16th.
        parcel.writeInt(this.osType);
        parcel.writeInt(this.cpuStruct);
        parcel.writeString(this.deviceType);
        parcel.writeString(this.screenSize);
        parcel.writeInt(this.dpi);
        parcel.writeString(this.memory);
        parcel.writeString(this.storage);
        parcel.writeInt(this.landVert);
        parcel.writeString(this.language);
        parcel.writeString(this.region);
        parcel.writeString(this.net);
        parcel.writeInt(this.roam);
        parcel.writeString(this.leaveStorage);
        parcel.writeString(this.country);
        parcel.writeString(this.city);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Uses double-checked locking: a fast unsynchronized read, then a second read under the
         * Companion lock. This way concurrent first callers run createEmptyData only once and all
         * receive the same object.
         */
        public final DeviceParams getInstance() {
            DeviceParams deviceParams = DeviceParams.sInstance;
            if (deviceParams == null) {
                synchronized (this) {
                    // Reads again inside the lock because another thread may have assigned
                    // sInstance between the first check and getting the lock.
                    deviceParams = DeviceParams.sInstance;
                    if (deviceParams == null) {
                        deviceParams = createEmptyData();
                        // The volatile write happens only after construction has finished, so
                        // other threads never see a partly filled instance.
                        DeviceParams.sInstance = deviceParams;
                    }
                }
            }
            return deviceParams;
        }

        /**
         * Gathers values through Device and DeviceIdUtils using the application context, so
         * ParentApplication must already hold its application when this runs. Each string result
         * is null-checked and throws if missing. That aborts getInstance before sInstance is
         * assigned, so sInstance stays null and a later call tries again.
         */
        private DeviceParams createEmptyData() {
            Context context = ParentApplication.Companion.getApplication().getApplicationContext();
            String deviceId = DeviceIdUtils.getDeviceId(context);
            Intrinsics.checkNotNullExpressionValue(deviceId, "getDeviceId(context)");
            String deviceIdHash = Device.getDeviceIdHash(context);
            Intrinsics.checkNotNullExpressionValue(deviceIdHash, "getM1(context)");
            String uniqueIdHash = Device.getUniqueIdHash(context);
            Intrinsics.checkNotNullExpressionValue(uniqueIdHash, "getM2(context)");
            String imeiHash = Device.getImeiHash(context);
            Intrinsics.checkNotNullExpressionValue(imeiHash, "getImei2Md5(context)");
            String meidHash = Device.getMeidHash(context);
            Intrinsics.checkNotNullExpressionValue(meidHash, "getMeidMd5(context)");
            String serial = Device.getSerial();
            Intrinsics.checkNotNullExpressionValue(serial, "getSerialNo()");
            String androidId = Device.getAndroidId(context);
            Intrinsics.checkNotNullExpressionValue(androidId, "getAndroidID(context)");
            String oaid = Device.getOaid(context);
            Intrinsics.checkNotNullExpressionValue(oaid, "getOAID(context)");
            String buildBrand = Device.getBrand();
            Intrinsics.checkNotNullExpressionValue(buildBrand, "getBuildBrand()");
            String buildModel = Device.getModel();
            Intrinsics.checkNotNullExpressionValue(buildModel, "getBuildModel()");
            String buildManufacturer = Device.getManufacturer();
            Intrinsics.checkNotNullExpressionValue(buildManufacturer, "getBuildManufacturer()");
            String oSVersion = Device.getOsVersion();
            Intrinsics.checkNotNullExpressionValue(oSVersion, "getOSVersion()");
            // cpuBits, densityDpi and isRoaming are ints and need no null check. They go into
            // cpuStruct, dpi and roam.
            int cpuBits = Device.getCpuBits();
            String screenSize = Device.getScreenResolution(context);
            Intrinsics.checkNotNullExpressionValue(screenSize, "getScreenSize(context)");
            int densityDpi = Device.getDensityDpi(context);
            String networkTypeString = Device.getNetworkType(context);
            Intrinsics.checkNotNullExpressionValue(networkTypeString, "getNetworkTypeString(context)");
            int isRoaming = Device.isRoaming(context);
            // Fields with no collected value get fixed literals: empty strings for cpuId, emmcId,
            // memory, storage, leaveStorage, country and city; 1 for osType and landVert; "phone"
            // for deviceType; "ZH" and "CN" for language and region. Setters can replace any of
            // these later.
            return new DeviceParams(
                    deviceId,
                    deviceIdHash,
                    uniqueIdHash,
                    imeiHash,
                    meidHash,
                    serial,
                    androidId,
                    oaid,
                    "",
                    "",
                    buildBrand,
                    buildModel,
                    buildManufacturer,
                    oSVersion,
                    1,
                    cpuBits,
                    "phone",
                    screenSize,
                    densityDpi,
                    "",
                    "",
                    1,
                    "ZH",
                    "CN",
                    networkTypeString,
                    isRoaming,
                    "",
                    "",
                    ""
            );
        }

        /**
         * Public way to create the Companion; the marker is ignored and the private constructor is
         * called.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
