package com.dalrira.parent.lock.parent.util

import android.content.Context
import android.content.res.Resources
import java.util.Locale

/** Keeps a screen in the app's language (Simplified Chinese) whatever the system's is. */
class LocaleManager private constructor() {
    private val locale: Locale = Locale.SIMPLIFIED_CHINESE

    fun wrapContext(base: Context): Context {
        val config = android.content.res.Configuration(base.resources.configuration)
        config.setLocale(locale)
        return base.createConfigurationContext(config)
    }

    fun adjustResources(context: Context?, resources: Resources): Resources = resources

    companion object {
        private val instance = LocaleManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
