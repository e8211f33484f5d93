package com.common.utils

import com.blankj.utilcode.util.SPUtils as UtilSP

/**
 * The app's stored values, kept in utilcode's default SharedPreferences.
 */
object SPUtils {
    private const val KEY_HIDE_AD = "KEY_HIDE_AD"

    /**
     * All keys share utilcode's one default preference file, so key names must stay distinct.
     */
    private fun sp() = UtilSP.getInstance()

    /**
     * Null when the key has never been written.
     */
    fun getString(key: String): String? = sp().getString(key, null)

    fun putString(key: String, value: String?) {
        sp().put(key, value)
    }

    fun getBooleanDefaultFalse(key: String) = sp().getBoolean(key, false)

    fun putBoolean(key: String, value: Boolean) {
        sp().put(key, value)
    }

    fun putInt(key: String, value: Int) {
        sp().put(key, value)
    }

    fun getIntDefault(key: String, default: Int) = sp().getInt(key, default)

    /** True when ads are switched off for this install: every ad entry point then returns at once. */
    fun hideAd() = getBooleanDefaultFalse(KEY_HIDE_AD)
}
