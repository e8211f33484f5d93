/*
 * Initializes the DJX SDK with the site id from DjxConst, then starts it and logs the start
 * outcome.
 */
package com.quabelio.qckj.djx.utils

import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.bytedance.sdk.djx.DJXSdk
import com.quabelio.qckj.djx.DjxConst

object DJXHolder {
    fun init(context: Context) {
        DJXSdk.init(context, DjxConst.siteId)
        DJXSdk.start { isSuccess, message ->
            LogUtils.e("DJXHolder start: $isSuccess, $message")
        }
    }
}
