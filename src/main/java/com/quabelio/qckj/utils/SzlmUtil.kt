/*
 * Passes the given context and a fixed key to the SDK's Main.init.
 */
package com.quabelio.qckj.utils

import android.content.Context
import cn.shuzilm.core.Main

/**
 * Shuzilm device id SDK.
 */
object SzlmUtil {
    fun init(context: Context) {
        Main.init(context, "YOUR_SZLM_API_KEY")
    }
}
