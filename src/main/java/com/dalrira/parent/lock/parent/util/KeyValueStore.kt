package com.dalrira.parent.lock.parent.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key-value settings, one preferences file kept across restarts.
 */
class KeyValueStore private constructor(private val prefs: SharedPreferences) {

    fun getBoolean(key: String, defValue: Boolean = false): Boolean = prefs.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getInt(key: String, defValue: Int = 0): Int = prefs.getInt(key, defValue)

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun getLong(key: String, defValue: Long = 0L): Long = prefs.getLong(key, defValue)

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun getString(key: String, defValue: String? = null): String? = prefs.getString(key, defValue)

    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun remove(key: String) = prefs.edit().remove(key).apply()

    companion object {
        private const val NAME = "key_value_store"

        /** The store over the application's preferences file (the platform keeps one per name). */
        @JvmStatic
        fun getInstance(): KeyValueStore = KeyValueStore(prefs(AppContext.getContext()))

        val instance: KeyValueStore
            @JvmName("instance") get() = getInstance()

        // The same file through a caller's context, usable before the store is set up.
        /** Unset reads false. */
        @JvmStatic
        fun getBoolean(context: Context, key: String): Boolean = prefs(context).getBoolean(key, false)

        @JvmStatic
        fun getInt(context: Context, key: String, defValue: Int): Int = prefs(context).getInt(key, defValue)

        @JvmStatic
        fun putInt(context: Context, key: String, value: Int) = prefs(context).edit().putInt(key, value).apply()

        @JvmStatic
        fun getLong(context: Context, key: String, defValue: Long): Long = prefs(context).getLong(key, defValue)

        @JvmStatic
        fun putLong(context: Context, key: String, value: Long) = prefs(context).edit().putLong(key, value).apply()

        @JvmStatic
        fun getString(context: Context, key: String): String = prefs(context).getString(key, "") ?: ""

        @JvmStatic
        fun putString(context: Context, key: String, value: String?) = prefs(context).edit().putString(key, value).apply()

        @JvmStatic
        fun putAll(context: Context, values: Map<String, String?>) {
            val editor = prefs(context).edit()
            values.forEach { (key, value) -> editor.putString(key, value) }
            editor.apply()
        }

        private fun prefs(context: Context) = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
    }
}
