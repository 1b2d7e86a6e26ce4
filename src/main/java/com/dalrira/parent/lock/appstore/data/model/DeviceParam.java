/*
 * Gathers a one-time snapshot of device identity, hardware and screen values into a lazily
 * created, process-wide singleton. The first getInstance call runs the private constructor with
 * its Context. That constructor pulls most values from the Device helper, the user agent from
 * UserAgents, and screen metrics from the Context's resources. Later calls return that same object
 * and ignore their Context. Every setter writes into this one shared instance, so a change made
 * through one reference is seen by every other holder.
 */
package com.dalrira.parent.lock.appstore.data.model;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.dalrira.parent.lock.parent.devices.info.Device;

import lib.store.sdk.core.common.util.UserAgents;

public class DeviceParam {
    private static final String TAG = "Device";
    private String imei;// 国际移动设备身份识别码，IMEI MD5
    private String os;// 设备操作系统：如Android,IOS
    private String oaid;// 移动开放匿名标识（MSAID 6.0 及以上开放匿名标识）
    private String imsi;//国际移动用户识别码：Android专属
    private String android_id;//设备标识：Android专属
    private String mac_address;// 设备MAC
    private String sn;// 主板SN
    private String cpu_id;// CPU序列号
    private String emmcid;// emmc 序列号
    private String model;// 机型
    private String brand;//品牌
    private String solution;// 厂商
    private int device_type;// 设备类型，1：Top 2：平板 3：智能TV 4：PC 5:其他
    private String os_version;//操作系统版本号
    private int api_level;//终端API级别
    private String ua;// user-agent
    private int screen_width;// 设备屏幕宽度
    private int screen_height;// 屏幕高度
    private int screen_orientation;// 屏幕方向 1:竖屏 2：横屏
    private int dpi;// 屏幕密度
    private String dip;// 屏幕缩放比
    private int arch;
    private int ram;// 内存存储容量（MB）
    private int rom;// 手机内存存储容量MB
    private String os_channel;// 市场渠道
    private int is_internal;
    /**
     * Volatile is what makes the double-checked locking in getInstance work: a thread that reads a
     * non-null reference also sees the fully written fields of the constructed object.
     */
    private static volatile DeviceParam mInstance = null;
    /**
     * The Context is used only while this constructor runs and is not kept in a field. Values are
     * stored exactly as the helpers return them, with no null or format checks.
     */
    private DeviceParam(Context context){
        this.imei = Device.getDeviceIdHash(context);
        this.os = "android";
        this.oaid = Device.getOaid(context);
        this.imsi = Device.getSubscriberId(context);
        this.android_id = Device.getAndroidId(context);
        this.mac_address = Device.getMacAddressHash(context);
        this.sn = Device.getSerial();
        this.cpu_id = "";
        this.emmcid = Device.getCachedIdValue(context);
        this.model = Device.getModel();
        this.brand = Device.getBrand();
        this.solution = Device.getManufacturer();
        this.device_type = 1; // 默认Top

        this.os_version = Device.getOsRelease();
        // Read straight from the platform rather than through Device, so it is always the running
        // device's SDK integer, for example 30 on an API 30 device.
        this.api_level = Build.VERSION.SDK_INT;
        this.ua = UserAgents.getUserAgent();
        // All five screen reads share one try block. If any read throws, the fields after it keep
        // their defaults (0 for the ints, null for dip) and construction still finishes. The
        // singleton is then created with partial screen data, and nothing reads it again later.
        try{
            this.screen_width = context.getResources().getDisplayMetrics().widthPixels;
            this.screen_height = context.getResources().getDisplayMetrics().heightPixels;
            // Configuration.orientation yields ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE
            // (2), which fit this field's codes. It can also yield ORIENTATION_UNDEFINED (0).
            this.screen_orientation = context.getResources().getConfiguration().orientation;
            this.dpi = context.getResources().getDisplayMetrics().densityDpi;
            // The density float is stored as text, so a density of 2.75f becomes "2.75" and 2f
            // becomes "2.0".
            this.dip = String.valueOf(context.getResources().getDisplayMetrics().density);
        }catch (Throwable throwable){
            Log.e(TAG, "Device: ", throwable);
        }

        // arch, ram and rom are fixed constants, not measured. Every device reports 64, 2048 and
        // 2048 unless a setter changes them.
        this.arch = 64;
        this.ram = 2048;
        this.rom = 2048;
        this.os_channel = Device.getVendorChannel();
        // Fixed at 1 for every instance; only setIs_internal changes it.
        this.is_internal = 1;
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops a thread
     * that was waiting on the lock from building a second instance after the first thread
     * finished. Only the first caller's Context is ever used.
     */
    public static DeviceParam getInstance(Context context) {
        if (mInstance == null) {
            // 多线程安全问题
            synchronized (DeviceParam.class) {
                if (mInstance == null) {
                    mInstance = new DeviceParam(context);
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

    public String getMac_address() {
        return mac_address;
    }

    public String getModel() {
        return model;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOs() {
        return os;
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
     * Setters change the shared singleton in place, so the new value is visible to every caller of
     * getInstance from then on.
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

    public void setMac_address(String mac_address) {
        this.mac_address = mac_address;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOs(String os) {
        this.os = os;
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
     * Prints every field, identifier values included, as they are held.
     */
    @Override
    public String toString() {
        return "Device{" +
                "imei='" + imei +
                "'os='" + os + '\'' +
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
