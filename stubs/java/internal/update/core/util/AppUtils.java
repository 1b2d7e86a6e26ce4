// Stand-in for the self-update core (outside code, not rebuilt): network, screen and file checks.
package internal.update.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.widget.Toast;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

public final class AppUtils {
    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != 0;
    }

    /** 0 none, 1 Wi-Fi, 2 mobile. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** The file is there and its MD5 is the one given. */
    public static boolean isFileValid(File file, String md5) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
            return String.format("%032x", new BigInteger(1, digest)).equals(md5);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isScreenOff(PowerManager powerManager) {
        return !powerManager.isInteractive();
    }
}
