/*
 * Starts the AppLog analytics SDK with the context that App.onCreate stored.
 */
package com.common.utils

import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.common.App

/**
 * Huoshan (Volcano Engine) analytics.
 */
object HsUtils {
    fun init() {
        AppLog.init(App.getContext(), InitConfig("YOUR_HS_APP_ID", "default"))
    }
}
