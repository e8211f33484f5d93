/*
 * Loads a WindMill splash ad into a given container, shows it, and maps its outcomes onto a
 * SplashListener. loadAd builds a request sized to the screen with auto hide turned off, creates a
 * new WMSplashAd with callbacks bound to the listener, and calls loadAdAndShow. Failing to present
 * and closing both call listener.close() at once, while a load failure calls it after a 1.5 second
 * delay. A successful presentation sends eCPM JSON through onRewardArrived, and onDestroy destroys
 * the most recently created ad.
 */
package com.quabelio.qckj.ads

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.GsonUtils
import com.common.utils.LogUtil
import com.common.utils.SysUtils
import com.quabelio.qckj.ad.impl.ThirdSplashLoader
import com.quabelio.qckj.ad.listener.SplashListener
import com.quabelio.qckj.ads.bean.RewardEcpmInfo
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.splash.IWMSplashEyeAd
import com.windmill.sdk.splash.WMSplashAd
import com.windmill.sdk.splash.WMSplashAdListener
import com.windmill.sdk.splash.WMSplashAdRequest

/**
 * 开屏
 */
class SplashLoader : ThirdSplashLoader() {
    private var mWindSplashAD: WMSplashAd? = null

    override fun loadAd(
        activity: AppCompatActivity,
        posId: String,
        splashContainer: ViewGroup,
        listener: SplashListener,
    ) {

        // Screen width and height are passed as the ad size options.
        val options: MutableMap<String, Any?> = HashMap()
        options["ad_key_width"] = SysUtils.getScreenWidth()
        options["ad_key_height"] = SysUtils.getScreenHeight()

        // The request carries the placement id, an empty user id and the size options.
        val request = WMSplashAdRequest(posId, "", options).apply {
            setDisableAutoHideAd(true)
        }


        mWindSplashAD = WMSplashAd(activity, request, object : WMSplashAdListener {
            override fun onSplashAdClicked(info: AdInfo?) {
            }

            // An ad that loads but cannot be shown closes at once, since auto hide is off and no
            // close would follow.
            override fun onSplashAdFailToPresent(error: WindMillError?, placementId: String?) {
                listener.close()
            }

            override fun onSplashAdSuccessPresent(info: AdInfo?) {
                // Only a non-null info produces a payload, built from the network name, placement
                // id and eCPM.
                if (info != null) {
                    val ecpm = RewardEcpmInfo(
                        info.networkName, info.networkName, info.networkPlacementId,
                        info.geteCPM()
                    )
                    LogUtil.ad("ToBidSplashLoader onSplashAdSuccessPresent ${GsonUtils.toJson(ecpm)}")
                    listener.onRewardArrived(GsonUtils.toJson(ecpm))
                }
            }

            override fun onSplashAdSuccessLoad(placementId: String?) {
                LogUtil.ad("onSplashLoadSuccess >>>>>>>>")
            }

            override fun onSplashAdFailToLoad(error: WindMillError?, placementId: String?) {
                LogUtil.ae("onSplashLoadFail >>>>>>>> ${error?.errorCode}  ${error?.message}")
                // The close is posted on the main looper 1500 ms later, so after a load failure
                // the splash stays up for 1.5 seconds before the listener closes it.
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    listener.close()
                }, 1500)
            }

            override fun onSplashClosed(info: AdInfo?, splashEyeAd: IWMSplashEyeAd?) {
                LogUtil.ad("onSplashAdClose >>>>>>>>")
                listener.close()
            }
        })
        // Each loadAd call replaces mWindSplashAD, so onDestroy reaches only the ad from the last
        // call.
        mWindSplashAD?.loadAdAndShow(splashContainer)
    }


    override fun onDestroy() {
        mWindSplashAD?.destroy()
    }

}
