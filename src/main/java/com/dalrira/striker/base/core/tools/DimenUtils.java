package com.dalrira.striker.base.core.tools;

import android.content.Context;

/**
 * Dimension conversions of the SDK's views.
 */
public class DimenUtils {

    /** dp in pixels of this screen, rounded. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
