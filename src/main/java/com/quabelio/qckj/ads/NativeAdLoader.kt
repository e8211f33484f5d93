/*
 * Loads a native ad through the ad SDK and puts it into a caller-supplied container, reporting
 * outcomes to a NativeAdListener. loadAd checks the AdShowRuleUtils show rules, builds a request
 * and starts loading; on success it caches the returned ad list and calls showAd, which wires
 * listeners onto the first item and renders it either as a template view or through
 * NativeAdDemoRender. Exposure callbacks feed show counts back into AdShowRuleUtils, which the
 * next loadAd call checks. onDestroy releases the cached ad items and the loader.
 */
package com.quabelio.qckj.ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.GsonUtils
import com.common.ext.getPx
import com.common.ext.tryCatch
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.impl.ThirdNativeAdLoader
import com.quabelio.qckj.ad.listener.NativeAdListener
import com.quabelio.qckj.ads.bean.RewardEcpmInfo
import com.quabelio.qckj.ads.view.NativeAdDemoRender
import com.quabelio.qckj.rule.AdShowRuleUtils
import com.windmill.sdk.WMAdSourceStatusListener
import com.windmill.sdk.WindMillError
import com.windmill.sdk.base.WMAdapterError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.natives.WMNativeAd
import com.windmill.sdk.natives.WMNativeAdContainer
import com.windmill.sdk.natives.WMNativeAdData
import com.windmill.sdk.natives.WMNativeAdRequest

/**
 * Keeps the loader and its ad list in fields so that showAd and onDestroy can reach what the last
 * loadAd call produced.
 */
class NativeAdLoader : ThirdNativeAdLoader(){
    var nativeAdDataList: MutableList<WMNativeAdData>? = null
    var mNativeAd: WMNativeAd? = null

    override fun loadAd(
        context: Activity,
        posId: String,
        container: ViewGroup,
        width: Int,
        height: Int,
        listener: NativeAdListener?
    ) {
        // Returns without calling the listener when the show rule for this placement forbids
        // showing, so callers get no error callback in that case.
        if(posId == "8875132814395113" && !AdShowRuleUtils.canShowBanner){
            return
        }
        if(posId == "3592683238725546" && !AdShowRuleUtils.canShowNative){
            return
        }
        tryCatch {
            val options : HashMap<String,Any> = hashMapOf()
            // A positive width goes through getPx, for example 300 becomes getPx(300); zero or a
            // negative width falls back to the raw value 360, which is not converted.
            options["ad_key_width"] = if (width > 0) getPx(width) else 360
            // 高度传入-1时改传0
            if (height == -1) options["ad_key_height"] = 0
            else options["ad_key_height"] = getPx(height)

            LogUtil.ae("NativeAdLoader-width >>>>>>>> ${options["ad_key_width"]}")

            val request = WMNativeAdRequest(posId, "", 1, options)
            // Each call replaces mNativeAd, so onDestroy only reaches the most recent loader.
            mNativeAd = WMNativeAd(context, request)
            mNativeAd?.setAdSourceStatusListener(object : WMAdSourceStatusListener{
                override fun onAdSourceLoadSuccess(adInfo: AdInfo?) {
                    LogUtil.ae("NativeAdLoader-onAdSourceLoadSuccess >>>>>>>> ${adInfo?.toString()}")
                }

                override fun onAdSourceLoadStart(adInfo: AdInfo?) {}

                override fun onAdSourceLoadFailed(
                    adInfo: AdInfo?,
                    errorMessage: WMAdapterError?
                ) {}

                override fun onAdSourceBiddingStart(adInfo: AdInfo?) {}

                override fun onAdSourceBiddingSuccess(adInfo: AdInfo?) {}

                override fun onAdSourceBiddingFailed(
                    adInfo: AdInfo?,
                    errorMessage: WMAdapterError?
                ) {}

            })
            mNativeAd?.loadAd(object : WMNativeAd.NativeAdLoadListener{
                override fun onFeedAdLoad(placementId: String?) {
                    tryCatch {
                        // Stored in the field because showAd reads item 0 from it and onDestroy
                        // destroys every item in it.
                        nativeAdDataList = mNativeAd?.nativeADDataList
                        val dataList = nativeAdDataList
                        if (dataList != null && dataList.size > 0) {
                            LogUtil.ad("${if(!dataList[0].isExpressAd) "banner" else "信息流"} onFeedAdLoad >>>>>>>>")
                            // Only the first item of the list is shown, even when the SDK returns
                            // several.
                            showAd(context, posId, container, listener)
                        } else {
                            listener?.onError(null, "ad list is empty")
                            LogUtil.ae("onNativeError >>>>>>>> list is empty")
                        }
                    }
                }
                override fun onError(error: WindMillError?, placementId: String?) {
                    LogUtil.ae("信息流 onNativeError >>>>>>>> ${error?.errorCode} ${error?.message}")
                    tryCatch {
                        // Clears and hides the container before forwarding the SDK error code and
                        // message.
                        container.removeAllViews()
                        container.visibility = View.GONE
                        listener?.onError(error?.errorCode, error?.message)
                    }
                }
            })
        }
    }

