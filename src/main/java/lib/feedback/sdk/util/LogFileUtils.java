package lib.feedback.sdk.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.dalrira.feedback.bean.LogPath;
import com.dalrira.feedback.util.LogUtil;

import lib.feedback.sdk.StorageConfig;
import lib.feedback.sdk.util.zip.ZipUtils;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the logs that go with a feedback: the app's own log folder (an info file and a logcat
 * dump written at collection time) and, on request, the platform's log folder.
 */
public final class LogFileUtils {
    private LogFileUtils() {
    }

    private static File logDir() {
        return new File(StorageConfig.INSTANCE.getBaseDir() + "/smartlog/log");
    }

    public static void clearLogFiles() {
        FileUtils.deleteFolder(logDir().getPath());
    }

    /** Writes the info file and a logcat dump for the feedback sent at time, and lists the log folder. */
    public static List<String> collectLogFiles(Context context, long time) {
        File dir = logDir();
        dir.mkdirs();
        try (FileWriter w = new FileWriter(new File(dir, "info.txt"))) {
            w.write("time=" + time + "\npackage=" + context.getPackageName()
                    + "\nmodel=" + Build.MODEL + "\nsdk=" + Build.VERSION.SDK_INT + "\n");
        } catch (Exception e) {
            LogUtil.e("LogFileUtils", "info " + e);
        }
        try {
            Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-f", new File(dir, "logcat.txt").getPath()}).waitFor();
        } catch (Exception e) {
            LogUtil.e("LogFileUtils", "logcat " + e);
        }
        return listFiles(dir);
    }

    /** Zips the collected logs into the feedback's own folder, cut into parts of 4 MB. */
    public static void zipAndDivideLog(String tag) {
        String zipPath = StorageConfig.INSTANCE.getBaseDir() + "/" + tag + "/log.zip";
        try {
            new File(zipPath).getParentFile().mkdirs();
            ZipUtils.zipFiles(listFiles(logDir()), zipPath);
            FileUtils.splitFile(zipPath, 4194304);
        } catch (Exception e) {
            LogUtil.e("LogFileUtils", "zip " + e);
        }
    }

    public static List<String> getMTKLogFiles(int modernLogFlag) {
        return platformLogs("mtklog", modernLogFlag == 1 ? "mtklog/mdlog" : null);
    }

    public static List<String> getSprdLogFiles(int modernLogFlag) {
        return platformLogs("ylog", modernLogFlag == 1 ? "ylog/modem" : null);
    }

    public static List<String> getQCLogFiles(int modernLogFlag) {
        return platformLogs("diag_logs", modernLogFlag == 1 ? "diag_logs/modem" : null);
    }

    /** Bytes of the listed files still marked un-uploaded that exist in folder. */
    public static long getUnUploadedSize(File folder, List<LogPath> paths) {
        long size = 0;
        if (paths != null) {
            for (LogPath p : paths) {
                File f = new File(folder, p.getPath());
                if (p.getState() == LogPath.STATE_UN_UPLOADED && f.exists()) {
                    size += f.length();
                }
            }
        }
        return size;
    }

    private static List<String> platformLogs(String dir, String modemDir) {
        File root = Environment.getExternalStorageDirectory();
        List<String> files = listFiles(new File(root, dir));
        if (modemDir != null) {
            files.addAll(listFiles(new File(root, modemDir)));
        }
        return files;
    }

    private static List<String> listFiles(File dir) {
        List<String> list = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    list.add(f.getPath());
                }
            }
        }
        return list;
    }
}
