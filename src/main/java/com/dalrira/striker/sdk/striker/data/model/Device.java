/*
 * Gathers a one-time snapshot of device, hardware, screen and network facts into a process-wide
 * singleton that AdAppRequest embeds in its JSON. getInstance builds the object lazily with
 * double-checked locking, and the constructor reads each value once from DeviceInfoUtils,
 * CpuInfoUtils, NetworkUtil and the Context's resources. Nothing refreshes the values afterwards:
 * later calls return the same object, and only the setters change it, which affects every holder
 * of the singleton.
 */
package com.dalrira.striker.sdk.striker.data.model;

import android.content.Context;
import android.util.Log;

import com.dalrira.striker.base.core.tools.NetworkUtil;
import com.dalrira.striker.base.util.CpuInfoUtils;
import com.dalrira.striker.base.util.DeviceInfoUtils;

public class Device {

    /**
     * volatile makes a fully built instance visible to other threads after the unsynchronized
     * first check in getInstance; Gson skips static fields by default, so this and TAG stay out of
     * the serialized request.
     */
    private static volatile Device mInstance;
    /**
     * Instance field names serve as the JSON keys when Gson serializes the object, so renaming one
     * changes the request that is sent.
     */
    private String imei;
    private String oaid;
    private String imsi;
    private String android_id;
    private String mac_address;
    private String sn;
    private String cpu_id;
    private String emmcid;
    private String model;
    private String brand;
    private String solution;
    private int device_type;
    private String os_version;
    private int api_level;
    private String ua;
    private int screen_width;
    private int screen_height;
    private int screen_orientation;
    private int dpi;
    private String dip;
    private int arch;
    private int ram;
    private int rom;
    private String os_channel;
    private int is_internal;
    private int is_stu;

    private static final String TAG = "Device";

    /**
     * Fields are filled in the order written; if a utility call throws, the exception leaves
     * getInstance and mInstance stays null, so the next call tries again.
     */
    private Device(Context context) {
        // Identifiers are kept as the utilities return them; nothing here checks them for null or
        // empty.
        imei = DeviceInfoUtils.getImei(context);
        oaid = DeviceInfoUtils.getOaid(context);
        imsi = DeviceInfoUtils.getImsi(context);
        android_id = DeviceInfoUtils.getAndroidId(context);
        mac_address = DeviceInfoUtils.getMacAddress(context);
        sn = DeviceInfoUtils.getSn();
        cpu_id = CpuInfoUtils.getCpuId(context);
        emmcid = NetworkUtil.getEmmcid(context);
        model = DeviceInfoUtils.getModel();
        brand = DeviceInfoUtils.getBrand();
        solution = DeviceInfoUtils.getSolution();
        // Encodes the form factor as 2 for a tablet and 1 otherwise.
        device_type = NetworkUtil.isTablet(context) ? 2 : 1;
        os_version = DeviceInfoUtils.getOsVersion();
        api_level = DeviceInfoUtils.getApiLevel();
        ua = DeviceInfoUtils.getUserAgent();
        // All screen reads share one try; if one throws, the fields after it keep their defaults,
        // for example width set but height 0 and dip null.
        try {
            screen_width = context.getResources().getDisplayMetrics().widthPixels;
            screen_height = context.getResources().getDisplayMetrics().heightPixels;
            // Orientation comes from Configuration, where 1 means portrait and 2 landscape.
            screen_orientation = context.getResources().getConfiguration().orientation;
            dpi = context.getResources().getDisplayMetrics().densityDpi;
            // Density is kept as text, so a density of 2.75 becomes "2.75".
            dip = String.valueOf(context.getResources().getDisplayMetrics().density);
        } catch (Throwable e) {
            // The failure is only logged; construction goes on so the rest of the snapshot is
            // still built.
            Log.e(TAG, "Device: ",e);
        }
        // Stores the bitness as the number 64 or 32 rather than as a flag.
        arch = CpuInfoUtils.is64Bit()?64:32;

        // Memory, storage, channel and the two flags come from NetworkUtil and are stored as
        // returned, with no range checks.
        ram = NetworkUtil.getRam(context);
        rom = NetworkUtil.getRom(context);
        os_channel = NetworkUtil.getOsChannel();
        is_internal = NetworkUtil.isInternal();
        is_stu = NetworkUtil.isStu();

    }

