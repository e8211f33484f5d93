/*
 * Reward video callbacks with empty defaults; RewardAdLoadListener extends it to forward each call
 * to the caller's listener.
 */
package com.quabelio.qckj.ad.listener

open class RewardVideoListener {

    /**
     * 广告开始播放
     */
    open fun loadSuccess() {}

    /**
     * 广告关闭
     */
    open fun close() {}

    /**
     * 广告点击
     */
    open fun onClick(json: String?) {}

    /**
     * 奖励到达
     */
    open fun onRewardArrived(json: String) {}

    /**
     * 广告错误
     */
    open fun onError(code: Int? = null, msg: String? = null) {}
}
