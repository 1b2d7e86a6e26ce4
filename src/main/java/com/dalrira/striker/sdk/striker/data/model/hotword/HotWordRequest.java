/*
 * Builds the JSON body for a hot word request. The static create gathers media, device and network
 * type from their helpers, reads the installed app list, wraps them with the caller's ad space and
 * user into one instance and serializes it with Gson. The JSON keys are the field names as
 * written, such as net_type and installed_app, and create returns only the string, not the object.
 */
package com.dalrira.striker.sdk.striker.data.model.hotword;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrira.striker.base.core.util.NetworkUtil;
import com.dalrira.striker.base.apps.InstalledAppsUtil;
import com.dalrira.striker.sdk.striker.data.model.Device;
import com.dalrira.striker.sdk.striker.data.model.Media;
import com.dalrira.striker.sdk.striker.data.model.adApp.Space;
import com.dalrira.striker.sdk.striker.data.model.adApp.User;

import java.util.List;

public class HotWordRequest {
    private Space adspace;
    private Media media;
    private Device device;
    private User user;
    private int net_type;
    private List<String> installed_app;
    /**
     * Format version sent with the request; create always sets it to v1.
     */
    private String ext;

    public HotWordRequest(Space adspace, Media media, Device device, User user, int net_type, List<String> installed_app, String ext) {
        this.adspace = adspace;
        this.media = media;
        this.device = device;
        this.user = user;
        this.net_type = net_type;
        this.installed_app = installed_app;
        this.ext = ext;
    }

    /**
     * Unlike SearchRequest.create, this takes no package list from the caller, so the installed
     * apps are read from the device on every call. With default Gson settings any null field, for
     * example a null user, is left out of the JSON rather than written as null.
     */
    public static String create(Context ctx, Space adspace, User user){
        Media media = Media.getInstance(ctx);
        Device device = Device.getInstance(ctx);
        // The network type is captured when the body is built, so a string built before a network
        // change carries the old value.
        int net_type = NetworkUtil.getNetType(ctx);
        List<String> installed_app = InstalledAppsUtil.getInstalledApps(ctx);
        HotWordRequest hotWordRequest = new HotWordRequest(adspace, media, device, user, net_type, installed_app, "v1");
        Gson gson = new Gson();
        String jsonString = gson.toJson(hotWordRequest, HotWordRequest.class);
        return jsonString;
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

    public User getUser() {
        return user;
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

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "HotWordRequest{" +
                "adspace=" + adspace +
                ", media=" + media +
                ", device=" + device +
                ", user=" + user +
                ", net_type=" + net_type +
                ", installed_app=" + installed_app +
                ", ext='" + ext + '\'' +
                '}';
    }
}
