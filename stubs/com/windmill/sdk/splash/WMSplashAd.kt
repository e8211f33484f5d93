// Stand-in for the WindMill ad SDK (an ad service, not rebuilt): a splash ad that presents a plain view
// in its container and closes after a three-second countdown; a container that is not on screen fails to
// present.
package com.windmill.sdk.splash

import android.app.Activity
import android.view.ViewGroup
import com.windmill.sdk.Waterfall
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo

interface IWMSplashEyeAd

class WMSplashAdRequest(val placementId: String?, val userId: String?, val options: Map<String, Any?>?) {
    var disableAutoHideAd = false
        private set

    fun setDisableAutoHideAd(disable: Boolean) {
        disableAutoHideAd = disable
    }
}

interface WMSplashAdListener {
    fun onSplashAdClicked(info: AdInfo?)
    fun onSplashAdFailToPresent(error: WindMillError?, placementId: String?)
    fun onSplashAdSuccessPresent(info: AdInfo?)
    fun onSplashAdSuccessLoad(placementId: String?)
    fun onSplashAdFailToLoad(error: WindMillError?, placementId: String?)
    fun onSplashClosed(info: AdInfo?, splashEyeAd: IWMSplashEyeAd?)
}

class WMSplashAd(private val activity: Activity, private val request: WMSplashAdRequest, private val listener: WMSplashAdListener) {
    private var destroyed = false

    fun loadAdAndShow(container: ViewGroup) {
        Waterfall.serve(request.placementId, null, { info ->
            if (destroyed) return@serve
            listener.onSplashAdSuccessLoad(request.placementId)
            if (!container.isAttachedToWindow) {
                return@serve listener.onSplashAdFailToPresent(WindMillError(600400, "container is not on screen"), request.placementId)
            }
            val view = Waterfall.adView(activity, info) { listener.onSplashAdClicked(info) }
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            listener.onSplashAdSuccessPresent(info)
            Waterfall.main.postDelayed({
                if (destroyed) return@postDelayed
                if (!request.disableAutoHideAd) container.removeView(view)
                listener.onSplashClosed(info, null)
            }, 3000)
        }, { if (!destroyed) listener.onSplashAdFailToLoad(it, request.placementId) })
    }

    fun destroy() {
        destroyed = true
    }
}
