/*
 * Wraps a WindMill interstitial ad behind ThirdInsertScreenLoader and reports its events to an
 * InsertScreenListener. loadAd creates the ad object on its first call and gives it a new SDK
 * listener on every call. It then starts a load if the ad is not ready, and shows the ad at once
 * if it is. showAd only shows an ad that is already ready, and onDestroy releases it. All three
 * methods share the interstitialAd field, so loadAd must run before showAd can show anything.
 */
package com.quabelio.qckj.ads

import android.app.Activity
import com.blankj.utilcode.util.GsonUtils
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.impl.ThirdInsertScreenLoader
import com.quabelio.qckj.ad.listener.InsertScreenListener
import com.quabelio.qckj.ads.bean.RewardEcpmInfo
import com.quabelio.qckj.rule.AdShowRuleUtils
import com.windmill.sdk.WindMillError
import com.windmill.sdk.interstitial.WMInterstitialAd
import com.windmill.sdk.interstitial.WMInterstitialAdListener
import com.windmill.sdk.interstitial.WMInterstitialAdRequest
import com.windmill.sdk.models.AdInfo

/**
 * 插屏广告加载
 */
class InsertScreenLoader : ThirdInsertScreenLoader() {
    /**
     * Built from the activity and posId of the first loadAd call and reused after that, so a posId
     * passed to a later loadAd call is not used.
     */
    private var interstitialAd: WMInterstitialAd? = null

    override fun loadAd(activity: Activity, posId: String, listener: InsertScreenListener?) {
        // When the rule blocks the ad, nothing is created or loaded and the listener gets no
        // callback.
        if (!AdShowRuleUtils.canShowDraw)
            return

        if (interstitialAd == null) {
            val request = WMInterstitialAdRequest(posId, "", null)
            interstitialAd = WMInterstitialAd(activity, request)
        }

        // Each loadAd call replaces the listener, so only the most recent caller's listener
        // receives events.
        interstitialAd?.setInterstitialAdListener(object : WMInterstitialAdListener {

            override fun onInterstitialAdPlayStart(adInfo: AdInfo?) {
                adInfo?.let {
                    // The show is counted when playback starts, and only when the SDK supplies
                    // adInfo.
                    AdShowRuleUtils.addDrawShowCount(it)


                    // The network name fills both of the first two fields.
                    val winnerInfo = RewardEcpmInfo(
                        it.networkName,
                        it.networkName,
                        it.networkPlacementId,
                        it.geteCPM()
                    )
                    LogUtil.ad("ToBidInsertScreenLoader onAdShowonAdShowonAdShow  " + GsonUtils.toJson(winnerInfo))

                    // The ad info reaches the listener as a JSON string.
                    listener?.onRewardArrived(GsonUtils.toJson(winnerInfo))
                }
            }

            override fun onInterstitialAdClicked(adInfo: AdInfo?) {
                adInfo?.let {
                    val winnerInfo = RewardEcpmInfo(
                        it.networkName,
                        it.networkName,
                        it.networkPlacementId,
                        it.geteCPM()
                    )
                    LogUtil.ad("onInterstitialAdClicked  " + GsonUtils.toJson(winnerInfo))
                    listener?.onClick(GsonUtils.toJson(winnerInfo))
                }
            }

            override fun onInterstitialAdClosed(adInfo: AdInfo?) {
                LogUtil.ad("onInsertScreenClose>>>>>")
                listener?.close()
            }

            // Load errors and play errors both reach the listener's onError, so the listener
            // cannot tell them apart.
            override fun onInterstitialAdLoadError(error: WindMillError?, placementId: String?) {
                LogUtil.ae("onInsertScreenError>>>>>${error?.errorCode}  ${error?.message}")
                listener?.onError(error?.errorCode, error?.message)
            }

            override fun onInterstitialAdPlayError(error: WindMillError?, placementId: String?) {
                LogUtil.ae("onInsertScreenError>>>>>${error?.errorCode}  ${error?.message}")
                listener?.onError(error?.errorCode, error?.message)
            }

            override fun onInterstitialAdPlayEnd(adInfo: AdInfo?) {

            }

            override fun onInterstitialAdLoadSuccess(placementId: String?) {
                LogUtil.ad("插屏广告加载成功")
                listener?.loadSuccess()
            }
        })

        // A ready ad is not loaded again.
        if (interstitialAd?.isReady != true) {
            interstitialAd?.loadAd()
        }

        // Checked again after the load request, so the ad is shown here only if it already reports
        // ready; otherwise showAd can show it later.
        if (interstitialAd?.isReady == true) {
            interstitialAd!!.show(activity, null)
        }

    }

    /**
     * If the ad is not ready, only a log line is written and the listener is not called.
     */
    override fun showAd(activity: Activity, listener: InsertScreenListener?) {
        // Any Throwable from show is caught and dropped.
        try {
            val isReady = interstitialAd != null && interstitialAd!!.isReady
            if (isReady) {
                interstitialAd!!.show(activity, null)
            } else {
                LogUtil.ae("插屏加载失败  " + interstitialAd?.isReady)
            }
        } catch (_: Throwable) {
        }
    }

    override fun onDestroy() {
        interstitialAd?.destroy()
    }
}
