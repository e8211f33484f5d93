// Stand-in for the WindMill ad SDK (an ad service, not rebuilt): a reward video that loads from the
// waterfall, plays over the activity, rewards and closes. The reward is valid only for a request
// that names a user.
package com.windmill.sdk.reward

import android.app.Activity
import com.windmill.sdk.WMAdSourceStatusListener
import com.windmill.sdk.WMFullScreenAd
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

class WMRewardAd(activity: Activity?, private val request: WMRewardAdRequest) : WMFullScreenAd(request.placementId) {
    private var listener: WMRewardAdListener? = null

    fun setAdSourceStatusListener(listener: WMAdSourceStatusListener) {
        statusListener = listener
    }

    fun setRewardedAdListener(listener: WMRewardAdListener) {
        this.listener = listener
    }

    override fun onLoaded(placementId: String?) {
        listener?.onVideoAdLoadSuccess(placementId)
    }

    override fun onLoadError(error: WindMillError, placementId: String?) {
        listener?.onVideoAdLoadError(error, placementId)
    }

    override fun onPlayStart(info: AdInfo) {
        listener?.onVideoAdPlayStart(info)
    }

    override fun onPlayError(error: WindMillError, placementId: String?) {
        listener?.onVideoAdPlayError(error, placementId)
    }

    override fun onClicked(info: AdInfo) {
        listener?.onVideoAdClicked(info)
    }

    override fun onPlayed(info: AdInfo) {
        listener?.onVideoRewarded(info, WMRewardInfo(!request.userId.isNullOrEmpty(), UUID.randomUUID().toString()))
        listener?.onVideoAdPlayEnd(info)
        listener?.onVideoAdClosed(info)
    }

    override fun destroy() {
        super.destroy()
        listener = null
    }
}
