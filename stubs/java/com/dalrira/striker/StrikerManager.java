// Plain stand-in for the striker ad and app-distribution core (not a rebuild): it asks the
// stand-in server (striker/* paths, stubs/server AppStoreRoutes) for the app catalogue it holds.
// No purchase or parent-auth is granted: every app needs the parent's consent.
package com.dalrira.striker;

import android.app.Application;
import android.content.Context;

import com.dalrira.striker.external.InstallSwitchListener;
import com.dalrira.striker.external.InstallerListener;
import com.dalrira.striker.sdk.striker.data.model.adApp.AdAppResponse;
import com.dalrira.striker.sdk.striker.data.model.adApp.AdPkg;
import com.dalrira.striker.sdk.striker.data.model.adApp.AdSpace;
import com.dalrira.striker.sdk.striker.data.model.adApp.Space;
import com.dalrira.striker.sdk.striker.data.model.adApp.StudentInfo;
import com.dalrira.striker.sdk.striker.data.model.adApp.User;
import com.dalrira.striker.sdk.striker.data.model.adLayout.SpaceInfo;
import com.dalrira.striker.sdk.striker.data.model.appDetail.AppDetailResponse;
import com.dalrira.striker.sdk.striker.data.model.search.SearchResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StrikerManager {
    private static final StrikerManager INSTANCE = new StrikerManager();
    private final Gson gson = new Gson();
    private final List<InstallerListener> installerListeners = new CopyOnWriteArrayList<>();
    private final List<InstallSwitchListener> switchListeners = new CopyOnWriteArrayList<>();
    private Application app;

    public static StrikerManager getInstance() {
        return INSTANCE;
    }

    public void register(Application app, String appId, String appKey) {
        this.app = app;
    }

    public boolean checkParentAuth(int isStuWhite) {
        return isStuWhite != 1;
    }

    public void addInstallerListener(InstallerListener l) {
        installerListeners.add(l);
    }

    public void removeInstallerListener(InstallerListener l) {
        installerListeners.remove(l);
    }

    public boolean updateInstallSilent(Context context) {
        return false;
    }

    public void addInstallSwitchListener(InstallSwitchListener l) {
        switchListeners.add(l);
    }

    public void removeInstallSwitchListener(InstallSwitchListener l) {
        switchListeners.remove(l);
    }

    public AdAppResponse getAppInfoList(List<Space> spaces, List<AdPkg> adPkgs, String ext, List<String> keywords) {
        Map<String, Object> req = new HashMap<>();
        req.put("spaces", spaces);
        req.put("ad_pkg_list", adPkgs);
        req.put("keywords", keywords);
        return post("striker/adApps", req, AdAppResponse.class);
    }

    public List<AdSpace> getAppInfos(List<Space> spaces, List<AdPkg> adPkgs, String ext, List<String> keywords) {
        AdAppResponse r = getAppInfoList(spaces, adPkgs, ext, keywords);
        return r == null ? null : r.getData();
    }

    public SearchResponse getSearch(Space space, User user, String query, List<String> keywords) {
        Map<String, Object> req = new HashMap<>();
        req.put("space", space);
        req.put("query", query);
        return post("striker/search", req, SearchResponse.class);
    }

    public AppDetailResponse getAppDetail(AdPkg adPkg, Space space) {
        Map<String, Object> req = new HashMap<>();
        req.put("ad_pkg", adPkg);
        return post("striker/appDetail", req, AppDetailResponse.class);
    }

    public List<SpaceInfo> getSpaceInfo(Context context, String spaceId, User user, StudentInfo studentInfo) {
        Map<String, Object> req = new HashMap<>();
        req.put("space_id", spaceId);
        Type t = new TypeToken<List<SpaceInfo>>() { }.getType();
        return post("striker/spaceInfo", req, t);
    }

    private <T> T post(String path, Object body, Type type) {
        try {
            String base = System.getProperty("parent.server.url", "http://127.0.0.1:8686/");
            HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return gson.fromJson(in, type);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
