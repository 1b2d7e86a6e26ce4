/*
 * Turns a stored download status, plus whether the app is currently installing, into one of the
 * integer UI states declared here. getState only ever returns NORMAL, PENDING, PROGRESS, PAUSE,
 * COMPLETED or INSTALLING; INVALID, RE_TRY and OPEN are never produced by it.
 */
package com.dalrira.striker.sdk.ui.download;

import com.dalrira.striker.sdk.datacenter.database.DownloadStatus;
import com.dalrira.striker.sdk.installer.InstallStateChecker;
import com.dalrira.striker.sdk.installer.PackageInstallChecker;
import com.dalrira.striker.sdk.striker.data.model.adApp.AppInfo;

public class DownloadStateConstants {

   public static final int INVALID = -1;
   public static final int NORMAL = 0;
   public static final int PENDING = 1;
   public static final int PROGRESS = 2;
   public static final int PAUSE = 3;
   public static final int RE_TRY = 4;
   public static final int COMPLETED = 5;
   public static final int INSTALLING = 6;
   public static final int OPEN = 7;

   /**
    * A null state, or any status code other than -3, -2, -1, 1 and 3, leaves the result at NORMAL.
    * Codes -1 and -2 both map to PAUSE.
    */
   public static int getState(AppInfo appInfo, DownloadStatus state) {
      int deployState = NORMAL;

      if (state != null) {
         switch (state.getStatus()) {
            case -2:
               deployState = PAUSE;
               break;
            case 1:
               deployState = PENDING;
               break;
            case -3: // 下载结束：正在安装时为安装中，否则为完成
               // appInfo is dereferenced only on this branch, so it must be non-null when the
               // status is -3. Either installer checker reporting the app ID as installing is
               // enough to show INSTALLING.
               if(PackageInstallChecker.isInstalling(appInfo.getAppId()) || InstallStateChecker.isInstalling(appInfo.getAppId())) {
                  deployState = INSTALLING;
               } else {
                  deployState = COMPLETED;
               }
               break;
            case -1:
               deployState = PAUSE;
               break;
            case 3:
               deployState = PROGRESS;
         }
      }
      return deployState;
   }
}
