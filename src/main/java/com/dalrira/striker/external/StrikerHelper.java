package com.dalrira.striker.external;

import android.app.Application;
import android.content.Context;

import com.dalrira.striker.StrikerManager;
import com.dalrira.striker.sdk.datacenter.database.DownloadStatus;
import com.dalrira.striker.sdk.striker.common.stat.report.AppShowReporter;
import com.dalrira.striker.sdk.striker.data.model.adApp.AdAppResponse;
import com.dalrira.striker.sdk.striker.data.model.adApp.AdPkg;
import com.dalrira.striker.sdk.striker.data.model.adApp.AdSpace;
import com.dalrira.striker.sdk.striker.data.model.adApp.AppInfo;
import com.dalrira.striker.sdk.striker.data.model.adApp.Space;
import com.dalrira.striker.sdk.striker.data.model.adApp.StudentInfo;
import com.dalrira.striker.sdk.striker.data.model.adApp.User;
import com.dalrira.striker.sdk.striker.data.model.adLayout.SpaceInfo;
import com.dalrira.striker.sdk.striker.data.model.appDetail.AppDetailResponse;
import com.dalrira.striker.sdk.striker.data.model.search.SearchResponse;
import com.dalrira.striker.sdk.ui.download.DownloadStateConstants;
import com.dalrira.striker.sdk.ui.download.DownloadStatusQuery;

import java.util.List;

/**
 * Striker Api.
 */
public class StrikerHelper {
    /**
     * init for StrikerManager.
     * @param app Application.
     * @param appId appId.
     * @param appKey appKey.
     */
    public static void register(Application app, String appId, String appKey) {
        // All methods here go through the StrikerManager singleton; this hands it the application,
        // app id and key.
        StrikerManager.getInstance().register(app, appId, appKey);
    }

    /**
     * isNeedParentAuth for StrikerManager.
     * @param appInfo appInfo.
     * @return isNeedParentAuth.
     */
    public static boolean isNeedParentAuth(AppInfo appInfo) {
        // appInfo must not be null. Only its getIs_stu_white() value is passed to the parent-auth
        // check.
        return StrikerManager.getInstance().checkParentAuth(appInfo.getIs_stu_white());
    }

    /**
     * addInstallerListener for StrikerManager.
     * @param i InstallerListener.
     */
    public static void addInstallerListener(InstallerListener i) {
        // Remove a listener with the same instance that was added.
        StrikerManager.getInstance().addInstallerListener(i);
    }

    /**
     * removeInstallerListener for StrikerManager.
     * @param i InstallerListener.
     */
    public static void removeInstallerListener(InstallerListener i) {
        StrikerManager.getInstance().removeInstallerListener(i);
    }

    /**
     * updateIsAllowInstallSilent for StrikerManager.
     * @param context Context.
     * @return updateIsAllowInstallSilent.
     */
    public static boolean updateIsAllowInstallSilent(Context context) {
        // The value from updateInstallSilent is returned unchanged.
        return StrikerManager.getInstance().updateInstallSilent(context);
    }

    /**
     * addInstallSwitchListeners for InstallSwitchListener.
     * @param inl InstallSwitchListener.
     */
    public static void addInstallSwitchListeners(InstallSwitchListener inl) {
        StrikerManager.getInstance().addInstallSwitchListener(inl);
    }

    /**
     * removeInstallSwitchListeners for InstallSwitchListener.
     * @param isl InstallSwitchListener.
     */
    public static void removeInstallSwitchListeners(InstallSwitchListener isl) {
        StrikerManager.getInstance().removeInstallSwitchListener(isl);
    }

    /**
     * reportAppShow for AppInfo.
     * @param context Context.
     * @param appInfo AppInfo.
     */
    public static void reportAppShow(Context context, AppInfo appInfo) {
        // Reports each AppInfo object at most once: a null appInfo is ignored, and after a report
        // the showed flag turns later calls into no-ops. The flag is per object, so a new AppInfo
        // for the same app reports again.
        if (appInfo != null && !appInfo.isShowed()) {
            // getAppDetails() must not be null here. If this throws, the flag stays unset and the
            // next call tries again.
            AppShowReporter.report(context, appInfo.getAppDetails().getId()
                    , appInfo.getPkg_name());
            appInfo.setShowed(true);
        }
    }

    /**
     * get DownloadStatus for Context & AppInfo.
     * @param context Context.
     * @param appInfo AppInfo.
     * @return DownloadStatus.
     */
    public static DownloadStatus getDownloadStatus(Context context, AppInfo appInfo) {
        // The lookup is by app id, so appInfo must not be null.
        return DownloadStatusQuery.queryStatus(context, appInfo.getAppId());
    }

    /**
     * get DownloadState for AppInfo & DownloadStatus.
     * @param appInfo AppInfo.
     * @param downloadStatus DownloadStatus.
     * @return DownloadState.
     */
    public static int getDownloadState(AppInfo appInfo, DownloadStatus downloadStatus) {
        return DownloadStateConstants.getState(appInfo, downloadStatus);
    }

    /**
     * get AppInfo for spaces and packages.
     * @param spaces List of Space.
     * @param adPkgs List of AdPkg.
     * @param keywords keywords.
     * @return AdAppResponse.
     */
    public static AdAppResponse getAppInfoList(List<Space> spaces, List<AdPkg> adPkgs
            , List<String> keywords) {
        // The third argument is always an empty string, so callers of this wrapper cannot set it.
        return StrikerManager.getInstance().getAppInfoList(spaces, adPkgs, "", keywords);
    }

    /**
     * get AppInfo for spaces and packages.
     * @param spaces List of Space.
     * @param adPkgs List of AdPkg.
     * @param keywords keywords.
     * @return List of AdSpace.
     */
    public static List<AdSpace> getAppInfos(List<Space> spaces, List<AdPkg> adPkgs
            , List<String> keywords) {
        // Takes the same arguments as getAppInfoList but returns only the AdSpace list, not the
        // whole response.
        return StrikerManager.getInstance().getAppInfos(spaces, adPkgs, "", keywords);
    }

    /**
     * get SearchResponse for Space,User & keywords.
     * @param space Space.
     * @param user User.
     * @param query String.
     * @param keywords List of String.
     * @return SearchResponse.
     */
    public static SearchResponse getSearch(Space space, User user, String query
            , List<String> keywords) {
        return StrikerManager.getInstance().getSearch(space, user, query, keywords);
    }

    /**
     * get AppDetailResponse for AdPkg & Space.
     * @param adPkg AdPkg.
     * @param space Space.
     * @return AppDetailResponse.
     */
    public static AppDetailResponse getAppDetail(AdPkg adPkg, Space space) {
        return StrikerManager.getInstance().getAppDetail(adPkg, space);
    }

    /**
     * get List of SpaceInfo for Context, String, User & StudentInfo.
     * @param context Context.
     * @param spaceId String.
     * @param user User.
     * @param studentInfo StudentInfo.
     * @return List of SpaceInfo
     */
    public static List<SpaceInfo> getSpaceInfo(Context context, String spaceId, User user, StudentInfo studentInfo) {
        return StrikerManager.getInstance().getSpaceInfo(context, spaceId, user, studentInfo);
    }
}
