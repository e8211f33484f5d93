// Stand-in for the DJX short-drama SDK (a content service, not rebuilt): init and start, which
// succeeds once a site id was given.
package com.bytedance.sdk.djx

import android.content.Context
import android.os.Handler
import android.os.Looper

object DJXSdk {
    fun interface StartListener {
        fun onStartComplete(isSuccess: Boolean, message: String?)
    }

    private var siteId: String? = null
    var isStartSuccess = false
        private set

    fun init(context: Context, siteId: String) {
        this.siteId = siteId
    }

    fun start(listener: StartListener) {
        Handler(Looper.getMainLooper()).post {
            isStartSuccess = !siteId.isNullOrEmpty()
            listener.onStartComplete(isStartSuccess, if (isStartSuccess) "" else "siteId is empty")
        }
    }
}
