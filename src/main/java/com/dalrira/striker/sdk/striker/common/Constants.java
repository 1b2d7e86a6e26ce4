/*
 * Groups shared constants: a load-state enum, an enum of ad space type identifiers, and a spacing
 * helper that runs four dp-to-pixel conversions.
 */
package com.dalrira.striker.sdk.striker.common;

import android.content.Context;

import com.dalrira.striker.base.core.tools.DimenUtils;

public class Constants {

    /**
     * Code refers to these states by name, so callers can branch on each outcome, including
     * NETWORK_EXCEPTION as a value apart from FAILURE.
     */
    public enum LoadStatus {
        NONE, LOADING, FAILURE, NETWORK_EXCEPTION, DONE
    }

    public static void applyDefaultSpacing(Context context) {
        // Converts 16, 12, 8 and 4 dp in turn through DimenUtils.
        DimenUtils.dpToPx(context, 16.0F);
        DimenUtils.dpToPx(context, 12.0F);
        DimenUtils.dpToPx(context, 8.0F);
        DimenUtils.dpToPx(context, 4.0F);
    }

    /**
     * Ordinals follow declaration order, so inserting a value in the middle shifts the ordinal of
     * every later constant.
     */
    public enum CommonSpaceIdType {
        SEARCH_DEFAULT, SEARCH_RECOMMEND, SEARCH_RESULT, HOMEPAGE_DOWNLOAD_SUGGEST, YOULIKE_PAPULAR, YOULIKE_DOWNLOAD, DOWNLOAD_MANAGE_SUGGEST, PACKAGEINSTALLER_DETAIL, DEEPLINK_DETAIL,

        RANK_POPULAR, RANK_NEW_PRODUCT, RANK_GAME, IPO_APP,

        FIRST_RECOMMEND,

        SEARCH_HOT_WORD,

        /**
         * Detail page recommend.
         */
        DETAIL_RECOMMEND, DETAIL_HOT_APP, DETAIL_GUESS_LIKE,

        /**
         * Detail page recommend install.
         */
        DETAIL_RECOMMEND_INSTALL, DETAIL_HOT_APP_INSTALL, DETAIL_GUESS_LIKE_INSTALL,

        GAME_RANKING, GAME_CATEGORY, GAME_NEW_PRODUCT;

    }
}
