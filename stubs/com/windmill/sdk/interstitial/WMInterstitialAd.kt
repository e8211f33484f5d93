// Stand-in for the WindMill ad SDK (an ad service, not rebuilt): an interstitial that loads from the
// waterfall, then plays over the activity and closes.
package com.windmill.sdk.interstitial

import android.app.Activity
import com.windmill.sdk.Waterfall
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo

class WMInterstitialAdRequest(val placementId: String?, val userId: String?, val options: Map<String, Any?>?)

interface WMInterstitialAdListener {
    fun onInterstitialAdPlayStart(adInfo: AdInfo?)
    fun onInterstitialAdClicked(p0: AdInfo?)
    fun onInterstitialAdClosed(p0: AdInfo?)
    fun onInterstitialAdLoadError(error: WindMillError?, p1: String?)
    fun onInterstitialAdPlayError(error: WindMillError?, p1: String?)
    fun onInterstitialAdPlayEnd(p0: AdInfo?)
    fun onInterstitialAdLoadSuccess(p0: String?)
}

class WMInterstitialAd(activity: Activity, private val request: WMInterstitialAdRequest) {
    private var listener: WMInterstitialAdListener? = null
    private var adInfo: AdInfo? = null
    private var loading = false
    val isReady get() = adInfo != null

    fun setInterstitialAdListener(listener: WMInterstitialAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        if (loading) return
        loading = true
        Waterfall.serve(request.placementId, null, {
            loading = false
            adInfo = it
            listener?.onInterstitialAdLoadSuccess(request.placementId)
        }, {
            loading = false
            listener?.onInterstitialAdLoadError(it, request.placementId)
        })
    }

    fun show(activity: Activity, options: HashMap<String, String>?) {
        val info = adInfo ?: return run { listener?.onInterstitialAdPlayError(WindMillError(600300, "ad not ready"), request.placementId) }
        adInfo = null
        Waterfall.play(activity, info, { listener?.onInterstitialAdClicked(info) }) {
            listener?.onInterstitialAdPlayEnd(info)
            listener?.onInterstitialAdClosed(info)
        }
        listener?.onInterstitialAdPlayStart(info)
    }

    fun destroy() {
        listener = null
        adInfo = null
    }
}
