/*
 * Holds one device description that Gson turns into JSON under fixed keys and that Android can
 * pass between components as a Parcelable. Companion.getInstance lazily builds a single
 * process-wide instance: createEmptyData reads identifiers, hardware details and network state
 * through DeviceIdProvider and Device, and fills the remaining fields with constants. The five
 * identifier fields declared first are final and set only through the constructor; every other
 * field has a setter, so a change made on the shared instance is seen by every caller of
 * getInstance. writeToParcel and CREATOR must agree on field order and types, because a Parcel
 * stores values by position with no names.
 */
package com.dalrira.common.http.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dalrira.parent.lock.parent.devices.info.Device;

import app.core.base.AppContext;
import app.core.feature.common.device.util.DeviceIdProvider;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceParams implements Parcelable {

    /**
     * Single holder for the lazy instance; the class-level field is created through the
     * marker-taking constructor, which only delegates to the private one.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Volatile so that getInstance's double-checked locking publishes a fully built object;
     * without it another thread could see a non-null reference before the constructor's field
     * writes are visible.
     */
    private static volatile DeviceParams sInstance = null;

    /**
     * Each SerializedName value repeats the field name, so the JSON keys stay the same even if the
     * Java field names are later changed.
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
    /**
     * From here on fields are mutable and each has a setter; the four above and deviceId have only
     * getters.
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
     * The int fields (osType, cpuStruct, dpi, landVert, roam) go through writeInt/readInt and are
     * never null-checked, unlike the String fields.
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
     * Parameter order is the same order writeToParcel writes in, and CREATOR passes values
     * straight through in that order, so reordering parameters without changing both would
     * silently swap field values of the same type.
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
            String city) {
        // All 24 String parameters are checked before any field is assigned, so a null anywhere
        // throws and no half-filled object is created; the five int parameters need no check.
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
     * Setters for String fields reject null with the placeholder name "<set-?>" in the error,
     * keeping the rule that no String field is ever null after construction.
     */
    public final void setAndroidId(String androidId) {
        Intrinsics.checkNotNullParameter(androidId, "<set-?>");
        this.androidId = androidId;
    }

    public final void setBrand(String brand) {
        Intrinsics.checkNotNullParameter(brand, "<set-?>");
        this.brand = brand;
    }

    public final void setCity(String city) {
        Intrinsics.checkNotNullParameter(city, "<set-?>");
        this.city = city;
    }

    public final void setCountry(String country) {
        Intrinsics.checkNotNullParameter(country, "<set-?>");
        this.country = country;
    }

    public final void setCpuId(String cpuId) {
        Intrinsics.checkNotNullParameter(cpuId, "<set-?>");
        this.cpuId = cpuId;
    }

    /**
     * Int setters take any value; no range is enforced here.
     */
    public final void setCpuStruct(int cpuStruct) {
        this.cpuStruct = cpuStruct;
    }

    public final void setDeviceSn(String deviceSn) {
        Intrinsics.checkNotNullParameter(deviceSn, "<set-?>");
        this.deviceSn = deviceSn;
    }

    public final void setDeviceType(String deviceType) {
        Intrinsics.checkNotNullParameter(deviceType, "<set-?>");
        this.deviceType = deviceType;
    }

    public final void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public final void setEmmcId(String emmcId) {
        Intrinsics.checkNotNullParameter(emmcId, "<set-?>");
        this.emmcId = emmcId;
    }

    public final void setLandVert(int landVert) {
        this.landVert = landVert;
    }

    public final void setLanguage(String language) {
        Intrinsics.checkNotNullParameter(language, "<set-?>");
        this.language = language;
    }

    public final void setLeaveStorage(String leaveStorage) {
        Intrinsics.checkNotNullParameter(leaveStorage, "<set-?>");
        this.leaveStorage = leaveStorage;
    }

    public final void setManufacturer(String manufacturer) {
        Intrinsics.checkNotNullParameter(manufacturer, "<set-?>");
        this.manufacturer = manufacturer;
    }

    public final void setMemory(String memory) {
        Intrinsics.checkNotNullParameter(memory, "<set-?>");
        this.memory = memory;
    }

    public final void setModel(String model) {
        Intrinsics.checkNotNullParameter(model, "<set-?>");
        this.model = model;
    }

    public final void setNet(String net) {
        Intrinsics.checkNotNullParameter(net, "<set-?>");
        this.net = net;
    }

    public final void setOaid(String oaid) {
        Intrinsics.checkNotNullParameter(oaid, "<set-?>");
        this.oaid = oaid;
    }

    public final void setOsType(int osType) {
        this.osType = osType;
    }

    public final void setOsVer(String osVer) {
        Intrinsics.checkNotNullParameter(osVer, "<set-?>");
        this.osVer = osVer;
    }

    public final void setRegion(String region) {
        Intrinsics.checkNotNullParameter(region, "<set-?>");
        this.region = region;
    }

    public final void setRoam(int roam) {
        this.roam = roam;
    }

    public final void setScreenSize(String screenSize) {
        Intrinsics.checkNotNullParameter(screenSize, "<set-?>");
        this.screenSize = screenSize;
    }

    public final void setStorage(String storage) {
        Intrinsics.checkNotNullParameter(storage, "<set-?>");
        this.storage = storage;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 29 values: 24 strings and 5 ints in declaration order; flags is not used. Adding,
     * removing or reordering a field here needs the same change in CREATOR and in the
     * constructor's parameter list.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The error message names the parameter "out", so a null parcel is reported under that
        // name.
        Intrinsics.checkNotNullParameter(parcel, "out");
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
         * Runs at most once per successful getInstance, using the application context from
         * AppContext. Each String result is null-checked right after its call, so a helper that
         * returns null throws here; that exception leaves getInstance before sInstance is
         * assigned, so the next call tries again from scratch.
         */
        private final DeviceParams createEmptyData() {
            Context applicationContext = AppContext.getInstance().getApplicationContext();
            String deviceId = DeviceIdProvider.getDeviceId(applicationContext);
            Intrinsics.checkNotNullExpressionValue(deviceId, "getDeviceId(context)");
            String m1 = Device.getDeviceIdHash(applicationContext);
            Intrinsics.checkNotNullExpressionValue(m1, "getM1(context)");
            String m2 = Device.getUniqueIdHash(applicationContext);
            Intrinsics.checkNotNullExpressionValue(m2, "getM2(context)");
            String imei2Md5 = Device.getImeiHash(applicationContext);
            Intrinsics.checkNotNullExpressionValue(imei2Md5, "getImei2Md5(context)");
            String meidMd5 = Device.getMeidHash(applicationContext);
            Intrinsics.checkNotNullExpressionValue(meidMd5, "getMeidMd5(context)");
            String deviceSn = Device.getSerial();
            Intrinsics.checkNotNullExpressionValue(deviceSn, "getSerialNo()");
            String androidId = Device.getAndroidId(applicationContext);
            Intrinsics.checkNotNullExpressionValue(androidId, "getAndroidID(context)");
            String oaid = Device.getOaid(applicationContext);
            Intrinsics.checkNotNullExpressionValue(oaid, "getOAID(context)");
            String brand = Device.getBrand();
            Intrinsics.checkNotNullExpressionValue(brand, "getBuildBrand()");
            String model = Device.getModel();
            Intrinsics.checkNotNullExpressionValue(model, "getBuildModel()");
            String manufacturer = Device.getManufacturer();
            Intrinsics.checkNotNullExpressionValue(manufacturer, "getBuildManufacturer()");
            String osVer = Device.getOsVersion();
            Intrinsics.checkNotNullExpressionValue(osVer, "getOSVersion()");
            // cpuStruct and dpi are ints from Device and are passed on unchecked.
            int cpuStruct = Device.getCpuBits();
            String screenSize = Device.getScreenResolution(applicationContext);
            Intrinsics.checkNotNullExpressionValue(screenSize, "getScreenSize(context)");
            int dpi = Device.getDensityDpi(applicationContext);
            String net = Device.getNetworkTypeName(applicationContext);
            Intrinsics.checkNotNullExpressionValue(net, "getNetworkTypeString(context)");
            // Fields not read from the device get fixed values: cpuId, emmcId, memory, storage,
            // leaveStorage, country and city are empty strings; osType and landVert are 1;
            // deviceType is "phone"; language is "ZH" and region is "CN". These stay the same on
            // every device unless a caller later overwrites them through the setters on the shared
            // instance.
            return new DeviceParams(deviceId,
                    m1,
                    m2,
                    imei2Md5,
                    meidMd5,
                    deviceSn,
                    androidId,
                    oaid,
                    "",
                    "",
                    brand,
                    model,
                    manufacturer,
                    osVer,
                    1,
                    cpuStruct,
                    "phone",
                    screenSize,
                    dpi,
                    "",
                    "",
                    1,
                    "ZH",
                    "CN",
                    net,
                    Device.isRoaming(applicationContext),
                    "",
                    "",
                    "");
        }

        /**
         * Double-checked locking on the Companion object. First call: sInstance is null, the lock
         * is taken, the second read is still null, createEmptyData builds the object and it is
         * stored. A thread that was waiting on the lock then reads the stored reference in the
         * inner check and returns the same object instead of building another. Later calls return
         * from the first read without locking; copying into a local keeps it to one volatile read
         * on that path.
         */
        public final DeviceParams getInstance() {
            DeviceParams instance = DeviceParams.sInstance;
            if (instance == null) {
                synchronized (this) {
                    instance = DeviceParams.sInstance;
                    if (instance == null) {
                        instance = Companion.createEmptyData();
                        DeviceParams.sInstance = instance;
                    }
                }
            }
            return instance;
        }

        /**
         * Takes the marker only to pick this overload; it does nothing beyond calling the private
         * constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Rebuilds an instance through the public constructor, so values read from the parcel go
     * through the same null checks as any other construction.
     */
    public static final Parcelable.Creator<DeviceParams> CREATOR = new Parcelable.Creator<DeviceParams>() {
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

        @Override
        public final DeviceParams[] newArray(int size) {
            return new DeviceParams[size];
        }
    };
}