    override fun onDestroy() {
        tryCatch{
            // Each cached ad item is destroyed before the loader itself, all inside tryCatch so
            // one failure does not surface as a crash.
            nativeAdDataList?.forEach {nativeData ->
                nativeData.destroy()
            }
            mNativeAd?.destroy()
        }
    }

    /**
     * Listeners are registered before render or connectAdToView is called, and everything is
     * null-tolerant: if the list is empty of a first item, only a log line results.
     */
    private fun showAd(context: Activity, posId: String, container: ViewGroup, listener: NativeAdListener?) {
        val nativeData = nativeAdDataList?.get(0)
        nativeData?.setInteractionListener(object : WMNativeAdData.NativeAdInteractionListener{
            override fun onADClicked(adInfo: AdInfo?) {
                adInfo?.apply {
                    // Click data is packed into RewardEcpmInfo and passed to the listener as a
                    // JSON string.
                    val ecpmInfo = RewardEcpmInfo(networkName, networkName, networkPlacementId, geteCPM())
                    LogUtil.ad("ecpmInfo：${GsonUtils.toJson(ecpmInfo)}")
                    listener?.onClick(GsonUtils.toJson(ecpmInfo))
                }
            }

            override fun onADExposed(adInfo: AdInfo?) {
                tryCatch {
                    LogUtil.ad("onNativeAdShow >>>>>>>> ${GsonUtils.toJson(adInfo)}")
                    listener?.show()
                    adInfo?.apply {
                        // The count is raised for the same placement whose rule loadAd checked, so
                        // exposures can stop later loads once the rule turns false.
                        if(posId == "8875132814395113"){
                            AdShowRuleUtils.addBannerShowCount(this)
                        }
                        if(posId == "3592683238725546"){
                            AdShowRuleUtils.addNativeShowCount(this)
                        }
                        val ecpmInfo = RewardEcpmInfo(networkName, networkName, networkPlacementId, geteCPM())
                        LogUtil.ad("ecpmInfo：${GsonUtils.toJson(ecpmInfo)}")
                        // Exposure revenue data is delivered through onRewardArrived, after show()
                        // has already been called.
                        listener?.onRewardArrived(GsonUtils.toJson(ecpmInfo))
                    }
                }
            }

            override fun onADRenderSuccess(adInfo: AdInfo?, view: View?, width: Float, height: Float) {
                LogUtil.ad("信息流 onADRenderSuccess>>${adInfo?.networkName}")
                container.visibility =  View.VISIBLE
                // The rendered view is added only while the container is empty, so a view already
                // placed by showAd is not doubled.
                if(container.childCount == 0 && view != null){
                    LogUtil.ad("信息流显示成功>>")
                    //显示广告
                    view.apply {
                        // An Android View can have only one parent, so it is detached from any
                        // previous parent before addView.
                        if (parent != null) {
                            (parent as ViewGroup).removeAllViews()
                        }
                    }
                    container.addView(view)
                }
            }

            override fun onADError(adInfo: AdInfo?, error: WindMillError?) {
                LogUtil.ae("onADError >>>>>>>> ${error?.errorCode} ${error?.message}")
                tryCatch {
                    listener?.onError(error?.errorCode, error?.message)
                    // Unlike the load error path, this hides the container but leaves its children
                    // in place.
                    container.visibility = View.GONE
                }
            }
        })

        nativeData?.setDislikeInteractionCallback(context, object : WMNativeAdData.DislikeInteractionCallback{
            override fun onShow() {

            }

            override fun onSelected(position: Int, value: String, enforce: Boolean) {
                tryCatch {
                    // When the user picks a dislike option, the ad is hidden and removed from the
                    // container.
                    container.visibility = View.GONE
                    container.removeAllViews()
                }
            }

            override fun onCancel() {

            }
        })

        tryCatch {
            if (nativeData == null) {
                LogUtil.ae("nativeData is null")
                return@tryCatch
            }
            // Template ads render themselves; the container's visibility is set later by
            // onADRenderSuccess, not here.
            if (nativeData.isExpressAd) { //是模板渲染
                nativeData.render()
                container.removeAllViews()
                LogUtil.ad("信息流加载成功>>${nativeData.expressAdView != null}")
                // If expressAdView is still null at this point, nothing is added here and only the
                // render callback can add a view.
                nativeData.expressAdView?.let { adView ->
                    container.addView(adView)
                }
            } else { //自渲染
                // Self-rendered ads are wrapped in a WMNativeAdContainer, bound to views by
                // NativeAdDemoRender, and then replace whatever the container held.
                container.visibility = View.VISIBLE
                val containerView = WMNativeAdContainer(context)
                val adRender = NativeAdDemoRender()
                nativeData.connectAdToView(context, containerView, adRender)
                container.removeAllViews()
                container.addView(containerView)
                LogUtil.ad("banner加载成功>>")
            }
        }
    }
}
