// Small working replacement for the maker's UI toolkit theme helper (outside code, not the maker's own).
package com.dalrira.android.widget.drawble;

import android.content.Context;

public final class ThemeUtil {
    private ThemeUtil() {}

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
