/*
 * Keeps one shared cache of preloaded WindMill native ads, so an ad can be put on screen without
 * waiting for a load. cacheNewAd loads one ad and appends its first data entry to listNativeData,
 * and nativeAds maps that entry to the WMNativeAd that loaded it. loadAd moves to the UI thread,
 * renders the oldest cached entry into the container, and makes it shownNativeData. It then
 * destroys the previously shown ad and every other cached entry, empties the cache and starts
 * loading a replacement. Callers should check isHasCache first, because showing reads index 0 of
 * the cache.
 */
package com.quabelio.qckj.ads

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.GsonUtils
import com.quabelio.qckj.ad.impl.ThirdNativeAdLoader
import com.quabelio.qckj.ad.listener.NativeAdListener
import com.quabelio.qckj.ads.bean.RewardEcpmInfo
import com.quabelio.qckj.rule.AdShowRuleUtils
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.natives.WMNativeAd
import com.windmill.sdk.natives.WMNativeAdData
import com.windmill.sdk.natives.WMNativeAdRequest

/**
 * 信息流广告缓存加载
 */
class NativeAdCacheLoader : ThirdNativeAdLoader() {
    companion object {
        private var mNativeAdCacheLoader: NativeAdCacheLoader? = null
        /**
         * Created on first access and kept in the companion, so every caller shares one cache.
         */
        val instance get() = if (mNativeAdCacheLoader == null) NativeAdCacheLoader().also { mNativeAdCacheLoader = it } else mNativeAdCacheLoader!!
    }

    val TAG = "NativeAdCacheLoader"
    /**
     * Cached entries waiting to be shown, oldest first. Each successful cacheNewAd adds one, and
     * each show empties the list.
     */
    private var listNativeData = ArrayList<WMNativeAdData>()
    /**
     * The ad object that loaded each cached ad, and the ad on screen. An ad is destroyed with its
     * ad object once the next cached ad is shown in its place, or in onDestroy.
     */
    private val nativeAds = HashMap<WMNativeAdData, WMNativeAd>()
    /**
     * Kept out of listNativeData so that it can be destroyed when the next cached ad replaces it.
     */
    private var shownNativeData: WMNativeAdData? = null

    //是否开启缓存
    private var isOpen = true

    /**
     * Turning caching off stops isHasCache from reporting entries and stops new loads, but entries
     * already cached are kept.
     */
    fun open (isOpen: Boolean){
        this.isOpen = isOpen
    }

    /**
     * Returns true only when caching is on and at least one entry is cached.
     */
    fun isHasCache(): Boolean {
        Log.e(TAG, "是否有缓存>>${listNativeData.size}")
        return isOpen && listNativeData.isNotEmpty()
    }

    override fun loadAd(
        context: Activity,
        posId: String,
        container: ViewGroup,
        screenWidth: Int,
        screenHeight: Int,
        listener: NativeAdListener?
    ) {
        Log.i(TAG, "开始加载缓存")
        // Showing touches views, so it runs on the UI thread.
        context.runOnUiThread {
            showAd(context, posId, container, listener)
        }
    }


    /**
     * 缓存广告
     */
    fun cacheNewAd(context: Activity, posId: String) {
        // When caching is off or the native rule blocks ads, nothing is loaded.
        if (!isOpen) return
        if (!AdShowRuleUtils.canShowNative) return
        Log.w(TAG, "开始执行缓存")
        try {
            val map: MutableMap<String, Any> = HashMap()
            map["ad_key_width"] = 360
            map["ad_key_height"] = 0
            val request = WMNativeAdRequest(posId, "", 1, map)
            // A new ad object is made for each call. It is referenced by the listener below and by
            // nativeAds, so it can be destroyed together with its data.
            val nativeAd =  WMNativeAd(context, request)
            nativeAd.loadAd(object : WMNativeAd.NativeAdLoadListener {
                override fun onError(error: WindMillError?, placementId: String?) {
                    Log.w(TAG, "信息流缓存 onNativeError >>>>>>>> ${error?.errorCode} ${error?.message}")
                    // A failed load is destroyed at once and adds nothing to the cache.
                    nativeAd.destroy()
                }

                override fun onFeedAdLoad(placementId: String?) {
                    try {
                        val list: List<WMNativeAdData>? = nativeAd.nativeADDataList
                        if (list.isNullOrEmpty().not()) {
                            // Only the first entry of the list is cached, and it is mapped to its
                            // ad object so that destroyAd can free both.
                            listNativeData.add(list!![0])
                            nativeAds[list[0]] = nativeAd
                            Log.w(TAG, "信息流缓存成功>>>>>>>>${listNativeData.size}")
                        }else Log.e(TAG, "信息流缓存 onNativeError >>>>>>>> list is empty")
                    } catch (e: Exception) {
                        Log.w(TAG, "cacheNewAd onFeedAdLoad:${e.message}")
                    }
                }
            })
        } catch (e: Exception) {
            Log.w(TAG, "cacheNewAd error:${e.message}")
        }
    }

