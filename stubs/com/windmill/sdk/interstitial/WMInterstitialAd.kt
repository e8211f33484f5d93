// Stand-in for the WindMill ad SDK (an ad service, not rebuilt): an interstitial that loads from the
// waterfall, then plays over the activity and closes.
package com.windmill.sdk.interstitial

import android.app.Activity
import com.windmill.sdk.WMFullScreenAd
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo

class WMInterstitialAdRequest(val placementId: String?, val userId: String?, val options: Map<String, Any?>?)

interface WMInterstitialAdListener {
    fun onInterstitialAdPlayStart(adInfo: AdInfo?)
    fun onInterstitialAdClicked(adInfo: AdInfo?)
    fun onInterstitialAdClosed(adInfo: AdInfo?)
    fun onInterstitialAdLoadError(error: WindMillError?, placementId: String?)
    fun onInterstitialAdPlayError(error: WindMillError?, placementId: String?)
    fun onInterstitialAdPlayEnd(adInfo: AdInfo?)
    fun onInterstitialAdLoadSuccess(placementId: String?)
}

class WMInterstitialAd(activity: Activity, request: WMInterstitialAdRequest) : WMFullScreenAd(request.placementId) {
    private var listener: WMInterstitialAdListener? = null

    fun setInterstitialAdListener(listener: WMInterstitialAdListener) {
        this.listener = listener
    }

    override fun onLoaded(placementId: String?) {
        listener?.onInterstitialAdLoadSuccess(placementId)
    }

    override fun onLoadError(error: WindMillError, placementId: String?) {
        listener?.onInterstitialAdLoadError(error, placementId)
    }

    override fun onPlayStart(info: AdInfo) {
        listener?.onInterstitialAdPlayStart(info)
    }

    override fun onPlayError(error: WindMillError, placementId: String?) {
        listener?.onInterstitialAdPlayError(error, placementId)
    }

    override fun onClicked(info: AdInfo) {
        listener?.onInterstitialAdClicked(info)
    }

    override fun onPlayed(info: AdInfo) {
        listener?.onInterstitialAdPlayEnd(info)
        listener?.onInterstitialAdClosed(info)
    }

    override fun destroy() {
        super.destroy()
        listener = null
    }
}