    /**
     * Only the first caller's Context is used; later Contexts are ignored. The lock is taken only
     * while the instance is still null, and the second null check keeps two racing threads from
     * both constructing it.
     */
    public static Device getInstance(Context context) {
        if (mInstance == null) {
            synchronized (Device.class) {
                if (mInstance == null) {
                    mInstance = new Device(context);
                }
            }
        }
        return mInstance;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public int getApi_level() {
        return api_level;
    }

    public int getArch() {
        return arch;
    }

    public String getBrand() {
        return brand;
    }

    public String getCpu_id() {
        return cpu_id;
    }

    public int getDevice_type() {
        return device_type;
    }

    public String getDip() {
        return dip;
    }

    public int getDpi() {
        return dpi;
    }

    public String getEmmcid() {
        return emmcid;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public int getIs_internal() {
        return is_internal;
    }

    public int getIs_stu() {
        return is_stu;
    }

    public String getMac_address() {
        return mac_address;
    }

    public String getModel() {
        return model;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOs_channel() {
        return os_channel;
    }

    public String getOs_version() {
        return os_version;
    }

    public int getRam() {
        return ram;
    }

    public int getRom() {
        return rom;
    }

    public int getScreen_height() {
        return screen_height;
    }

    public int getScreen_orientation() {
        return screen_orientation;
    }

    public int getScreen_width() {
        return screen_width;
    }

    public String getSn() {
        return sn;
    }

    public String getSolution() {
        return solution;
    }

    public String getUa() {
        return ua;
    }

    /**
     * Setters change the shared singleton, so a value set here appears in every later request
     * built from getInstance.
     */
    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setApi_level(int api_level) {
        this.api_level = api_level;
    }

    public void setArch(int arch) {
        this.arch = arch;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCpu_id(String cpu_id) {
        this.cpu_id = cpu_id;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public void setDip(String dip) {
        this.dip = dip;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public void setEmmcid(String emmcid) {
        this.emmcid = emmcid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setIs_internal(int is_internal) {
        this.is_internal = is_internal;
    }

    public void setIs_stu(int is_stu) {
        this.is_stu = is_stu;
    }

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOs_channel(String os_channel) {
        this.os_channel = os_channel;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setRam(int ram) {
        this.ram = ram;
    }

    public void setRom(int rom) {
        this.rom = rom;
    }

    public void setScreen_height(int screen_height) {
        this.screen_height = screen_height;
    }

    public void setScreen_orientation(int screen_orientation) {
        this.screen_orientation = screen_orientation;
    }

    public void setScreen_width(int screen_width) {
        this.screen_width = screen_width;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    /**
     * Builds a one-line dump of the field values, quoting the String ones.
     */
    @Override
    public String toString() {
        return "Device{" +
                "imei='" + imei + '\'' +
                ", oaid='" + oaid + '\'' +
                ", imsi='" + imsi + '\'' +
                ", android_id='" + android_id + '\'' +
                ", mac_address='" + mac_address + '\'' +
                ", sn='" + sn + '\'' +
                ", cpu_id='" + cpu_id + '\'' +
                ", emmcid='" + emmcid + '\'' +
                ", model='" + model + '\'' +
                ", brand='" + brand + '\'' +
                ", solution='" + solution + '\'' +
                ", device_type=" + device_type +
                ", os_version='" + os_version + '\'' +
                ", api_level=" + api_level +
                ", ua='" + ua + '\'' +
                ", screen_width=" + screen_width +
                ", screen_height=" + screen_height +
                ", screen_orientation=" + screen_orientation +
                ", dpi=" + dpi +
                ", dip='" + dip + '\'' +
                ", arch=" + arch +
                ", ram=" + ram +
                ", rom=" + rom +
                ", os_channel='" + os_channel + '\'' +
                ", is_internal=" + is_internal +
                '}';
    }
}
