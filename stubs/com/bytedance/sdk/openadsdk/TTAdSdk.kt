// Stand-in for the CSJ (Pangle) ad SDK (an ad service, not rebuilt): init with a config, then start,
// which succeeds once an app id was given.
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.os.Handler
import android.os.Looper

object TTAdSdk {
    interface Callback {
        fun success()
        fun fail(code: Int, msg: String?)
    }

    private var config: TTAdConfig? = null

    fun init(context: Context, config: TTAdConfig) {
        this.config = config
    }

    fun start(callback: Callback) {
        Handler(Looper.getMainLooper()).post {
            if (config?.appId.isNullOrEmpty()) callback.fail(4000, "appId is empty") else callback.success()
        }
    }
}

class TTAdConfig private constructor(val appId: String?, val appName: String?) {
    class Builder {
        private var appId: String? = null
        private var appName: String? = null
        fun appId(appId: String) = apply { this.appId = appId }
        fun appName(appName: String) = apply { this.appName = appName }
        fun titleBarTheme(theme: Int) = this
        fun allowShowNotify(allow: Boolean) = this
        fun supportMultiProcess(support: Boolean) = this
        fun debug(debug: Boolean) = this
        fun build() = TTAdConfig(appId, appName)
    }
}
