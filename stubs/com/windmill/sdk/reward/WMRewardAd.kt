// Stand-in for the WindMill ad SDK (an ad service, not rebuilt): a reward video that loads from the
// waterfall, plays over the activity, rewards and closes. The reward is valid only for a request
// that names a user.
package com.windmill.sdk.reward

import android.app.Activity
import com.windmill.sdk.WMAdSourceStatusListener
import com.windmill.sdk.Waterfall
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import java.util.UUID

class WMRewardAdRequest(val placementId: String?, val userId: String?, val options: Map<String, Any?>?)

class WMRewardInfo(val isReward: Boolean, val trans_id: String?)

interface WMRewardAdListener {
    fun onVideoAdLoadSuccess(placementId: String?)
    fun onVideoAdLoadError(error: WindMillError?, placementId: String?)
    fun onVideoAdPlayStart(rewardInfo: AdInfo?)
    fun onVideoAdPlayEnd(adInfo: AdInfo?)
    fun onVideoAdPlayError(error: WindMillError?, placementId: String?)
    fun onVideoAdClicked(adInfo: AdInfo?)
    fun onVideoAdClosed(adInfo: AdInfo?)
    fun onVideoRewarded(adInfo: AdInfo?, rewardInfo: WMRewardInfo?)
}

class WMRewardAd(activity: Activity?, private val request: WMRewardAdRequest) {
    private var listener: WMRewardAdListener? = null
    private var statusListener: WMAdSourceStatusListener? = null
    private var adInfo: AdInfo? = null
    private var loading = false
    val isReady get() = adInfo != null

    fun setAdSourceStatusListener(listener: WMAdSourceStatusListener) {
        statusListener = listener
    }

    fun setRewardedAdListener(listener: WMRewardAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        if (loading) return
        loading = true
        Waterfall.serve(request.placementId, statusListener, {
            loading = false
            adInfo = it
            listener?.onVideoAdLoadSuccess(request.placementId)
        }, {
            loading = false
            listener?.onVideoAdLoadError(it, request.placementId)
        })
    }

    fun show(activity: Activity, options: HashMap<String, String>?) {
        val info = adInfo ?: return run { listener?.onVideoAdPlayError(WindMillError(600300, "ad not ready"), request.placementId) }
        adInfo = null
        Waterfall.play(activity, info, { listener?.onVideoAdClicked(info) }) {
            listener?.onVideoRewarded(info, WMRewardInfo(!request.userId.isNullOrEmpty(), UUID.randomUUID().toString()))
            listener?.onVideoAdPlayEnd(info)
            listener?.onVideoAdClosed(info)
        }
        listener?.onVideoAdPlayStart(info)
    }
}
