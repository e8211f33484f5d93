// Stand-in for the WindMill ad SDK (an ad service, not rebuilt): a banner view that loads from the
// waterfall and reports its show once it is attached to a window.
package com.windmill.sdk.banner

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.windmill.sdk.Waterfall
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo

class WMBannerAdRequest(val placementId: String?, val userId: String?, val options: Map<String, Any?>?)

interface WMBannerAdListener {
    fun onAdLoadSuccess(placementId: String?)
    fun onAdLoadError(error: WindMillError?, placementId: String?)
    fun onAdShown(adInfo: AdInfo?)
    fun onAdAutoRefreshFail(error: WindMillError?, placementId: String?)
    fun onAdAutoRefreshed(adInfo: AdInfo?)
    fun onAdClicked(adInfo: AdInfo?)
    fun onAdClosed(adInfo: AdInfo?)
}

class WMBannerView(context: Context) : FrameLayout(context) {
    private var listener: WMBannerAdListener? = null
    private var adInfo: AdInfo? = null
    val isReady get() = adInfo != null

    fun setAutoAnimation(animation: Boolean) {}

    fun setAdListener(listener: WMBannerAdListener) {
        this.listener = listener
    }

    fun loadAd(request: WMBannerAdRequest) {
        Waterfall.serve(request.placementId, null, { info ->
            adInfo = info
            removeAllViews()
            addView(Waterfall.adView(context, info) { listener?.onAdClicked(info) })
            addView(TextView(context).apply {
                text = "×"
                setOnClickListener { listener?.onAdClosed(info) }
            }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.END))
            listener?.onAdLoadSuccess(request.placementId)
        }, { listener?.onAdLoadError(it, request.placementId) })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        adInfo?.let { listener?.onAdShown(it) }
    }

    fun destroy() {
        listener = null
        adInfo = null
        removeAllViews()
    }
}
