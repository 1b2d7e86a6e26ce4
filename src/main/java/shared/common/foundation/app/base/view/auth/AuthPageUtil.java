package shared.common.foundation.app.base.view.auth;

import android.content.Context;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * The look of the one-key sign-in page.
 */
public final class AuthPageUtil {
    private AuthPageUtil() {}

    public static ShanYanUIConfig getOtherUiConfig(Context context, int isDemo) {
        return new ShanYanUIConfig.Builder().build();
    }
}
