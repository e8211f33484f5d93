/*
 * Loads a banner through the WindMill SDK into a container supplied by the caller and reports
 * events to a BannerListener. loadAd builds a WMBannerView, attaches a listener and requests the
 * ad with sizes converted by getPx. When the load succeeds, showAd puts the view into the
 * container. Load errors and closes hide the container and call close. For each shown or clicked
 * ad, the network name, placement id and eCPM are serialized to JSON for the listener, and shows
 * are counted by AdShowRuleUtils.
 */
package com.quabelio.qckj.ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.GsonUtils
import com.common.ext.getPx
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.impl.ThirdBannerLoader
import com.quabelio.qckj.ad.listener.BannerListener
import com.quabelio.qckj.ads.bean.RewardEcpmInfo
import com.quabelio.qckj.rule.AdShowRuleUtils
import com.windmill.sdk.WindMillError
import com.windmill.sdk.banner.WMBannerAdListener
import com.windmill.sdk.banner.WMBannerAdRequest
import com.windmill.sdk.banner.WMBannerView
import com.windmill.sdk.models.AdInfo

class BannerLoader : ThirdBannerLoader() {

    /**
     * Holds only the view from the latest loadAd call; showAd and onDestroy act on this one.
     */
    private var mBannerView: WMBannerView? = null

    override fun loadAd(
        context: Activity,
        posId: String,
        container: ViewGroup,
        width: Int,
        height: Int,
        listener: BannerListener?
    ) {
        // When the rule blocks banners, nothing is loaded and the listener gets no callback.
        if (!AdShowRuleUtils.canShowBanner) return

        try {
            mBannerView = WMBannerView(context)
            mBannerView!!.setAutoAnimation(true)
            mBannerView!!.setAdListener(object : WMBannerAdListener {

                override fun onAdLoadSuccess(placementId: String?) {
                    container.visibility = View.VISIBLE
                    showAd(container, listener)
                }

                override fun onAdLoadError(error: WindMillError?, placementId: String?) {
                    LogUtil.ae("onBannerError >>>>>>>> ${error?.errorCode}  ${error?.message}")
                    container.visibility = View.GONE
                    listener?.close()
                }

                override fun onAdShown(adInfo: AdInfo?) {
                    LogUtil.ad("onBannerAdShow >>>>>>>> $adInfo")
                    // show is called even when adInfo is null, but the count and onRewardArrived
                    // happen only with a non-null adInfo.
                    listener?.show()

                    if (adInfo != null) {
                        AdShowRuleUtils.addBannerShowCount(adInfo)
                        val rewardEcpmInfo =
                            RewardEcpmInfo(
                                adInfo.networkName,
                                adInfo.networkName,
                                adInfo.networkPlacementId,
                                adInfo.geteCPM()
                            )
                        LogUtil.ad("ToBidBannerLoader onAdShowonAdShowonAdShow  " + GsonUtils.toJson(rewardEcpmInfo))
                        listener?.onRewardArrived(GsonUtils.toJson(rewardEcpmInfo))
                    }
                }

                override fun onAdAutoRefreshFail(error: WindMillError?, placementId: String?) {}

                override fun onAdAutoRefreshed(adInfo: AdInfo?) {}

                override fun onAdClicked(adInfo: AdInfo?) {
                    if (adInfo != null) {
                        val rewardEcpmInfo =
                            RewardEcpmInfo(
                                adInfo.networkName,
                                adInfo.networkName,
                                adInfo.networkPlacementId,
                                adInfo.geteCPM()
                            )
                        listener?.onClick(GsonUtils.toJson(rewardEcpmInfo))
                    }
                }

                override fun onAdClosed(adInfo: AdInfo?) {
                    LogUtil.ae("onAdClosed >>>>>>>>")
                    container.visibility = View.GONE
                    listener?.close()
                }
            })

            val options: MutableMap<String, Any?> = HashMap()
            //转换dp单位
            options["ad_key_width"] = getPx(width)
            // A height of -1 is sent as 0 rather than converted; for example width 320 goes
            // through getPx while height -1 becomes 0.
            if (height == -1) {
                options["ad_key_height"] = 0
            } else {
                options["ad_key_height"] = getPx(height)
            }

            val request = WMBannerAdRequest(posId, "", options)
            // Any Throwable while building or requesting is swallowed without calling the
            // listener.
            mBannerView!!.loadAd(request)
        } catch (e: Throwable) {
        }
    }

    override fun onDestroy() {
        try {
            mBannerView?.destroy()
        } catch (e: Throwable) {
        }
    }

    private fun showAd(adContainer: ViewGroup, listener: BannerListener?) {
        try {
            // If the view is not ready, only a log is written; the container, already made visible
            // on load success, keeps its old children.
            if (mBannerView!!.isReady) {
                adContainer.removeAllViews()
                adContainer.addView(mBannerView)
            } else {
                LogUtil.ae("banner 展示失败 ${mBannerView!!.isReady}")
            }
        } catch (e: Throwable) {
            // close is reported only when adding the view throws.
            listener?.close()
        }
    }
}