    private fun showAd(
        activity: Activity,
        posId: String,
        container: ViewGroup,
        listener: NativeAdListener?
    ) {
        // Always shows the oldest entry. An empty list throws IndexOutOfBoundsException outside
        // the try below, which is why isHasCache should be checked first.
        val wmNativeAdData: WMNativeAdData = listNativeData[0]
        wmNativeAdData.setInteractionListener(object : WMNativeAdData.NativeAdInteractionListener {
            override fun onADExposed(adInfo: AdInfo?) {
                // Called before the adInfo check, so show fires even when adInfo is null. Counting
                // and reporting the reward need adInfo.
                listener?.show()
                adInfo?.let {
                    AdShowRuleUtils.addNativeShowCount(it)

                    val winnerInfo = RewardEcpmInfo(
                        it.networkName,
                        it.networkName,
                        it.networkPlacementId,
                        it.geteCPM()
                    )
                    Log.i(TAG, "信息流缓存显示：" + GsonUtils.toJson(winnerInfo))

                    listener?.onRewardArrived(GsonUtils.toJson(winnerInfo))
                }

            }

            override fun onADClicked(adInfo: AdInfo?) {
                adInfo?.let{
                    val winnerInfo = RewardEcpmInfo(
                        it.networkName,
                        it.networkName,
                        it.networkPlacementId,
                        it.geteCPM()
                    )
                    Log.i(TAG, "信息流缓存点击：" + GsonUtils.toJson(winnerInfo))
                    listener?.onClick(GsonUtils.toJson(winnerInfo))
                }

            }

            override fun onADRenderSuccess(adInfo: AdInfo?, v: View?, width: Float, height: Float) {
                Log.d(TAG, "信息流缓存渲染>>${adInfo?.networkName}")
                container.visibility = View.VISIBLE
                try {
                    // The view is added only if the container is still empty, so a view already
                    // added in showAd is not added twice. If the view has a parent, all of that
                    // parent's children are removed to detach it.
                    if (container.childCount == 0 && v != null) {
                        if (v.parent != null) (v.parent as ViewGroup).removeAllViews()
                        container.addView(v)
                        Log.d(TAG, "信息流缓存渲染成功>>")
                    }
                } catch (e: Exception) {
                    Log.d(TAG, "信息流缓存 error2>>${e.message}")
                }
            }

            override fun onADError(adInfo: AdInfo?, error: WindMillError?) {
                Log.e(TAG, "信息流缓存渲染错误>>${error?.errorCode} ${error?.message}")
                try {
                    listener?.onError(error?.errorCode,error?.message)
                    // The container is hidden after the listener is told about the error.
                    container.visibility = View.GONE
                }catch (e:Exception){
                    Log.w(TAG, "信息流缓存渲染错误 onADError:${e.message}")
                }
            }

        })

        // set dislike
        wmNativeAdData.setDislikeInteractionCallback(
            activity,
            object : WMNativeAdData.DislikeInteractionCallback {
                override fun onSelected(position: Int, value: String, enforce: Boolean) {
                    // Only the views go. The data stays as shownNativeData until the next show or
                    // onDestroy destroys it.
                    container.visibility = View.GONE
                    container.removeAllViews()
                }

                override fun onCancel() {
                }

                override fun onShow() {
                }
            })

        try {
            // Emptied before rendering, so the childCount checks here and in onADRenderSuccess
            // start from an empty container.
            container.removeAllViews()
            wmNativeAdData.render()
            Log.d(TAG, "信息流缓存加载>>${wmNativeAdData.expressAdView != null}")
            if (wmNativeAdData.expressAdView != null && container.childCount == 0) {
                container.addView(wmNativeAdData.expressAdView)
            }
            // The ad shown before this one is destroyed now that this one takes its place, and so
            // is any other cached ad that the clear below drops.
            shownNativeData?.let { destroyAd(it) }
            // Index 0 is skipped because it is the entry going on screen. For example, with three
            // cached entries, the last two are destroyed and the first becomes shownNativeData.
            listNativeData.drop(1).forEach { destroyAd(it) }
            shownNativeData = wmNativeAdData
            listNativeData.clear()
            Log.d(TAG, "信息流缓存剩余>>${listNativeData.size}")
            // Starts loading exactly one replacement, so the next show depends on that load
            // succeeding.
            if (isOpen) cacheNewAd(activity, posId)
        } catch (e: Exception) {
            Log.d(TAG, "信息流缓存 error1>>${e.message}")
        }
    }

    private fun destroyAd(data: WMNativeAdData) {
        data.destroy()
        // remove returns null for an entry that has no mapping, and in that case only the data is
        // destroyed.
        nativeAds.remove(data)?.destroy()
    }

    /**
     * Frees the shown ad and every cached entry. The shared instance itself survives and can cache
     * again.
     */
    override fun onDestroy() {
        shownNativeData?.let { destroyAd(it) }
        listNativeData.forEach { destroyAd(it) }
        shownNativeData = null
        listNativeData.clear()
    }


}
