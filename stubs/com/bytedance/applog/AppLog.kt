// Stand-in for the Volcano Engine analytics SDK behind HsUtils (an analytics service, not rebuilt):
// init with an app id and channel.
package com.bytedance.applog

import android.content.Context

class InitConfig(val appId: String, val channel: String)

object AppLog {
    var config: InitConfig? = null
        private set

    fun init(context: Context, config: InitConfig) {
        this.config = config
    }
}
