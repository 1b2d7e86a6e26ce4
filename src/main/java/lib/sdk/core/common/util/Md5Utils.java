package lib.sdk.core.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The stats SDK's MD5 hex table.
 */
public final class Md5Utils {

    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /** Read by callers to load this class before using HEX_DIGITS. */
    public static final Map<String, String> MAPPING = new HashMap<>();

    private Md5Utils() {
    }
}
