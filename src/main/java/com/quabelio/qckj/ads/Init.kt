/*
 * Starts the WindMill SDK with an app id and reports the outcome through callback. Success can
 * arrive by two paths: a network-init success for channel 22 while the SDK already reports isInit,
 * or one second after the SDK's overall init success. isSuccess makes sure true is passed at most
 * once across both paths.
 */
package com.quabelio.qckj.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.impl.ThirdSdkInit
import com.windmill.sdk.WMAdnInitConfig
import com.windmill.sdk.WMNetworkConfig
import com.windmill.sdk.WMNetworkInitListener
import com.windmill.sdk.WindMillAd

class Init : ThirdSdkInit() {
    var isSuccess: Boolean = false

    override fun init(context: Context, appId: String, cpId: String?, callback: ((Boolean) -> Unit)?) {
        try {
            val instance = WindMillAd.sharedAds()
            instance.setDebugEnable(false)
            // The check is on a constant literal, so this network config is registered on every
            // call.
            if (!TextUtils.isEmpty("YOUR_ADN_APP_ID")) {
                val configAd: WMAdnInitConfig = WMAdnInitConfig(22, "YOUR_ADN_APP_ID")
                instance.setInitNetworkConfig(
                    WMNetworkConfig.Builder()
                        .addInitConfig(configAd)
                        .build()
                )
            }
            instance.setNetworkInitListener(object : WMNetworkInitListener {
                override fun onNetworkInitBefore(channel_id: Int, initInstance: Any) {}

                override fun onNetworkInitSuccess(channel_id: Int) {
                    LogUtil.ae("onNetworkInitSuccess>>$channel_id")
                    // Only channel 22 counts, and only if the SDK already reports isInit at that
                    // moment; other channels are just logged.
                    if (channel_id == 22) {
                        if (isInitSuccess()) {
                            LogUtil.ae("22>>true")
                            if (!isSuccess) {
                                isSuccess = true
                                callback?.invoke(true)
                            }
                        }
                    }
                }

                override fun onNetworkInitFailed(channel_id: Int, error_code: Int, error_msg: String) {}
            })
            instance.startWithAppId(context, appId, object : WindMillAd.WindMillAdInitListener {
                override fun onInitSuccess() {
                    LogUtil.ae("ToBidInit>>true  $appId")
                    Handler(Looper.getMainLooper()).apply {
                        // The 1000 ms delay on the main looper lets the channel path report first;
                        // if it already set isSuccess, this callback is skipped.
                        postDelayed({
                            if (!isSuccess) {
                                isSuccess = true
                                callback?.invoke(true)
                            }
                        }, 1000L)
                    }
                }

                override fun onInitFailed(errCode: Int, errMsg: String?) {
                    LogUtil.ae("ToBidInit>>false  $errCode $errMsg")
                    // false is passed without checking or changing isSuccess.
                    callback?.invoke(false)
                }

            })
        } catch (e: Throwable) {
            // A Throwable during setup is reported as false.
            LogUtil.ae("ToBidInit  ${e.message}")
            callback?.invoke(false)
        }
    }

    override fun isInitSuccess(): Boolean {
        // Reads the SDK's own state, not isSuccess, so this can be true during the one-second
        // delay before the callback runs.
        return WindMillAd.sharedAds().isInit
    }

    override fun requestPermission(activity: AppCompatActivity) {
        try {
            WindMillAd.requestPermission(activity)
        } catch (e: Throwable) {
        }
    }
}
