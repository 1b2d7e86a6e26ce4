/*
 * Builds the JSON body for the pre app detail request, which carries more than AppDetailRequest.
 * It adds the user and the list returned by InstalledAppsUtil.getInstalledApps, and ext is set to
 * "v1". create gathers Media, Device, the network type and that list from the Context, builds the
 * instance and serializes it with Gson. There is no getter or setter for user, so only the
 * constructor sets it.
 */
package com.dalrira.striker.sdk.striker.data.model.appDetail;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrira.striker.core.network.util.NetworkUtil;
import com.dalrira.striker.core.apps.InstalledAppsUtil;
import com.dalrira.striker.sdk.striker.data.model.Device;
import com.dalrira.striker.sdk.striker.data.model.Media;
import com.dalrira.striker.sdk.striker.data.model.adApp.AdPkg;
import com.dalrira.striker.sdk.striker.data.model.adApp.Space;
import com.dalrira.striker.sdk.striker.data.model.adApp.User;

import java.util.List;

public class PreAppDetailRequest {
    private Space adspace;
    private Media media;
    private Device device;
    /**
     * Passed straight through from create; Gson's default settings leave a null user out of the
     * JSON.
     */
    private User user;

    private int net_type;
    /**
     * Filled by create from InstalledAppsUtil on each call, so it reflects the device at that
     * moment.
     */
    private List<String> installed_app;
    private AdPkg ad_pkg;
    /**
     * create always writes "v1" here; any other value needs the constructor or setExt.
     */
    private String ext;

    public PreAppDetailRequest(Space adspace, Media media, Device device, User user, int net_type, List<String> installed_app, AdPkg ad_pkg, String ext) {
        this.adspace = adspace;
        this.media = media;
        this.device = device;
        this.user = user;
        this.net_type = net_type;
        this.installed_app = installed_app;
        this.ad_pkg = ad_pkg;
        this.ext = ext;
    }

    public static String create(Context context, Space adspace, User user, AdPkg ad_pkg) {
        Media media = Media.getInstance(context);
        Device device = Device.getInstance(context);
        int net_type = NetworkUtil.getNetworkType(context);
        List<String> installed_app = InstalledAppsUtil.getInstalledApps(context);

        // Arguments must follow the constructor's order: adspace first, then media, device, user,
        // net_type, installed_app, ad_pkg, and ext last.
        PreAppDetailRequest appDetailRequest = new PreAppDetailRequest(adspace, media, device, user, net_type, installed_app, ad_pkg, "v1");
        return new Gson().toJson(appDetailRequest, PreAppDetailRequest.class);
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

    public String getExt() {
        return ext;
    }

    public List<String> getInstalled_app() {
        return installed_app;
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

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setInstalled_app(List<String> installed_app) {
        this.installed_app = installed_app;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void setNet_type(int net_type) {
        this.net_type = net_type;
    }

    @Override
    public String toString() {
        // Prints under the label AdAppRequest, tags ad_pkg as ad_pkg_list and omits user, so
        // search log output by those labels.
        return "AdAppRequest{" +
                "adspace=" + adspace +
                ", media=" + media +
                ", device=" + device +
                ", net_type=" + net_type +
                ", installed_app=" + installed_app +
                ", ad_pkg_list=" + ad_pkg +
                ", ext='" + ext + '\'' +
                '}';
    }
}
