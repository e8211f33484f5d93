/*
 * Wraps a WindMill rewarded video ad so callers can preload it, or load and show it, and get the
 * results through a RewardVideoListener. initRewardVideo builds the single WMRewardAd and its
 * customData map on first use. preLoad starts a load with a source status listener that only logs.
 * loadAd is gated by AdShowRuleUtils.canShowReward; it sets the rewarded listener, then either
 * shows an ad that is already ready or starts a load that shows from onVideoAdLoadSuccess. Clicks
 * and rewards become RewardEcpmInfo JSON through getEcpmInfo, and onDestroy drops the ad so the
 * next call builds a new one.
 */
package com.quabelio.qckj.ads

import android.app.Activity
import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.impl.ThirdRewardLoader
import com.quabelio.qckj.ad.listener.RewardVideoListener
import com.quabelio.qckj.ads.bean.RewardEcpmInfo
import com.quabelio.qckj.rule.AdShowRuleUtils
import com.google.gson.Gson
import com.windmill.sdk.WMAdSourceStatusListener
import com.windmill.sdk.WindMillError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.reward.WMRewardAd
import com.windmill.sdk.reward.WMRewardAdListener
import com.windmill.sdk.reward.WMRewardAdRequest
import com.windmill.sdk.reward.WMRewardInfo

/**
 * 激励视频广告
 */
class RewardLoader : ThirdRewardLoader() {
    /**
     * One ad object is reused across preLoad and loadAd calls; it is created once and cleared only
     * by onDestroy, so until then the first posId and userId stay in effect.
     */
    var mRewardVideoAd: WMRewardAd? = null
    /**
     * Built with the userId and options the ad object is created with, passed into the ad
     * request, and copied into every click and reward payload.
     */
    var customData: MutableMap<String, Any?>? = null

    override fun preLoad(context: Activity?, posId: String, userId: String?, options: String?) {
        initRewardVideo(context, posId, userId, options)
        // Only a successful source load is logged; the other source events are ignored.
        mRewardVideoAd?.setAdSourceStatusListener(object : WMAdSourceStatusListener {
            override fun onAdSourceBiddingStart(adInfo: AdInfo?) {}
            override fun onAdSourceBiddingFailed(adInfo: AdInfo?, errorMessage: WMAdapterError?) {}
            override fun onAdSourceBiddingSuccess(adInfo: AdInfo?) {}

            override fun onAdSourceLoadStart(adInfo: AdInfo?) {}

            override fun onAdSourceLoadSuccess(adInfo: AdInfo?) {
                LogUtil.ae("RewardLoader-onAdSourceLoadSuccess >>>>>>>> $adInfo")
            }

            override fun onAdSourceLoadFailed(adInfo: AdInfo?, errorMessage: WMAdapterError?) {}
        })
        mRewardVideoAd?.loadAd()
    }

    override fun loadAd(
        activity: Activity,
        posId: String,
        userId: String?,
        options: String?,
        listener: RewardVideoListener,
    ) {
        // When the show rule refuses, this returns without calling any listener method, so the
        // caller gets no callback for this request.
        if (!AdShowRuleUtils.canShowReward) return
        LogUtil.ad("loadRewardAd  $userId $options")
        if (mRewardVideoAd == null) {
            initRewardVideo(activity, posId, userId, options)
        }
        LogUtil.ad("customData  $customData")

        // The listener is set again on every loadAd call, and its callbacks capture this call's
        // activity and listener.
        mRewardVideoAd?.setRewardedAdListener(object : WMRewardAdListener {
            override fun onVideoAdLoadSuccess(placementId: String?) {
                LogUtil.ad("onVideoAdLoadSuccess>>>>")
                // A finished load shows the ad at once in the activity passed to this loadAd call.
                showAd(activity)
            }

            override fun onVideoAdLoadError(error: WindMillError?, placementId: String?) {
                LogUtil.ae("RewardedAd onError: ${error?.errorCode} ${error?.message}")
                listener.onError(error?.errorCode, error?.message)
            }

            override fun onVideoAdPlayStart(rewardInfo: AdInfo?) {
                LogUtil.ad("onVideoAdPlayStart>>>>")
                LogUtils.e("canShowReward 展示：${rewardInfo?.networkName}")
                // loadSuccess is reported when playback starts, not when loading finishes.
                listener.loadSuccess()
            }

            override fun onVideoAdPlayEnd(adInfo: AdInfo?) {
            }

            override fun onVideoAdPlayError(error: WindMillError?, placementId: String?) {
                LogUtil.ae("onVideoAdPlayError>>>>>${error?.errorCode}  ${error?.message}")
                listener.onError(error?.errorCode, error?.message)
            }

            override fun onVideoAdClicked(adInfo: AdInfo?) {
                LogUtil.ad("onRewardVideoClick>>>>>")
                // The click payload is the eCPM JSON, or an empty string when adInfo is null.
                val ecpm = getEcpmInfo(adInfo)?.run { Gson().toJson(this) } ?: ""
                listener.onClick(ecpm)
            }

            override fun onVideoAdClosed(adInfo: AdInfo?) {
                LogUtil.ad("onVideoAdClosed>>>>>")
                listener.close()
            }

            override fun onVideoRewarded(adInfo: AdInfo?, rewardInfo: WMRewardInfo?) {
                LogUtil.ad("onVideoRewarded>>>>> success")
                parseArrived(adInfo, rewardInfo, listener)
            }
        })
        // An ad that is not ready is loaded here and shown later from onVideoAdLoadSuccess. An ad
        // already made ready, for example by preLoad, skips the load and is shown by the next
        // check.
        if (mRewardVideoAd?.isReady == false) {
            mRewardVideoAd?.loadAd()
        }
        if(mRewardVideoAd?.isReady==true){
            showAd(activity)
        }
    }

