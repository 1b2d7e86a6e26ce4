/*
 * Collects device, network, telephony and app facts for reporting, and caches them in public
 * static fields so that each is computed at most a few times per process. Identifiers pass through
 * hashToHex before they are cached. Several values are also persisted through KeyValueStore or
 * dot-prefixed files in the cache directory, so a later process reads them back instead of
 * querying the system again. Many lookups first ask LocationUtils whether the needed permission is
 * present, and the telephony, Wi-Fi and package queries catch their own failures and return empty
 * strings, null or zero. The OAID is filled in asynchronously by initOaid, so getOaid and
 * getCachedOaid stay empty until a stored value or the SDK callback sets it.
 */
package com.dalrira.parent.lock.parent.devices.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebViewFactory;

import com.qihoo360.qos.DeviceIdCallback;
import com.qihoo360.qos.DeviceIdInfo;
import com.qihoo360.qos.IdFeature;
import com.qihoo360.qos.QosSdk;

import com.dalrira.parent.lock.parent.util.ReflectUtils;
import com.dalrira.parent.lock.parent.util.CursorUtils;
import com.dalrira.parent.lock.parent.util.KeyValueStore;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static-only holder. Every cache lives in a static field, so values are shared by all callers in
 * the process and stay until the process ends or a setter overwrites them.
 */
public final class Device {

    private static final String LOG_TAG = "Device";
    /**
     * -1 marks the value as not yet computed. getCpuBits replaces it with 64 or 32 on its first
     * call.
     */
    public static int cpuBits = -1;
    /**
     * In-memory copy filled by getCachedIdValue. While it is empty, the whole lookup chain runs
     * again.
     */
    public static String cachedId = "";
    /**
     * Zero means unread. getDensityDpi fills it from the display metrics.
     */
    public static int densityDpi;
    /**
     * Assigned by getDeviceIdHash only after a non-empty hash has been produced.
     */
    public static String deviceIdHash;

    public static String imeiHash;
    /**
     * Set before the single device-id lookup, so later calls skip the lookup even when it failed.
     */
    public static boolean deviceIdFetched;
    /**
     * Set before the metrics are read, so a failed read is not retried and both dimensions stay 0.
     */
    public static boolean screenInitialized;
    public static int screenHeight;
    /**
     * Filled from the store, from a preset config value, or from the async SDK callback in
     * initOaid.
     */
    public static String oaid = "";

    public static int screenWidth;

    /**
     * Cached WebView version name. While it is empty, the store and platform lookups run again.
     */
    public static String webViewVersion = "";

