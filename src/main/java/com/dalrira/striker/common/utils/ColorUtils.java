package com.dalrira.striker.common.utils;

import android.graphics.Color;

/**
 * Colour helpers of the download button.
 */
public class ColorUtils {

    /**
     * The colour darkened by the given fraction (0..1), its alpha kept.
     */
    public static int adjustColor(int color, float fraction) {
        float k = 1f - fraction;
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * k),
                (int) (Color.green(color) * k), (int) (Color.blue(color) * k));
    }
}
