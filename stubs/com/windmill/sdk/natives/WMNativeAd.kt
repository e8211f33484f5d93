// Stand-in for the WindMill ad SDK (an ad service, not rebuilt): native ads from the waterfall. A
// request whose ad_key_height is 0 gets an express ad (a ready view after render()), any other a
// self-rendered one bound through the caller's WMNativeAdRender. Both expose after rendering, and
// taps on the bound views or the dislike view reach the listeners.
package com.windmill.sdk.natives

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.windmill.sdk.WMAdSourceStatusListener
import com.windmill.sdk.Waterfall
import com.windmill.sdk.WindMillError
import com.windmill.sdk.models.AdInfo

class WMNativeAdRequest(val placementId: String?, val userId: String?, val adCount: Int, val options: Map<String, Any?>?)

class WMNativeAd(private val context: Context, private val request: WMNativeAdRequest) {
    private var statusListener: WMAdSourceStatusListener? = null
    var nativeADDataList: MutableList<WMNativeAdData> = mutableListOf()
        private set

    interface NativeAdLoadListener {
        fun onFeedAdLoad(placementId: String?)
        fun onError(error: WindMillError?, placementId: String?)
    }

    fun setAdSourceStatusListener(listener: WMAdSourceStatusListener) {
        statusListener = listener
    }

    fun loadAd(listener: NativeAdLoadListener) {
        Waterfall.serve(request.placementId, statusListener, { info ->
            val express = request.options?.get("ad_key_height") == 0
            nativeADDataList = MutableList(request.adCount) {
                WMNativeAdData(context, info, express, "${info.networkName} 推荐", "placement ${info.networkPlacementId}")
            }
            listener.onFeedAdLoad(request.placementId)
        }, { listener.onError(it, request.placementId) })
    }

    fun destroy() {
        nativeADDataList = mutableListOf()
    }
}

class WMNativeAdData(private val context: Context, private val info: AdInfo, val isExpressAd: Boolean, val title: String?, val desc: String?) {
    interface NativeAdInteractionListener {
        fun onADClicked(adInfo: AdInfo?)
        fun onADExposed(adInfo: AdInfo?)
        fun onADRenderSuccess(adInfo: AdInfo?, view: View?, width: Float, height: Float)
        fun onADError(adInfo: AdInfo?, error: WindMillError?)
    }

    interface DislikeInteractionCallback {
        fun onShow()
        fun onSelected(position: Int, value: String, enforce: Boolean)
        fun onCancel()
    }

    private var interaction: NativeAdInteractionListener? = null
    private var dislike: DislikeInteractionCallback? = null
    var expressAdView: View? = null
        private set
    val adLogo: Bitmap? = null
    val iconUrl = ""
    val adPatternType = 1
    val networkId get() = info.networkId

    fun setInteractionListener(listener: NativeAdInteractionListener) {
        interaction = listener
    }

    fun setDislikeInteractionCallback(activity: Activity, callback: DislikeInteractionCallback) {
        dislike = callback
    }

    fun render() {
        if (!isExpressAd) return
        val view = Waterfall.adView(context, info) { interaction?.onADClicked(info) }
        expressAdView = view
        exposeAfterRender(view)
    }

    fun connectAdToView(activity: Activity, container: WMNativeAdContainer, render: WMNativeAdRender<WMNativeAdData>) {
        val view = render.createView(activity, adPatternType)
        render.renderAdView(view, this)
        container.addView(view)
        exposeAfterRender(container)
    }

    private fun exposeAfterRender(view: View) {
        Waterfall.main.post {
            interaction?.onADRenderSuccess(info, view, view.width.toFloat(), view.height.toFloat())
            interaction?.onADExposed(info)
        }
    }

    fun registerViewBidder(binder: WMViewBinder) {}

    fun bindViewForInteraction(context: Context, view: View, clickViews: List<View>, nonClickViews: List<View>, dislikeView: View?) {
        clickViews.forEach { it.setOnClickListener { interaction?.onADClicked(info) } }
        dislikeView?.setOnClickListener {
            dislike?.onShow()
            dislike?.onSelected(0, "不感兴趣", false)
        }
    }

    fun bindImageViews(context: Context, imageViews: List<ImageView>, defaultImageRes: Int) {
        imageViews.forEach { it.setImageDrawable(ColorDrawable(Color.LTGRAY)) }
    }

    fun bindMediaView(context: Context, mediaView: ViewGroup) {}

    fun destroy() {
        interaction = null
        dislike = null
        expressAdView = null
    }
}

class WMNativeAdContainer(context: Context) : FrameLayout(context)

interface WMNativeAdRender<T> {
    fun createView(context: Context, adPatternType: Int): View
    fun renderAdView(view: View, adData: T)
}

class WMViewBinder private constructor(val layoutId: Int) {
    class Builder(private val layoutId: Int) {
        fun titleId(id: Int) = this
        fun descriptionTextId(id: Int) = this
        fun iconImageId(id: Int) = this
        fun mediaViewIdId(id: Int) = this
        fun mainImageId(id: Int) = this
        fun groupImage1Id(id: Int) = this
        fun build() = WMViewBinder(layoutId)
    }
}
