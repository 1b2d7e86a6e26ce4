/*
 * Builds the JSON body for an app detail request about one ad package in one ad space. creat takes
 * the shared Media and Device for the Context, reads the current network type through NetworkUtil,
 * and serializes all five values with Gson. The network type is read at each call, so a request
 * built after a connection change carries the new value.
 */
package com.dalrira.striker.sdk.striker.data.model.appDetail;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrira.striker.core.network.util.NetworkUtil;
import com.dalrira.striker.sdk.striker.data.model.Device;
import com.dalrira.striker.sdk.striker.data.model.Media;
import com.dalrira.striker.sdk.striker.data.model.adApp.AdPkg;
import com.dalrira.striker.sdk.striker.data.model.adApp.Space;

public class AppDetailRequest {

    private Media media;
    private Device device;
    private AdPkg ad_pkg;
    private int net_type;

    /**
     * Its JSON key is the field name adspace, not the type name Space.
     */
    private Space adspace;

    public AppDetailRequest(Media media, Device device, AdPkg ad_pkg, int net_type, Space adspace) {
        this.media = media;
        this.device = device;
        this.ad_pkg = ad_pkg;
        this.net_type = net_type;
        this.adspace = adspace;
    }

    public static String creat(Context context, AdPkg ad_pkg, Space adspace) {
        Device device = Device.getInstance(context);
        Media media = Media.getInstance(context);
        // Stored as a plain int; its codes are whatever NetworkUtil.getNetworkType returns.
        int net_type = NetworkUtil.getNetworkType(context);
        AppDetailRequest appDetailRequest = new AppDetailRequest(media, device, ad_pkg, net_type, adspace);
        return new Gson().toJson(appDetailRequest, AppDetailRequest.class);
    }

    public AdPkg getAd_pkg() {
        return ad_pkg;
    }

    public Space getAdspace() {
        return adspace;
    }

    public Device getDevice() {
        return device;
    }

    public Media getMedia() {
        return media;
    }

    public int getNet_type() {
        return net_type;
    }

    public void setAd_pkg(AdPkg ad_pkg) {
        this.ad_pkg = ad_pkg;
    }

    public void setAdspace(Space adspace) {
        this.adspace = adspace;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void setNet_type(int net_type) {
        this.net_type = net_type;
    }
}
