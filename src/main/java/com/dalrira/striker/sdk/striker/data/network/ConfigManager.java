/*
 * Sends configuration and content requests and turns the replies into response objects. Each fetch
 * method builds a JSON body with the matching request class and passes it with an API constant to
 * getConfigSync, which calls RequestSender and parses the reply with Gson into the given class.
 * The single instance is created lazily through a holder class and handed out as ConfigApi. The
 * fetch methods return null when the reply is empty or cannot be parsed, so callers must handle
 * null.
 */
package com.dalrira.striker.sdk.striker.data.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalrira.parent.lock.parent.util.Logger;
import com.dalrira.striker.sdk.striker.data.model.adApp.AdAppRequest;
import com.dalrira.striker.sdk.striker.data.model.adApp.AdAppResponse;
import com.dalrira.striker.sdk.striker.data.model.adApp.AdPkg;
import com.dalrira.striker.sdk.striker.data.model.adApp.Space;
import com.dalrira.striker.sdk.striker.data.model.adApp.StudentInfo;
import com.dalrira.striker.sdk.striker.data.model.adApp.User;
import com.dalrira.striker.sdk.striker.data.model.adLayout.AdLayoutRequest;
import com.dalrira.striker.sdk.striker.data.model.adLayout.AdLayoutResponse;
import com.dalrira.striker.sdk.striker.data.model.appDetail.AppDetailRequest;
import com.dalrira.striker.sdk.striker.data.model.appDetail.AppDetailResponse;
import com.dalrira.striker.sdk.striker.data.model.search.SearchRequest;
import com.dalrira.striker.sdk.striker.data.model.search.SearchResponse;

import java.util.List;

public class ConfigManager implements ConfigApi {

    /**
     * Holder idiom: the JVM creates the instance once, when InstanceHolder is first loaded, so no
     * locking is needed and concurrent first calls get the same object.
     */
    public static class InstanceHolder {
        private static final ConfigManager instance = new ConfigManager();

        public static ConfigManager getInstance() {
            return instance;
        }

    }

    /**
     * Returns the interface type, so callers see only ConfigApi methods;
     * InstanceHolder.getInstance gives the concrete class.
     */
    public static ConfigApi getInstance() {
        return InstanceHolder.getInstance();
    }

    private ConfigManager() {

    }

    /**
     * Logs the request body and the raw result under the API key, e.g. "SEARCH getConfigSync
     * result=...", then parses the result into cls.
     */
    private <T> T getConfigSync(Context context, final API api, String jsonStr, Class<T> cls) {
        String key = api.getKey();
        Logger.log("ConfigManager", key + " getConfigSync: jsonBody=" + jsonStr);
        String data = RequestSender.getInstance().request(api, jsonStr);
        Logger.log("ConfigManager", key + " getConfigSync result=" + data);
        // TextUtils.isEmpty covers both null and an empty string, so either returns null without
        // calling Gson.
        if (TextUtils.isEmpty(data)) return null;

        return parseJson(data, cls);
    }

    /**
     * Any Throwable from Gson, such as malformed JSON or a type mismatch, is logged and swallowed,
     * giving null; a literal JSON null also parses to null. Callers therefore cannot tell a parse
     * failure from an empty reply.
     */
    private <T> T parseJson(String result, Class<T> classOfT) {
        T t = null;
        try {
            t = new Gson().fromJson(result, classOfT);
        } catch (Throwable e) {
            Logger.log("ConfigManager", "fromJson: ", e);
        }

        return t;
    }

    @Override
    public AdAppResponse fetchAdApp(Context context, List<Space> spaceList, User user, String ext, List<AdPkg> adpkgs, List<String> pkgs, List<String> installedPkgs) {
        // The three list arguments go unchanged into AdAppRequest.create, which decides how each
        // appears in the body.
        final String jsonStr = AdAppRequest.create(context, spaceList, user, ext, adpkgs, pkgs, installedPkgs);
        final AdAppResponse response = getConfigSync(context, API.AD_APP, jsonStr, AdAppResponse.class);
        return response;
    }

    @Override
    public AdLayoutResponse fetchAdLayout(Context context, List<String> range, User user, StudentInfo studentInfo) {
        final String jsonStr = AdLayoutRequest.creat(context, range, user, studentInfo);
        final AdLayoutResponse response = getConfigSync(context, API.AD_LAYOUT, jsonStr, AdLayoutResponse.class);
        return response;
    }

    @Override
    public AppDetailResponse fetchAppDetail(Context context, AdPkg adPkg, Space space) {
        final String jsonStr = AppDetailRequest.creat(context, adPkg, space);
        final AppDetailResponse response = getConfigSync(context, API.APP_DETAIL, jsonStr, AppDetailResponse.class);
        return response;
    }

    @Override
    public SearchResponse fetchSearch(Context context, Space adspace, User user, String search_word, List<String> installedPkgList) {
        final String jsonStr = SearchRequest.create(context, adspace, user, search_word, installedPkgList);
        final SearchResponse response = getConfigSync(context, API.SEARCH, jsonStr, SearchResponse.class);
        return response;
    }

    /**
     * Each constant pairs a key, used in this class as the log label, with a string value that
     * this class never reads; the fetch methods here use AD_APP, AD_LAYOUT, APP_DETAIL and SEARCH.
     */
    public enum API {
        AD_LAYOUT("AD_LAYOUT", "conf"),
        AD_APP("AD_APP", "q"),
        APP_DETAIL("APP_DETAIL", "app_detail"),
        PRE_APP_DETAIL("PRE_APP_DETAIL", "pre_app_detail"),
        SEARCH("SEARCH", "search"),
        HOTWORD("HOTWORD", "hotword"),
        GAME_CATEGORY("GAME_CATEGORY", "game_category");


        private final String key;
        private final String value;

        API(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return this.key;
        }

        public String getValue() {
            return this.value;
        }
    }
}
