package app.feedback.core.permission;

import android.Manifest;
import android.content.pm.PackageManager;

/**
 * The permission the feedback screen asks for before picking pictures.
 */
public final class PermissionUtil {
    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};

    private PermissionUtil() {
    }

    /** True when every asked permission was granted. */
    public static boolean verifyPermissions(String[] permissions, int[] grantResults) {
        if (grantResults.length < permissions.length) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
