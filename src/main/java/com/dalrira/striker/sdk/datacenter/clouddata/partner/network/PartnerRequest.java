/*
 * Holds a table of partner-service URLs keyed by API, each built from a shared base path, an
 * endpoint segment and a common query string, many with a fixed pid. A lazily created singleton
 * sends requests through the shared HttpClient. requestUrl reports only whether a call returned
 * status 200 with a body, drains other bodies through readBody, and closes any body it obtained.
 */
package com.dalrira.striker.sdk.datacenter.clouddata.partner.network;

import android.content.Context;

import com.dalrira.striker.core.debug.DebugConfig;
import com.dalrira.striker.core.http.HttpClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Requests to the partner cloud service.
 */
public class PartnerRequest {
    /**
     * volatile makes a fully constructed instance visible to other threads, which the
     * double-checked locking in getInstance relies on.
     */
    private static volatile PartnerRequest instance;

    /**
     * baseUrl ends with a slash, so each entry adds only an endpoint segment; queryParams starts
     * with '?', so any further parameter must be joined with '&'.
     */
    private static final String baseUrl = String.format("https://%1$s/aim/e/v1/", "partner-api.example");
    private static final String queryParams = String.format("?aid=%1$s&sv=cf_1.0", "YOUR_APP_ID");

    /**
     * Filled once in the static block when the class loads; for example SEARCH becomes baseUrl +
     * "q" + queryParams + "&pid=1054".
     */
    private static Map<API, String> apiUrls = new HashMap<>();

    static {
        MediaType.g("application/json; charset=utf-8");
        apiUrls.put(API.MULTIPLE, baseUrl + "qb" + queryParams);
        // COMMON ends with an empty pid value, so the caller must append the id; every other entry
        // carries either a fixed pid or no pid at all.
        apiUrls.put(API.COMMON, baseUrl + "q" + queryParams + "&pid=");
        apiUrls.put(API.SEARCH, baseUrl + "q" + queryParams + "&pid=1054");
        apiUrls.put(API.HOT_WORDS, baseUrl + "hw" + queryParams);
        apiUrls.put(API.RECOMMEND_HOT_WORDS, baseUrl + "q" + queryParams + "&pid=1035");
        apiUrls.put(API.RECOMMEND_DETAILS_DOWNLOAD, baseUrl + "q" + queryParams + "&pid=1060");
        apiUrls.put(API.APP_DETAIL, baseUrl + "ad" + queryParams);
        apiUrls.put(API.SEARCH_SUGGEST, baseUrl + "sg" + queryParams);
        apiUrls.put(API.RECOMMEND_FIRST, baseUrl + "q" + queryParams + "&pid=1132");
        apiUrls.put(API.RANK_POPULAR, baseUrl + "arl" + queryParams + "&pid=1072");
        apiUrls.put(API.RANK_NEW_PRODUCT, baseUrl + "arl" + queryParams + "&pid=1073");
        apiUrls.put(API.RANK_GAME, baseUrl + "arl" + queryParams + "&pid=1074");
        apiUrls.put(API.RECOMMEND_INSTALL_FIRST, baseUrl + "q" + queryParams + "&pid=1108");
        apiUrls.put(API.RECOMMEND_INSTALL_SECOND, baseUrl + "q" + queryParams + "&pid=1109");
        apiUrls.put(API.RECOMMEND_DOWNLOAD_MANAGE, baseUrl + "q" + queryParams + "&pid=1113");
        apiUrls.put(API.UPGRADE, baseUrl + "au" + queryParams);
        apiUrls.put(API.RECOMMEND_UPGRADE, baseUrl + "q" + queryParams + "&pid=1115");
        apiUrls.put(API.RECOMMEND_PAGE, baseUrl + "arc" + queryParams);
        // CATEGORY_LIST and CATEGORY_APP_LIST share pid 1135 and differ only in endpoint segment,
        // as do the two package-installer entries with pid 1160.
        apiUrls.put(API.CATEGORY_LIST, baseUrl + "cl" + queryParams + "&pid=1135");
        apiUrls.put(API.CATEGORY_APP_LIST, baseUrl + "cal" + queryParams + "&pid=1135");
        apiUrls.put(API.RECOMMEND_GAME_HOME_PAGE_APP_LIST, baseUrl + "q" + queryParams + "&pid=1134");
        apiUrls.put(API.RECOMMEND_GAME_RANK, baseUrl + "q" + queryParams + "&pid=1138");
        apiUrls.put(API.RECOMMEND_GAME_NEW_PRODUCT, baseUrl + "q" + queryParams + "&pid=1139");
        apiUrls.put(API.RECOMMEND_SOFTWARE_RELATED, baseUrl + "q" + queryParams + "&pid=1142");
        apiUrls.put(API.RECOMMEND_RANK_POPULAR_RELATED, baseUrl + "q" + queryParams + "&pid=1140");
        apiUrls.put(API.RECOMMEND_RANK_NEW_PRODUCT_RELATED, baseUrl + "q" + queryParams + "&pid=1141");
        apiUrls.put(API.RECOMMEND_YOU_LIKE, baseUrl + "q" + queryParams + "&pid=1158");
        apiUrls.put(API.FOR_PACKAGEINSTALLER_QUERY, baseUrl + "ed" + queryParams + "&pid=1160");
        apiUrls.put(API.FOR_PACKAGEINSTALLER_DEATIL, baseUrl + "ad" + queryParams + "&pid=1160");
    }