    /**
     * Returns true only when the ad was ready and show returned normally; a thrown error is caught
     * and gives false.
     */
    private fun showAd(activity: Activity):Boolean {
        try {
            if (mRewardVideoAd != null && mRewardVideoAd?.isReady == true) {
                val options = HashMap<String, String>()
                mRewardVideoAd?.show(activity,options)
                return true
            }
        } catch (e: Throwable) {
        }
        return false
    }

    /**
     * A valid reward builds eCPM info that carries the transaction id, counts the show in
     * AdShowRuleUtils and sends the JSON. If adInfo is null there is no info, so nothing is sent.
     * An invalid or missing reward goes to onError with a null code and the trans_id in the
     * message.
     */
    private fun parseArrived(adInfo: AdInfo?, rewardInfo: WMRewardInfo?, listener: RewardVideoListener) {
        if (rewardInfo?.isReward == true) {
            LogUtil.ad("激励视频奖励有效---->>>>trans_id=${rewardInfo.trans_id}")
            val ecpmInfo = getEcpmInfo(adInfo, rewardInfo.trans_id)
            ecpmInfo?.run {
                AdShowRuleUtils.addRewardShowCount(adInfo!!)
                val data = Gson().toJson(this)
                listener.onRewardArrived(data)
            }
        } else {
            LogUtil.ae("激励视频奖励失效---->>>> ${rewardInfo?.trans_id}")
            listener.onError(null, "激励视频奖励失效,请检查后台配置:${rewardInfo?.trans_id}")
        }
    }


    /**
     * Returns null for a null adInfo. Otherwise the network name fills the first two fields,
     * followed by the placement id and eCPM, with 0 and empty strings for the rest. A null or
     * empty transId becomes "", so a click, which passes no id, gets "". The shared customData map
     * is attached as is.
     */
    private fun getEcpmInfo(adInfo: AdInfo?, transId: String? = ""): RewardEcpmInfo? {
        return adInfo?.run {
            RewardEcpmInfo(
                networkName, networkName, networkPlacementId,
                geteCPM(), 0, "", "", "", "", "", "", "", "",
                if (TextUtils.isEmpty(transId)) "" else transId,
                customData
            )
        }
    }

    private fun initRewardVideo(context: Activity?, posId: String, userId: String?, options: String?) {
        // Does nothing once an ad exists, so customData is rebuilt only together with a new ad and
        // always matches the one sent in its request.
        if (mRewardVideoAd == null) {
            LogUtil.ad("initRewardVideo  $userId")
            customData = mutableMapOf()
            customData?.put("userId", userId)
            customData?.put("options", options)
            mRewardVideoAd = WMRewardAd(context, WMRewardAdRequest(posId, userId, customData))
        }
    }

    override fun onDestroy() {
        // Nulling the field lets the next preLoad or loadAd create a fresh ad with that call's
        // posId and userId.
        mRewardVideoAd?.destroy()
        mRewardVideoAd = null
    }

}
