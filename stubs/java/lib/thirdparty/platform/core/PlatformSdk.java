// Stand-in for the maker's platform SDK (outside code, not the maker's own): initialising it does nothing.
package lib.thirdparty.platform.core;

import android.content.Context;

public final class PlatformSdk {
    private PlatformSdk() {}

    public static void init(Context context) {}
}