    private PartnerRequest() {
    }

    /**
     * Get instance of PartnerRequest.
     *
     * @return PartnerRequest.
     */
    public static PartnerRequest getInstance() {
        // The unlocked first check skips synchronization once the instance exists; the second
        // check inside the lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (PartnerRequest.class) {
                if (instance == null) {
                    instance = new PartnerRequest();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the whole body as a string; on IOException it returns the empty string, printing the
     * trace only when DebugConfig.debug is set.
     */
    private String readBody(ResponseBody body) {
        String resultString = "";
        try {
            resultString = body.string();
        } catch (IOException e) {
            if (DebugConfig.debug) {
                e.printStackTrace();
            }
        }
        return resultString;
    }

    public enum API {
        MULTIPLE,
        COMMON,
        SEARCH,
        HOT_WORDS,
        RECOMMEND_HOT_WORDS,
        RECOMMEND_DETAILS_DOWNLOAD,
        APP_DETAIL,
        SEARCH_SUGGEST,
        RECOMMEND_FIRST,
        RANK_POPULAR,
        RANK_NEW_PRODUCT,
        RANK_GAME,
        RECOMMEND_INSTALL_FIRST,
        RECOMMEND_INSTALL_SECOND,
        RECOMMEND_DOWNLOAD_MANAGE,
        UPGRADE,
        RECOMMEND_UPGRADE,
        RECOMMEND_PAGE,
        CATEGORY_LIST,
        CATEGORY_APP_LIST,
        RECOMMEND_GAME_HOME_PAGE_APP_LIST,
        RECOMMEND_GAME_RANK,
        RECOMMEND_GAME_NEW_PRODUCT,
        RECOMMEND_SOFTWARE_RELATED,
        RECOMMEND_RANK_POPULAR_RELATED,
        RECOMMEND_RANK_NEW_PRODUCT_RELATED,
        RECOMMEND_YOU_LIKE,
        FOR_PACKAGEINSTALLER_QUERY,
        FOR_PACKAGEINSTALLER_DEATIL
    }

    /**
     * Request url.
     *
     * @param url url to request.
     * @return true if the response code is 200 and a body was returned.
     */
    public boolean requestUrl(Context context, String requestParams, byte strategyFlag, String url) {
        // bRet stays false unless the status is 200 and a body exists, so other codes, a missing
        // body and any exception all give false.
        boolean bRet = false;
        ResponseBody body = null;
        try {
            // The builder's default method is GET and no headers are added, so only the URL shapes
            // the request.
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            Request request = requestBuilder.build();

            // execute() is synchronous and blocks the calling thread until the response arrives or
            // the call throws.
            Response response = HttpClient.getClient().newCall(request).execute();

            body = response.body();
            // For example, 200 with a body gives true, while 404 or 500 gives false after the body
            // is drained.
            if (response.code() == 200) {
                if (body != null) {
                    bRet = true;
                }
            } else {
                // The text read here is discarded; only the status code decides the result.
                if (body != null) {
                    readBody(body);
                }
            }

        } catch (Exception e) {
            // Any failure, including an IOException from execute, is swallowed here and leaves
            // bRet false.
            e.getMessage();
        } finally {
            // Closing in finally releases the body whether it was read, left unread or an
            // exception occurred; errors from close are ignored.
            try {
                if (body != null) {
                    body.close();
                }
            } catch (Exception e) {
            }
        }
        return bRet;
    }
}
