/*
 * Builds the JSON body for a search request: ad space, media, device, user, network type,
 * installed packages, the search word and a format version. The static create methods gather the
 * device-side values, build one instance and serialize it with Gson, returning the string; the
 * instance itself is not kept. The shorter overload forwards to the longer one with a null package
 * list, which makes it read the list from the device.
 */
package com.dalrira.striker.sdk.striker.data.model.search;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrira.striker.base.core.util.NetworkUtil;
import com.dalrira.striker.base.apps.InstalledAppsUtil;
import com.dalrira.striker.sdk.striker.data.model.Device;
import com.dalrira.striker.sdk.striker.data.model.Media;
import com.dalrira.striker.sdk.striker.data.model.adApp.Space;
import com.dalrira.striker.sdk.striker.data.model.adApp.User;

import java.util.List;

public class SearchRequest {

    private Space adspace;
    private Media media;
    private Device device;
    private User user;
    private int net_type;
    private List<String> installed_app;
    /**
     * The query text is stored as given; no trimming or null check happens here, and with default
     * Gson a null word is dropped from the JSON.
     */
    private String search_word;
    private String ext;

    public SearchRequest(Space adspace, Media media, Device device, User user, int net_type, List<String> installed_app, String search_word, String ext) {
        this.adspace = adspace;
        this.media = media;
        this.device = device;
        this.user = user;
        this.net_type = net_type;
        this.installed_app = installed_app;
        this.search_word = search_word;
        this.ext = ext;
    }

    public static String create(Context ctx, Space adspace, User user, String search_word) {
        return create(ctx, adspace, user, search_word, null);
    }

    /**
     * installedPkgList lets a caller supply a package list it already has instead of another
     * device query; ConfigManager.fetchSearch passes its own argument straight through to this
     * parameter.
     */
    public static String create(Context ctx, Space adspace, User user, String search_word, List<String> installedPkgList) {
        Media media = Media.getInstance(ctx);
        Device device = Device.getInstance(ctx);
        int net_type = NetworkUtil.getNetType(ctx);
        // An empty list is treated like null, so a caller cannot send an empty installed_app list:
        // passing one still triggers the device query. Only the local parameter is reassigned; the
        // caller's list object is left as it was.
        if (installedPkgList == null || installedPkgList.isEmpty()) {
            installedPkgList = InstalledAppsUtil.getInstalledApps(ctx);
        }
        // ext is fixed to v1 here whichever overload was called.
        SearchRequest searchRequest = new SearchRequest(adspace, media, device, user, net_type, installedPkgList, search_word, "v1");
        Gson gson = new Gson();
        String jsonString = gson.toJson(searchRequest, SearchRequest.class);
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

    public String getSearch_word() {
        return search_word;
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

    public void setSearch_word(String search_word) {
        this.search_word = search_word;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "SearchRequest{" +
                "adspace=" + adspace +
                ", media=" + media +
                ", device=" + device +
                ", user=" + user +
                ", net_type=" + net_type +
                ", installed_app=" + installed_app +
                ", search_word='" + search_word + '\'' +
                ", ext='" + ext + '\'' +
                '}';
    }
}