    /**
     * Writes the MAC only when the cache file does not exist yet, so the first stored value wins
     * and later values are dropped. The file name is a hash of a fixed label with a dot prefix,
     * inside the app cache directory, the same name that readCachedMacAddress uses. Write errors
     * are printed and then ignored.
     */
    public static void cacheMacAddress(Context context, String result) {
        String fileName = hashToHex("mac_address");
        if (TextUtils.isEmpty(result)) {
            return;
        }

        FileOutputStream fileOutputStream = null;
        try {
            File filesDirectory = context.getCacheDir();
            File targetFile = new File(filesDirectory, '.' + fileName);
            if (!targetFile.exists()) {
                fileOutputStream = new FileOutputStream(targetFile);
                fileOutputStream.write(result.getBytes());
                fileOutputStream.flush();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // The stream is still null when the file already existed, and that case is passed to
            // the close helper as well.
            CursorUtils.closeSafely(fileOutputStream);
        }
    }

    /**
     * Left-pads a short ANDROID_ID with zeros to 16 characters, so a 14-character id gets two
     * leading zeros. A null or empty id, and any id of 16 or more characters, is returned as read.
     */
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId) && androidId.length() < 16) {
            StringBuilder builder = new StringBuilder();
            int zeroCount = 16 - androidId.length();
            for (int i = 0; i < zeroCount; i++) {
                builder.append("0");
            }
            builder.append(androidId);
            androidId = builder.toString();
        }
        return androidId;
    }

    /**
     * Returns 0 when the package manager cannot find this app's own package.
     */
    public static int getAppVersionCode(Context context) {
        int versionCode = 0;
        PackageManager pkInfo = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pkInfo.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null) {
            versionCode = info.versionCode;
        }
        return versionCode;

    }

    /**
     * Returns an empty string when the package lookup fails.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        PackageManager pkInfo = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pkInfo.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null) {
            versionName = info.versionName;
        }
        return versionName;

    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getBuildIncremental() {
        return Build.VERSION.INCREMENTAL;
    }

    /**
     * Three-level lookup: first the static field, then KeyValueStore under the same key, then a
     * file read through readFileText. A value found in the file is copied into the store, so the
     * next process stops at the second step. Returns whatever cachedId ends up holding, which may
     * be empty or null when no source has text.
     */
    public static String getCachedIdValue(Context context) {
        String fileName = "";
        if (!TextUtils.isEmpty(cachedId)) {
            return cachedId;
        }

        cachedId = KeyValueStore.getString(context, fileName);
        if (!TextUtils.isEmpty(cachedId)) {
            return cachedId;
        }

        // Try to read from file
        String fileText = readFileText(fileName);
        if (!TextUtils.isEmpty(fileText)) {
            cachedId = fileText;
            KeyValueStore.putString(context, fileName, fileText);
        }

        return cachedId;
    }

    public static String getCachedOaid() {
        return oaid;
    }

    /**
     * Computed once from /proc/cpuinfo through isCpu64Bit. A read failure counts as 32-bit and is
     * cached that way.
     */
    public static int getCpuBits() {
        if (cpuBits < 0) {
            if (isCpu64Bit()) {
                cpuBits = 64;
            } else {
                cpuBits = 32;
            }
        }
        return cpuBits;
    }

    /**
     * Cached after the first non-zero read. If the density reads as zero, it is read again on the
     * next call.
     */
    public static int getDensityDpi(Context context) {
        if (densityDpi == 0) {
            densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        }

        return densityDpi;
    }

    /**
     * Returns the cached hash when one exists. Without the phone-state permission it returns empty
     * and leaves deviceIdFetched unset, so a call made after the permission is granted can still
     * try. The first permitted call flips deviceIdFetched and makes the only lookup attempt. If
     * that attempt yields nothing, every later call returns empty.
     */
    public static String getDeviceIdHash(Context context) {
        // This local shadows the static field, which is therefore always written as
        // Device.deviceIdHash.
        String deviceIdHash = "";
        if (!TextUtils.isEmpty(Device.deviceIdHash)) {
            return Device.deviceIdHash;
        }

        if (!LocationUtils.canReadPhoneState(context)) {
            return deviceIdHash;
        }

        // The device id is only looked up once
        if (deviceIdFetched) {
            return deviceIdHash;
        } else {
            deviceIdFetched = true;
        }

        try {
            String buffer = "";
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Called through reflection. Any exception from the lookup or the invocation is
            // swallowed and leaves the hash empty.
            Method method = TelephonyManager.class.getMethod("getDeviceId");
            buffer = (String) method.invoke(telephonyManager);
            if (!TextUtils.isEmpty(buffer)) {
                deviceIdHash = hashToHex(buffer);
            }

        } catch (Throwable e) {
            // pass
        }
        if (!TextUtils.isEmpty(deviceIdHash)) {
            Device.deviceIdHash = deviceIdHash;
        }
        return deviceIdHash;
    }

    /**
     * Reads the IMEI for a zero-based slot through reflection on getImei(int). On any exception
     * the stack trace is printed and the empty default is returned. No permission check happens
     * here; getImeiHash performs one before calling.
     */
    public static String getImei(Context context, int sloId) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "";
        try {
            Method meid = TelephonyManager.class.getDeclaredMethod("getImei", int.class);
            imei = (String) meid.invoke(telephony, sloId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * Tries sources in order until isValidId accepts one: getImei on slots 0 and 1, getDeviceId on
     * slots 0 and 1, then the no-argument getDeviceId. Any throwable ends the chain, and the
     * method returns the last value assigned, which may be null or all zeros.
     */
    public static String getImeiWithFallback(Context context) {
        String imei = null;
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (mTelephonyMgr != null) {
                imei = invokeTelephonyMethod(mTelephonyMgr, "getImei", 0);
                if (!isValidId(imei)) {
                    imei = invokeTelephonyMethod(mTelephonyMgr, "getImei", 1);
                }
                if (!isValidId(imei)) {
                    imei = invokeTelephonyMethod(mTelephonyMgr, "getDeviceId", 0);
                }
                if (!isValidId(imei)) {
                    imei = invokeTelephonyMethod(mTelephonyMgr, "getDeviceId", 1);
                }

                if (!isValidId(imei)) {
                    imei = mTelephonyMgr.getDeviceId();

                }
            }
        } catch (Throwable localThrowable1) {
        }
        return imei;
    }

    /**
     * Hashes the IMEI from getImei slot 1, which is the second slot in its zero-based numbering.
     * When that IMEI is null or empty, hashToHex yields an empty string, so nothing useful is
     * cached and the next call tries again.
     */
    public static String getImeiHash(Context context) {
        if (!TextUtils.isEmpty(imeiHash)) {
            return imeiHash;
        }
        if (!LocationUtils.canReadPhoneState(context)) {
            return "";
        }
        try {
            String imei = getImei(context, 1);
            imeiHash = hashToHex(imei);
            return imeiHash;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns null without the network-state permission, when no network is active, or when the
     * service call throws.
     */
    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        if (!LocationUtils.canAccessNetworkState(context)) {
            return null;
        }

        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = connectivity.getActiveNetworkInfo();

            return info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Synchronized so that two callers of this method do not both look up the address and write
     * the file at the same time. The order is: the cache file first, then a live lookup, whose
     * non-empty result is written for next time. A null context returns null.
     */
    public static synchronized String getMacAddress(Context context) {
        String macAddress = null;
        if (context == null) {
            return macAddress;
        }

        macAddress = readCachedMacAddress(context);
        // This value is non-null whenever the cache file existed and could be read.
        if (macAddress != null) {
            return macAddress;
        }

        macAddress = getMacAddressAny(context);
        if (!TextUtils.isEmpty(macAddress)) {
            cacheMacAddress(context, macAddress);
        }
        return macAddress;
    }

    /**
     * Prefers the address from the Wi-Fi service and falls back to the wlan0 interface. Returns
     * null when both report an empty string.
     */
    public static String getMacAddressAny(Context context) {
        String wifiStr = getWifiMacAddress(context);
        if (!"".equals(wifiStr)) {
            return wifiStr;
        }
        String wanStr = getWlanMacAddress(context);
        if (!"".equals(wanStr)) {
            return wanStr;
        }
        return null;
    }

    /**
     * Normalizes the address before hashing so that case and separators do not change the hash:
     * colons are removed and letters upper-cased, so aa:bb:cc:00:11:22 becomes AABBCC001122. A
     * missing address gives null.
     */
    public static String getMacAddressHash(Context context) {
        String macAddress = getMacAddress(context);
        if (TextUtils.isEmpty(macAddress)) {
            return null;
        }

        String MAC = macAddress.replaceAll(":", "").toUpperCase();

        return hashToHex(MAC).toLowerCase();
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * The mobile country code is the first three characters of the SIM operator string, for
     * example 310 from 310260. Returns null when the operator is missing or shorter than three
     * characters.
     */
    public static String getMcc(Context context) {
        String mcc = null;
        String simOperator = getSimOperator(context);
        if (simOperator != null && simOperator.length() >= 3) {
            mcc = simOperator.substring(0, 3);
        }
        return mcc;
    }

    /**
     * Reads the MEID through reflection on getMeid(int). Returns empty when the manager is absent,
     * when the call returns a null or non-string value, or when anything throws.
     */
    public static String getMeid(Context context, int slot) {
        String deviceMeid = "";

        try {
            String deviceTemp = "";
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            if (telephonyManager != null) {
                // The slot is 1-based here; out-of-range values fall back to the first slot
                int dualSimSlot =slot - 1;
                if  (dualSimSlot < 0 || dualSimSlot > 1)
                    dualSimSlot = 0;

                if (dualSimSlot >= 0 && dualSimSlot < 2) {
                    Object deviceNo = ReflectUtils.invokeMethod(
                            telephonyManager, "getMeid",
                            new Class[]{int.class},
                            new Object[]{dualSimSlot});

                    if (deviceNo instanceof String) {
                        deviceTemp = (String) deviceNo;
                    } else {
                        Log.w(LOG_TAG, "getDeviceMEID: getMeid return null! slotId ="
                                + dualSimSlot);
                    }
                }
            } else {
                Log.w(LOG_TAG, "getDeviceMEID: the TelephonyManager is null");
            }

            deviceMeid = deviceTemp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceMeid;
    }

    /**
     * Uses slot 1, which is the first slot in getMeid's one-based numbering. The hash is cached
     * only when an MEID was found. Otherwise empty is returned and the lookup repeats on the next
     * call.
     */
    public static String getMeidHash(Context context) {
        if (!TextUtils.isEmpty(meidHash)) {
            return meidHash;
        }
        if (!LocationUtils.canReadPhoneState(context)) {
            return "";
        }
        String meidValue = null;
        try {
            meidValue = getMeid(context, 1);

            if (!TextUtils.isEmpty(meidValue)) {
                meidHash = hashToHex(meidValue);
                return meidHash;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Hash caches for getMeidHash and getUniqueIdHash. A null or empty value makes the matching
     * getter compute again.
     */
    public static String meidHash;
    public static String uniqueIdHash;

    /**
     * Maps the active connection to a NetworkType. It gives UNKNOWN without permission, NO when
     * nothing is active or available, and WIFI for Wi-Fi. A mobile connection gets a generation by
     * subtype, and any other transport gets UNKNOWN. For example, a mobile connection with subtype
     * HSPAP (15) yields NETWORK_3G, and LTE (13) yields NETWORK_4G.
     */
    public static NetworkType resolveNetworkType(Context context) {
        if (!LocationUtils.canAccessNetworkState(context)) {
            return NetworkType.NETWORK_UNKNOWN;
        }
        NetworkType networkType = NetworkType.NETWORK_NO;
        NetworkInfo info = Device.getActiveNetworkInfo2(context);
        if ((info == null) || (!info.isAvailable())) {
            return networkType;
        }

        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            networkType = NetworkType.NETWORK_WIFI;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS: // 1
                case TelephonyManager.NETWORK_TYPE_EDGE: // 2
                case TelephonyManager.NETWORK_TYPE_CDMA: // 4
                case TelephonyManager.NETWORK_TYPE_1xRTT: // 7
                case TelephonyManager.NETWORK_TYPE_IDEN: // 11 iDen是一种专用移动通信系统
                case TelephonyManager.NETWORK_TYPE_GSM: // 16
                    networkType = NetworkType.NETWORK_2G;
                    break;

                case TelephonyManager.NETWORK_TYPE_UMTS: // 3
                case TelephonyManager.NETWORK_TYPE_HSDPA: // 8
                case TelephonyManager.NETWORK_TYPE_HSUPA: // 9
                case TelephonyManager.NETWORK_TYPE_HSPA: // 10
                case TelephonyManager.NETWORK_TYPE_EVDO_0: // 5
                case TelephonyManager.NETWORK_TYPE_EVDO_A: // 6
                case TelephonyManager.NETWORK_TYPE_EHRPD: // 14
                case TelephonyManager.NETWORK_TYPE_EVDO_B: // 12
                case TelephonyManager.NETWORK_TYPE_HSPAP: // 15
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:// 17
                    networkType = NetworkType.NETWORK_3G;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE: // 13
                case TelephonyManager.NETWORK_TYPE_IWLAN:// 18
                    networkType = NetworkType.NETWORK_4G;
                    break;

                // Subtypes not listed above fall back to the reported subtype name, and a TD-SCDMA
                // name still counts as 3G.
                default:
                    String subtypeName = info.getSubtypeName();
                    if ("TD-SCDMA".equalsIgnoreCase(subtypeName) ||
                            "".equalsIgnoreCase(subtypeName) ||
                            "".equalsIgnoreCase(subtypeName)) {
                        networkType = NetworkType.NETWORK_3G;
                    } else {
                        networkType = NetworkType.NETWORK_UNKNOWN;
                    }
                    break;
            }
        } else {
            networkType = NetworkType.NETWORK_UNKNOWN;
        }
        return networkType;
    }

    /**
     * Returns the enum's reporting name, for example wifi or unknown.
     */
    public static String getNetworkType(Context context) {
        return resolveNetworkType(context).getName();
    }

    /**
     * Reads the stored OAID under reaper_oaid only while the in-memory value is empty. It never
     * starts the SDK lookup; only initOaid does that.
     */
    public static String getOaid(Context context) {
        if (TextUtils.isEmpty(oaid)) {
            oaid = KeyValueStore.getString(context, "reaper_oaid");
        }

        return oaid;
    }

    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Reads ro.build.version.release through getSystemProperty rather than Build, so it returns
     * the supplied default when the reflective call fails.
     */
    public static String getOsVersion() {
        return getSystemProperty("ro.build.version.release", "");
    }

    /**
     * Returns null when the package is not installed. The flag is passed straight to
     * PackageManager.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName, int flag) {
        PackageInfo pinfo = null;
        PackageManager pm = context.getPackageManager();
        try {
            pinfo = pm.getPackageInfo(packageName, flag);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pinfo;
    }

    public static String getVendorChannel() {
        return getSystemProperty("ro.vendor.channel.number", "");
    }

    /**
     * Both size getters go through initScreenSize, which reads the display metrics only once per
     * process.
     */
    public static int getScreenHeightValue(Context context) {
        initScreenSize(context);
        return  screenHeight;
    }
    public static int getScreenWidthValue(Context context) {
        initScreenSize(context);
        return screenWidth;
    }

    /**
     * Formats the size as width*height, for example 1080*2340.
     */
    public static String getScreenResolution(Context context) {
        return getScreenWidthValue(context)+"*"+getScreenHeightValue(context);
    }

    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getSerial() {
        return Build.SERIAL;
    }

    /**
     * No permission check and no exception handling here. A missing service gives an empty string.
     */
    public static String getSimOperator(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            return telephonyManager.getSimOperator();
        }
        return "";

    }

    /**
     * Returns empty without the phone-state permission, when the service is unavailable, or when
     * the call throws. Otherwise it returns whatever the manager reports.
     */
    public static String getSubscriberId(Context context) {

        if (!LocationUtils.canReadPhoneState(context)) {
            return "";
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (telephonyManager != null) {
                return telephonyManager.getSubscriberId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reaches the hidden SystemProperties.get(key, default) by reflection. Because that method is
     * static, the receiver passed to invoke is ignored. Any reflective failure returns
     * defaultValue.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", String.class, String.class);
            value = (String) method.invoke(clz, key, defaultValue);
        } catch (Exception e) {
            value = defaultValue;
        }

        return value;
    }

    /**
     * Only the exact text true counts as true. With defaultValue true and the property unset, the
     * default string true comes back and yields true. Values such as 1 or yes give false.
     */
    public static boolean getSystemPropertyBoolean(String key, boolean defaultValue) {
        String value = getSystemProperty(key, String.valueOf(defaultValue));
        return TextUtils.equals(value, "true");
    }

    /**
     * Requires the Wi-Fi state permission and gets WifiManager from the application context.
     * Returns empty when the manager or the connection info is missing, or when anything throws.
     */
    public static String getWifiMacAddress(Context context) {
        if (!LocationUtils.canAccessWifiState(context)) {
            return "";
        }

        try {
            WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiMan != null) {
                WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                if (wifiInfo != null) {
                    return wifiInfo.getMacAddress();
                }
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Scans the network interfaces for one named wlan0, ignoring case, and builds a text address
     * from the first such interface that has a non-empty hardware address. Returns empty without
     * permission, when ConfigManager disables MAC collection, when no matching interface exists,
     * or on any exception.
     */
    public static String getWlanMacAddress(Context context) {

        String macSerial = "";

        if (!LocationUtils.canAccessNetworkInterfaces(context)) {
            return "";
        }

        if (!ConfigManager.isMacCollectionEnabled()) {
            return macSerial;
        }

        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null || macBytes.length <= 0) {
                    continue;
                }

                StringBuilder buf = new StringBuilder();
                for (byte b : macBytes) {
                    buf.append(String.format("", b));
                }
                macSerial = buf.deleteCharAt(buf.length() - 1).toString();

                return macSerial;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return macSerial;
    }

    /**
     * The order matters. When ConfigManager disables the SDK, only a preset OAID may be applied.
     * Otherwise a stored OAID ends the work. Below API 29 (Android 10) the SDK is disabled and
     * nothing is fetched. Only after all of these checks is a background lookup started.
     */
    public static void initOaid(final Context context) {
        Log.i(LOG_TAG, "start init OAID");
        if (!ConfigManager.isOaidSdkEnabled()) {
            String configOaid = ConfigManager.getPresetOaid();
            if (!TextUtils.isEmpty(configOaid)) {
                Device.oaid = configOaid;
            }
            return;
        }

        String oaidFromSP = KeyValueStore.getString(context, "reaper_oaid");
        Device.oaid = oaidFromSP;
        if (!TextUtils.isEmpty(oaidFromSP)) {
            return;
        }

        if (Build.VERSION.SDK_INT < 29) {
            Log.i(LOG_TAG, "Android version is less than 10, disable msa sdk");

            try {
                QosSdk.disableMsaSdk();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return;
        }

        // The stored value is checked again on the worker thread, since another caller may have
        // saved an OAID after the check above.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {

                if (TextUtils.isEmpty(getCachedOaid())) {
                    oaid = KeyValueStore.getString(context, "reaper_oaid");
                    Log.i(LOG_TAG, "initOAID. SharedPreferences OAID: " + getCachedOaid());

                    if (TextUtils.isEmpty(getCachedOaid())) {
                        final Context _context = context;
                        try {
                            QosSdk.enableLog(false);
                            Set<IdFeature> idFeatures = EnumSet.of(IdFeature.OAID);
                            // The callback runs later. On a non-empty OAID it sets the static
                            // field and persists the OAID, VAID, AAID, UDID and the support flag
                            // together. Later initOaid or getOaid calls then find reaper_oaid in
                            // the store and skip the SDK.
                            QosSdk.getDeviceIdsAsync(_context,
                                    idFeatures,
                                    new DeviceIdCallback() {
                                        @Override
                                        public void onValue(DeviceIdInfo deviceIdInfo) {
                                            Log.i(LOG_TAG, "initOAID onValue. deviceIdInfo: " + deviceIdInfo);
                                            if (deviceIdInfo != null) {
                                                String _oaid = deviceIdInfo.getOAID();
                                                Log.i(LOG_TAG, "initOAID onValue. oaid: " + _oaid);
                                                if (!TextUtils.isEmpty(_oaid)) {
                                                    setOaid(_oaid);

                                                    Map<String, String> paramsMap = new HashMap<String, String>();
                                                    paramsMap.put("reaper_support_msa", String.valueOf(deviceIdInfo.isSupported()));

                                                    paramsMap.put("reaper_oaid", getCachedOaid());
                                                    paramsMap.put("reaper_vaid", deviceIdInfo.getVAID());
                                                    paramsMap.put("reaper_aaid", deviceIdInfo.getAAID());
                                                    paramsMap.put("reaper_udid", deviceIdInfo.getUDID());

                                                    KeyValueStore.putAll(_context, paramsMap);
                                                }
                                            }
                                        }
                                    });
                        } catch (Throwable e) {
                            Log.e(LOG_TAG, "init OAID error. exception: " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }

            }
        });
    }

    /**
     * Reads the default display size once. The flag is set before the read, so if the read throws,
     * the error is logged, both sizes stay 0, and no retry happens.
     */
    public static void initScreenSize(Context context) {
        if (!screenInitialized) {
            screenInitialized = true;
            try {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                screenHeight = dm.heightPixels;
                screenWidth = dm.widthPixels;
                Log.i(LOG_TAG, "initScreenHeightWidth. mScreenHeight: " + screenHeight + ", mScreenWidth: " + screenWidth);

            } catch (Exception ex) {
                Log.e(LOG_TAG, "initScreenHeightWidth Exception:" + ex);
            }

        }
    }

    /**
     * Treats the CPU as 64-bit only when the Processor field of /proc/cpuinfo contains aarch64. A
     * missing field or a read error gives false.
     */
    public static boolean isCpu64Bit() {
        String mProcessor = null;
        try {
            mProcessor = readCpuInfoField("Processor");

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (mProcessor != null) {
            Log.d(LOG_TAG, "isCPU64 mProcessor = " + mProcessor);
            if (mProcessor.contains("aarch64")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Looks up a public TelephonyManager method by name that takes one int, invokes it with
     * slotID, and returns the result's toString. A null manager, a missing method, a permission
     * failure or a null result all give null.
     */
    public static String invokeTelephonyMethod(TelephonyManager telephonyManager, String predictedMethodName, int slotID) {
        String result = null;
        if (telephonyManager != null) {
            try {
                Class<?> telephonyClass = Class.forName("android.telephony.TelephonyManager");
                Class<?>[] parameter = new Class[1];
                parameter[0] = int.class;
                Method method = telephonyClass.getMethod(predictedMethodName, parameter);
                method.setAccessible(true);
                Object[] obParameter = new Object[1];
                obParameter[0] = slotID;
                Object ob_phone = method.invoke(telephonyManager, obParameter);
                if (ob_phone != null) {
                    result = ob_phone.toString();
                }
            } catch (Throwable localThrowable) {
                // pass
            }
        }
        return result;
    }

    /**
     * 是否已经漫游
     */
    public static int isRoaming(Context context) {
        // Returns 1 or 0 rather than a boolean. Missing network-state permission and having no
        // active network both count as not roaming.
        if (!LocationUtils.canAccessNetworkState(context)) {
            return 0;
        }

        NetworkInfo networkInfo = getActiveNetworkInfo2(context);
        if ((networkInfo != null) && (networkInfo.isRoaming())) {
            return 1;
        }
        return 0;
    }

    /**
     * Accepts an id that is non-empty and not made only of zeros, so 000000 is rejected while
     * 350001 passes.
     */
    public static boolean isValidId(String paramStr) {
        boolean bool = false;
        if ((!TextUtils.isEmpty(paramStr)) && (!paramStr.matches("[0]+"))) {
            bool = true;
        }
        return bool;
    }

    /**
     * Each constant carries a reporting name and a numeric code. WIFI uses code 1, UNKNOWN 0 and
     * NO -1, while each mobile generation uses its own number.
     */
    public static enum NetworkType {
        NETWORK_WIFI("wifi", 1),
        NETWORK_5G("", 5),
        NETWORK_4G("", 4),
        NETWORK_3G("", 3),
        NETWORK_2G("", 2),
        NETWORK_UNKNOWN("unknown", 0),
        NETWORK_NO("", -1);

        private String name;
        private int type;

        private NetworkType(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Digests the input's bytes in the platform default charset and hex-encodes them as two
     * lowercase characters per byte, adding a leading zero below 0x10, so byte 0x0a becomes 0a and
     * 0xff becomes ff. Null or empty input, or an unavailable algorithm, returns an empty string.
     */
    public static String hashToHex(String input) {
        try {
            if (!TextUtils.isEmpty(input)) {
                MessageDigest md = MessageDigest.getInstance("");
                md.update(input.getBytes());
                byte[] bytes = md.digest();
                StringBuffer sb = new StringBuffer(64);
                for (int i = 0; i < bytes.length; i++) {
                    // Masking turns a signed byte such as -1 into 255 before it is formatted.
                    int b = bytes[i] & 0xFF;
                    if (b < 0x10) sb.append('0');
                    sb.append(Integer.toHexString(b));
                }
                return sb.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Uses the same dot-prefixed hashed name as cacheMacAddress. Returns null when the file does
     * not exist or reading throws. Otherwise it converts the 17-byte buffer filled by a single
     * read into a string.
     */
    public static String readCachedMacAddress(Context context) {

        String fileName = hashToHex("mac_address");
        String result = null;
        FileInputStream fileInputStream = null;
        try {
            File filesDirectory = context.getCacheDir();
            File targetFile = new File(filesDirectory, '.' + fileName);
            if (targetFile.exists()) {
                // A MAC address in text form is 17 characters long
                byte[] data = new byte[17];
                fileInputStream = new FileInputStream(targetFile);
                fileInputStream.read(data);
                result = new String(data);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            CursorUtils.closeSafely(fileInputStream);
        }
        return result;
    }

    /**
     * Scans /proc/cpuinfo line by line. The first line that fully matches the pattern built from
     * the field name returns its first capture group, and null means no line matched. The reader
     * is closed in finally, even on an early return. A failure to open or read the file propagates
     * as IOException.
     */
    public static String readCpuInfoField(String paramString) throws IOException {
        String result = null;
        BufferedReader localBufferedReader = new BufferedReader(new FileReader("/proc/cpuinfo"));
        Pattern localPattern = Pattern.compile(paramString + "");
        try {
            while (true) {
                String str = localBufferedReader.readLine();
                if (str == null) {
                    break;
                }
                Matcher localMatcher = localPattern.matcher(str);
                if (localMatcher.matches()) {
                    result = localMatcher.group(1);
                    return result;
                }
            }
        } finally {
            localBufferedReader.close();
        }
        return result;
    }

    /**
     * Reads a whole file, given by path, in 1024-byte chunks, decodes it as UTF-8 and trims
     * surrounding whitespace. Returns null for an empty path, a missing file or any error.
     */
    public static String readFileText(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            return null;
        }
        FileInputStream fileInputStream = null;

        try {

            File file = new File(paramString);
            if (!(file.exists())) {
                return null;
            }
            fileInputStream = new FileInputStream(file);

            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int i;
            while ((i = fileInputStream.read(buf)) != -1) {
                arrayOutputStream.write(buf, 0, i);
            }

            return arrayOutputStream.toString("UTF-8").trim();
        } catch (Throwable e) {
            // pass
        } finally {
            CursorUtils.closeQuietly(fileInputStream);
        }

        return null;
    }

    /**
     * Returns the value just stored.
     */
    public static String setOaid(String _oaid) {
        oaid = _oaid;
        return oaid;
    }

    /**
     * Hashes the concatenation of the best IMEI from getImeiWithFallback, the build serial and the
     * padded ANDROID_ID. Java concatenation turns a null part into the text null, so a null IMEI
     * with serial ABC contributes nullABC before the id. Without the phone-state permission it
     * returns empty.
     */
    public static String getUniqueIdHash(Context context) {
        if (!TextUtils.isEmpty(uniqueIdHash)) {
            return uniqueIdHash;
        }

        if (!LocationUtils.canReadPhoneState(context)) {
            return "";
        }

        try {
            String devId = getImeiWithFallback(context);
            String serialId = getSerial();
            String androidId = getAndroidId(context);

            uniqueIdHash = hashToHex(devId + serialId + androidId);
            return uniqueIdHash;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Three-level lookup like getCachedIdValue: the static field, then KeyValueStore, then the
     * WebView package loaded by WebViewFactory, whose version name is persisted. Returns empty
     * when no version is available or the platform call throws.
     */
    public static String getWebViewVersion(Context context) {
        if (!TextUtils.isEmpty(webViewVersion)) {
            return webViewVersion;
        }

        webViewVersion = KeyValueStore.getString(context, "");
        if (!TextUtils.isEmpty(webViewVersion)) {
            return webViewVersion;
        }

        try {
            PackageInfo pi = WebViewFactory.getLoadedPackageInfo();
            if (pi != null) {
                webViewVersion = pi.versionName;
                KeyValueStore.putString(context, "", webViewVersion);
                return webViewVersion;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }
}
