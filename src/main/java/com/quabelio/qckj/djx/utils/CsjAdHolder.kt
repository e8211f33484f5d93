/*
 * Initializes the TTAdSdk ad SDK and, only after it reports a successful start, initializes
 * DJXHolder. The context-only init returns at once when DjxConst.siteId is empty. Otherwise it
 * delegates to the three-argument init, which builds the SDK config, starts the SDK and passes the
 * start result on to an optional callback.
 */
package com.quabelio.qckj.djx.utils

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.common.utils.SysUtils
import com.quabelio.qckj.djx.DjxConst

object CsjAdHolder {

    fun init(context: Context) {
        if (TextUtils.isEmpty(DjxConst.siteId)) {
            return
        }
        LogUtils.e("CsjAdHolder init start")
        init(DjxConst.siteId, context, object : TTAdSdk.Callback {
            override fun success() {
                LogUtils.e("CsjAdHolder init success")
                // DJXHolder is set up only from the success branch, so a failed SDK start leaves
                // it uninitialized.
                DJXHolder.init(context)
            }

            override fun fail(code: Int, msg: String?) {
                LogUtils.e("CsjAdHolder init fail: $code, $msg")
            }
        })
    }

    /**
     * Initialization must come before start. A null callback is allowed, and the start result is
     * then only dropped.
     */
    fun init(siteId: String, context: Context, callback: TTAdSdk.Callback?) {
        TTAdSdk.init(
            context, TTAdConfig.Builder()
                .appId(siteId)
                .appName(SysUtils.getAppName())
                .titleBarTheme(1) //落地页主题
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .supportMultiProcess(true) //是否支持多进程
                .debug(true)
                .build()
        )
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                callback?.success()
            }

            override fun fail(code: Int, msg: String?) {
                callback?.fail(code, msg)
            }
        })
    }
}
