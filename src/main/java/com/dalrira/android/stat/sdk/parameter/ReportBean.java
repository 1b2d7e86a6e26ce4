/*
 * Builds, once through getInstance, a shared map of common report parameters that pairs fixed key
 * names with values from DeviceBean, Device and AppConfig. The update methods and addParameter
 * overwrite entries in that same map, and getCommonParameter hands out the map itself.
 */
package com.dalrira.android.stat.sdk.parameter;

import android.content.Context;
import android.text.TextUtils;

import com.dalrira.parent.lock.parent.devices.info.Device;

import app.account.config.AppConfig;

import java.io.Serializable;
import java.util.HashMap;

public class ReportBean implements Serializable {

    /**
     * Adding an existing key replaces its value; the capacity of 32 leaves room for the 15 keys
     * the constructor sets.
     */
    private final HashMap<String, String> mHashMap = new HashMap<>(32);

    public static ReportBean instance;
    public ReportBean(Context context) {
        DeviceBean deviceBean = DeviceBean.getInstance(context);

        addParameter("m_mac", deviceBean.getMac());
        addParameter("m_m1", deviceBean.getM1());
        addParameter("m_m2", deviceBean.getM2());
        addParameter("m_oaid", deviceBean.getOaid());
        addParameter("m_brand", deviceBean.getBrand());
        addParameter("m_solution", deviceBean.getSolution());
        addParameter("m_model", deviceBean.getModel());
        addParameter("m_vcode", String.valueOf(deviceBean.getAppVer()));
        addParameter("m_vname", Device.getAppVersionName(context));
        addParameter("m_osid", Device.getSdkVersion());
        addParameter("m_sys_verion", Device.getBuildIncremental());

        long pid = AppConfig.getParentId();
        long cid = AppConfig.getChildId();
        String ci1 = AppConfig.getChildInfo1();
        String ci2 = AppConfig.getChildInfo2();

        // Ids are stored as decimal text, so an id of 0 becomes "0" and, not being empty, is kept
        // as is.
        addParameter("m_p_id", "" + pid);
        addParameter("m_c_id", "" + cid);
        addParameter("m_c_i1", ci1);
        addParameter("m_c_i2", ci2);
    }

    public static ReportBean getInstance(Context context) {
        if (null == instance) {
            synchronized (ReportBean.class) {
                if (null == instance) {
                    instance = new ReportBean(context);
                }
            }
        }
        return instance;
    }

    /**
     * action上传参数
     * @param key 参数名
     * @param value 参数内容
     */
    public final void addParameter(String key, String value) {
        // TextUtils.isEmpty is true for null and for a zero-length string, so both are stored as
        // "" and the map holds no null values.
        if(TextUtils.isEmpty(value)) {
            value = "";
        }
        mHashMap.put(key, value);
    }

    public void updateParentId(long pid) {
        addParameter("m_p_id", "" + pid);
    }

    public void updateChildId(long cid) {
        addParameter("m_c_id", "" + cid);
    }

    public void updateChildInfo(String ci1, String ci2) {
        addParameter("m_c_i1", ci1);
        addParameter("m_c_i2", ci2);
    }

    /**
     * 获取事件的公共上传参数
     * @return HashMap<String, String>
     */
    public HashMap<String, String> getCommonParameter() {
        // Returns the live map, not a copy, so entries a caller adds or changes appear in every
        // later use.
        return mHashMap;
    }

    @Override
    public String toString() {
        return "ReportBean{" +
                "mHashMap=" + mHashMap +
                '}';
    }
}
