package com.common.utils

import android.util.Log

/**
 * App log: d and e under the app tag, ad and ae under the ad tag.
 */
object LogUtil {
    /**
     * Filter logcat by these two tags to separate app logs from ad logs.
     */
    private const val TAG = "qckj"
    private const val AD_TAG = "qckj-ad"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    fun ad(msg: String) {
        Log.d(AD_TAG, msg)
    }

    fun ae(msg: String) {
        Log.e(AD_TAG, msg)
    }
}
