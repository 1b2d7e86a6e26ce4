package com.dalrira.parent.lock.parent.common

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.dalrira.parent.lock.parent.util.KeyValueStore

/**
 * Applies the app's large-font mode to an activity's context and resources: with the mode on,
 * the font scale is [LARGE_SCALE], otherwise the system's.
 */
class ResourceContextHelper private constructor() {

    private fun largeFont(context: Context): Boolean = KeyValueStore.getBoolean(context, KEY_LARGE_FONT)

    fun wrapContext(base: Context): Context {
        if (!largeFont(base)) return base
        val config = Configuration(base.resources.configuration)
        config.fontScale = LARGE_SCALE
        return base.createConfigurationContext(config)
    }

    fun wrapResources(context: Context?, resources: Resources): Resources {
        if (context == null || !largeFont(context) || resources.configuration.fontScale == LARGE_SCALE) return resources
        val config = Configuration(resources.configuration)
        config.fontScale = LARGE_SCALE
        return context.createConfigurationContext(config).resources
    }

    companion object {
        /** The KeyValueStore flag of the large-font mode. */
        const val KEY_LARGE_FONT = "large_font_enabled"
        const val LARGE_SCALE = 1.15f
        private val INSTANCE = ResourceContextHelper()
        @JvmStatic fun getInstance(): ResourceContextHelper = INSTANCE
    }
}
