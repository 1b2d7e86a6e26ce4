/*
 * Gathers device and app identity values once, through the Device helpers and the Context, into
 * one shared bean that other code reads through getters. getInstance builds the bean lazily on its
 * first call and returns that same object afterwards, so the Context of the first call decides
 * every value the constructor fills in. Fields the constructor leaves out, such as uuid, city, ch,
 * sdkVer, putCh and the ext fields, stay null until a setter assigns them, and update refreshes
 * only netType after construction.
 */
package com.dalrira.android.stat.sdk.parameter;

import android.content.Context;

import com.dalrira.parent.lock.parent.devices.info.Device;

import java.io.Serializable;

/**
 * 设备及应用信息
 */
public class DeviceBean implements Serializable {

    /**
     * 机型
     */
    private String model;

    /**
     * 厂商
     */
    private String solution;

    /**
     * 品牌
     */
    private String brand;

    /**
     * 运营商id
     */
    private String mcc;

    /**
     * os版本
     */
    private String osVer;

    /**
     * os类型
     */
    private int osType;

    /**
     * Not set by the constructor; stays null unless setUuid is called.
     */
    private String uuid;

    /**
     * MAC地址
     */
    private String mac;

    /**
     * 设备标识
     */
    private String m1;

    /**
     * 唯一标识
     */
    private String m2;

    /**
     * oaid
     */
    private String oaid;

    /**
     * 当前网络状态
     */
    private String netType;

    /**
     * 城市
     */
    private String city;

    /**
     * app的包名
     */
    private String appPkg;

    /**
     * app的版本
     */
    private int appVer;

    /**
     * app的渠道号
     */
    private String ch;

    /**
     * sdk版本号
     */
    private String sdkVer;

    /**
     * sdk渠道号
     */
    private String putCh;


    /**
     * 预留
     */
    private String ext1;

    /**
     * 预留
     */
    private String ext2;

    /**
     * 预留
     */
    private String ext3;

    /**
     * 预留
     */
    private String ext4;

    /**
     * Volatile so that a thread reading the field outside the lock in getInstance sees a fully
     * built object, which the double-checked locking there relies on.
     */
    public static volatile DeviceBean instance;

    /**
     * Each value is read once here, so later changes on the device are not seen by this bean,
     * except netType through update.
     */
    public DeviceBean(Context context) {
        mac = Device.getMacAddressHash(context);
        m1 = Device.getDeviceIdHash(context);
        m2 = Device.getUniqueIdHash(context);
        model = Device.getModel();
        brand = Device.getBrand();
        solution = Device.getManufacturer();
        appPkg = context.getPackageName();
        mcc = Device.getMcc(context);
        osVer = Device.getOsRelease();
        // The OS type is fixed at 0 here; setOsType is the only way to change it afterwards.
        osType = 0;
        appVer = Device.getAppVersionCode(context);
        oaid = Device.getOaid(context);
        netType = Device.getNetworkTypeName(context);
    }

    /**
     * DeviceBean是单例
     *
     * @param context Context
     * @return DeviceBean
     */
    public static DeviceBean getInstance(Context context) {
        // The first check lets every call after the bean exists skip the lock.
        if (null == instance) {
            synchronized (DeviceBean.class) {
                // The second check, under the lock, stops two threads that both saw null from each
                // building a bean; the later one returns the first one's object. A Context passed
                // once the bean exists is ignored.
                if (null == instance) {
                    instance = new DeviceBean(context);
                }
            }
        }
        return instance;
    }

    public String getModel() {
        return model;
    }

    public String getSolution() {
        return solution;
    }

    public String getBrand() {
        return brand;
    }

    public String getMcc() {
        return mcc;
    }

    public String getOsVer() {
        return osVer;
    }

    public int getOsType() {
        return osType;
    }

    public String getUuid() {
        return uuid;
    }

    public String getMac() {
        return mac;
    }

    public String getM1() {
        return m1;
    }

    public String getM2() {
        return m2;
    }

    public String getOaid() {
        return oaid;
    }

    public String getNetType() {
        return netType;
    }

    public String getCity() {
        return city;
    }

    public String getAppPkg() {
        return appPkg;
    }

    public int getAppVer() {
        return appVer;
    }

    public String getCh() {
        return ch;
    }

    public String getSdkVer() {
        return sdkVer;
    }

    public String getPutCh() {
        return putCh;
    }

    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public void setAppPkg(String appPkg) {
        this.appPkg = appPkg;
    }

    public void setAppVer(int appVer) {
        this.appVer = appVer;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setM1(String m1) {
        this.m1 = m1;
    }

    public void setM2(String m2) {
        this.m2 = m2;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }

    public void setPutCh(String putCh) {
        this.putCh = putCh;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    /**
     * Re-reads only the network type; every other field keeps its value from construction, so
     * callers must invoke this themselves to keep netType current.
     */
    public void update(Context context) {
        netType = Device.getNetworkTypeName(context);
    }
}
