/*
 * Builds the device descriptor for the request envelope from SDLASdk.mSdlaParams, and substitutes
 * unkown when the device id is null or empty. The private constructor makes getDevice the only way
 * to obtain one.
 */
package com.telrodor.sdk.wrapper.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.telrodor.sdk.wrapper.SDLASdk;

@Keep
public class DeviceBean {

    /**
     * 设备id
     */
    private String deviceId;



    private DeviceBean() {

    }

    public static DeviceBean getDevice() {
        DeviceBean bean = new DeviceBean();
        bean.deviceId = SDLASdk.mSdlaParams.getDeviceId();
        if (TextUtils.isEmpty(bean.deviceId)) {
            bean.deviceId = "unkown";
        }
        return bean;
    }
}
