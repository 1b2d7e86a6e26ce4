package app.feedback.core.util.platform;

import android.os.Build;

import java.util.Locale;

/**
 * The chip maker of the device, which decides where its platform logs are kept.
 */
public final class PlatformUtil {
    private PlatformUtil() {
    }

    public static boolean isMtkPlatform() {
        return hardware().startsWith("mt");
    }

    public static boolean isSprdPlatform() {
        String hw = hardware();
        return hw.startsWith("sp") || hw.startsWith("sc") || hw.startsWith("ums");
    }

    private static String hardware() {
        return String.valueOf(Build.HARDWARE).toLowerCase(Locale.US);
    }
}
