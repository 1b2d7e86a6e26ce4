/*
 * Assembles an ad request and turns it into a JSON string. The shorter create overloads pass nulls
 * into the seven-argument one, which takes the Media and Device singletons, the current network
 * type and an installed-app list, wraps them with the caller's ad spaces, user, search word and
 * package list, and serializes the result with Gson. Field names are the JSON keys, and the built
 * instance is not kept: callers get only the string.
 */
package com.dalrira.striker.sdk.striker.data.model.adApp;

import android.content.Context;

import com.google.gson.Gson;
import com.dalrira.striker.base.core.tools.NetworkUtil;
import com.dalrira.striker.base.util.InstalledAppsUtil;
import com.dalrira.striker.sdk.striker.data.model.Device;
import com.dalrira.striker.sdk.striker.data.model.Media;

import java.util.List;

public class AdAppRequest {
    private List<Space> adspaces;
    private Media media;
    private Device device;
    private User user;
    private int net_type;
    private List<String> installed_app;
    private String search_word;
    private List<AdPkg> ad_pkg_list;
    private String ext;

    /**
     * Stores the given references as they are, without copying the lists.
     */
    public AdAppRequest(List<Space> adspaces, Media media, Device device, User user, int net_type, List<String> installed_app, String search_word, List<AdPkg> ad_pkg_list, String ext) {
        this.adspaces = adspaces;
        this.media = media;
        this.device = device;
        this.user = user;
        this.net_type = net_type;
        this.installed_app = installed_app;
        this.search_word = search_word;
        this.ad_pkg_list = ad_pkg_list;
        this.ext = ext;
    }

    /**
     * Passes no extra installed apps and no candidate list, so the device's own installed list is
     * used.
     */
    public static String create(Context context, List<Space> adspaces, User user, String searchWord, List<AdPkg> adPkgList) {
        return create(context, adspaces, user, searchWord, adPkgList,null,null);
    }

    public static String create(Context context, List<Space> adspaces, User user, String searchWord, List<AdPkg> adPkgList, List<String> exitInstalledApps) {
        return create(context, adspaces, user, searchWord, adPkgList, exitInstalledApps, null);
    }

    /**
     * Example: with candicateInstalledApps null or empty the list comes from InstalledAppsUtil;
     * with ["a","b"] and exitInstalledApps ["c"], installed_app becomes ["a","b","c"].
     */
    public static String create(Context context, List<Space> adspaces, User user, String searchWord, List<AdPkg> adPkgList, List<String> exitInstalledApps, List<String> candicateInstalledApps) {
        Media media = Media.getInstance(context);
        Device device = Device.getInstance(context);
        // Network type is read fresh on each call, while Media and Device come from their cached
        // singletons.
        int net_type = NetworkUtil.getNetType(context);

        List<String> installed_app;
        if (candicateInstalledApps == null || candicateInstalledApps.isEmpty()) {
            installed_app = InstalledAppsUtil.getInstalledApps(context);
        } else {
            installed_app = candicateInstalledApps;
        }
        // addAll writes into the chosen list itself, so a caller's candidate list grows in place;
        // duplicates are kept, not merged.
        if (exitInstalledApps != null) {
            installed_app.addAll(exitInstalledApps);
        }
        // ext is set to the fixed string "v1" for every request built through create.
        AdAppRequest adAppRequest = new AdAppRequest(adspaces, media, device, user, net_type, installed_app, searchWord, adPkgList, "v1");
        // By default Gson skips null fields, so a null user, search word or package list leaves
        // its key out of the JSON.
        return new Gson().toJson(adAppRequest, AdAppRequest.class);
    }

    public List<AdPkg> getAd_pkg_list() {
        return ad_pkg_list;
    }

    public List<Space> getAdspaces() {
        return adspaces;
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

    public void setAd_pkg_list(List<AdPkg> ad_pkg_list) {
        this.ad_pkg_list = ad_pkg_list;
    }

    public void setAdspaces(List<Space> adspaces) {
        this.adspaces = adspaces;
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

    @Override
    public String toString() {
        return "AdAppRequest{" +
                "adspaces=" + adspaces +
                ", media=" + media +
                ", device=" + device +
                ", net_type=" + net_type +
                ", installed_app=" + installed_app +
                ", search_word='" + search_word + '\'' +
                ", ad_pkg_list=" + ad_pkg_list +
                ", ext='" + ext + '\'' +
                '}';
    }
}
