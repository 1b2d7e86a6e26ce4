/*
 * Wraps any request body in a common envelope: user id, token, a per-request bid digest, a
 * timestamp in seconds, a version and a device descriptor. Each call to create reads the token and
 * uid from SDLASdk.mSdlaParams again. It hashes the token together with the current nanoTime into
 * bid and attaches DeviceBean.getDevice().
 */
package com.telrodor.sdk.wrapper.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.telrodor.sdk.wrapper.SDLASdk;

import lib.sdk.core.common.util.Md5Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * //公共请求参数
 * uid: uid,
 * token: token,
 * bid: token + 时间戳的md5,
 * t: 时间戳秒值，
 * v: 版本号，
 * device: 设备信息
 */
@Keep
public class CommonRequest<T> {

    private long uid;
    //32位短token
    private String token;
    private String bid;
    private long t;
    /**
     * Stays 1 unless setV changes it, because create never sets it.
     */
    private int v = 1;
    //设备信息
    private DeviceBean device;
    //通用请求体
    private T request;


    /**
     * A null token is concatenated as the text null, so a bid is still produced even though the
     * token field itself becomes unkown. A 16-byte MD5 digest yields 32 hex characters. An empty
     * string comes back only when MD5 is unavailable.
     */
    private static String getBid(final String token) {
        //本质还是 token加现在时间戳
        String bid = token + System.nanoTime();
        // reading this field initialises the util class
        Map<String, String> mapping = Md5Utils.MAPPING;
        //经过md5加密
        byte[] bytes = bid.getBytes();
        byte[] digest = null;
        if (bytes != null && bytes.length > 0) {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(bytes);
                digest = md5.digest();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        if (digest != null) {
            int length = digest.length;
            if (length > 0) {
                // hex encoding, two chars per byte
                char[] chars = new char[length << 1];
                int index = 0;
                for (int i = 0; i < length; i++) {
                    int next = index + 1;
                    char[] hexDigits = Md5Utils.HEX_DIGITS;
                    // Take the byte 0xA5, which is -91 and sign-extends to 0xFFFFFFA5. Shifting
                    // right by 4 and masking with 0xf gives 0xA, and masking the byte with 0xf
                    // gives 0x5. The pair therefore writes HEX_DIGITS[10] and then HEX_DIGITS[5].
                    chars[index] = hexDigits[digest[i] >>> 4 & 0xf];
                    index = next + 1;
                    chars[next] = hexDigits[digest[i] & 0xf];
                }
                return new String(chars);
            }
        }
        return "";
    }

    /**
     * token uid都是sdk调用方传递给SDK的，SDK本身不应该存token和uid
     */
    public static <K>  CommonRequest<K> create(K request) {
        CommonRequest<K> commonRequest = new CommonRequest<>();
        //时间戳
        commonRequest.setT(System.currentTimeMillis() / 1000);
        String token = SDLASdk.mSdlaParams.getToken();
        commonRequest.setToken(TextUtils.isEmpty(token) ? "unkown" : token);
        commonRequest.setBid(getBid(token));
        String uid = SDLASdk.mSdlaParams.getUid();
        // An empty or null uid becomes 0. A non-numeric uid makes Long.parseLong throw a
        // NumberFormatException out of create.
        commonRequest.setUid(TextUtils.isEmpty(uid) ? 0 : Long.parseLong(uid));
        commonRequest.setDevice(DeviceBean.getDevice());
        commonRequest.setRequest(request);
        return commonRequest;
    }


    public String getBid() {
        return bid;
    }

    public DeviceBean getDevice() {
        return device;
    }

    public T getRequest() {
        return request;
    }

    public long getT() {
        return t;
    }

    public String getToken() {
        return token;
    }

    public long getUid() {
        return uid;
    }

    public int getV() {
        return v;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    public void setRequest(T request) {
        this.request = request;
    }

    public void setT(long t) {
        this.t = t;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setV(int v) {
        this.v = v;
    }
}
