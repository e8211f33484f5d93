package com.quabelio.qckj.ad

import com.quabelio.qckj.ad.listener.RewardVideoListener

/**
 * Hands every callback on to the caller's listener, and clears RewardAdSdk.mIsShowAd on close and
 * on error so that the next loadAd can show again.
 */
class RewardAdLoadListener(private val listener: RewardVideoListener?, private val sdk: RewardAdSdk) :
    RewardVideoListener() {

    /**
     * loadSuccess and onClick leave mIsShowAd set; only close and onError clear it.
     */
    override fun loadSuccess() {
        listener?.loadSuccess()
    }

    override fun onClick(json: String?) {
        listener?.onClick(json)
    }

    override fun onRewardArrived(json: String) {
        listener?.onRewardArrived(json)
    }

    override fun close() {
        // Cleared before forwarding, so a caller that loads again from its close callback is not
        // blocked.
        sdk.mIsShowAd = false
        listener?.close()
    }

    override fun onError(code: Int?, msg: String?) {
        sdk.mIsShowAd = false
        listener?.onError(code, msg)
    }
}
