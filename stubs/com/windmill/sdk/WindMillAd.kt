// Stand-in for the WindMill ad SDK (an ad service, not rebuilt): init, custom map and waterfall filters,
// answered on the main looper. The waterfall and its ad views are in Waterfall below.
package com.windmill.sdk

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.windmill.sdk.models.AdInfo

class WindMillAd private constructor() {
    interface WindMillAdInitListener {
        fun onInitSuccess()
        fun onInitFailed(errCode: Int, errMsg: String?)
    }

    var isInit = false
        private set
    var customMap: Map<String, String>? = null
        private set
    private var networkConfig: WMNetworkConfig? = null
    private var networkInitListener: WMNetworkInitListener? = null
    private val filters = HashMap<String, MutableList<WMWaterfallFilter>>()

    /**
     * The flag is ignored here, while the real SDK uses it to turn on its debug logging.
     */
    fun setDebugEnable(enable: Boolean) {}

    fun setInitNetworkConfig(config: WMNetworkConfig) {
        networkConfig = config
    }

    fun setNetworkInitListener(listener: WMNetworkInitListener) {
        networkInitListener = listener
    }

    fun initCustomMap(map: Map<String, String>) {
        customMap = HashMap(map)
    }

    fun startWithAppId(context: Context, appId: String?, listener: WindMillAdInitListener) {
        Waterfall.main.post {
            if (appId.isNullOrEmpty()) {
                listener.onInitFailed(600000, "appId is empty")
                return@post
            }
            isInit = true
            listener.onInitSuccess()
            // Every configured network is reported as initialised at once without starting any
            // network SDK, unlike the real SDK, which initialises each one.
            networkConfig?.configs?.forEach {
                networkInitListener?.onNetworkInitBefore(it.channelId, it)
                networkInitListener?.onNetworkInitSuccess(it.channelId)
            }
        }
    }

    fun addFilter(filter: WMWaterfallFilter) {
        filters.getOrPut(filter.placementId) { mutableListOf() }.add(filter)
    }

    fun removeFilterWithPlacementIds(vararg placementIds: String) {
        placementIds.forEach { filters.remove(it) }
    }

    internal fun excludedChannels(placementId: String): List<String> =
        filters[placementId].orEmpty().flatMap { it.excluded("channelId") }

    companion object {
        private val instance = WindMillAd()

        @JvmStatic
        fun sharedAds() = instance

        /**
         * Requests nothing, while the real call asks the user for the runtime permissions the SDK
         * uses.
         */
        @JvmStatic
        fun requestPermission(activity: Activity) {}
    }
}

class WMAdnInitConfig(val channelId: Int, val appId: String)

class WMNetworkConfig private constructor(val configs: List<WMAdnInitConfig>) {
    class Builder {
        private val configs = mutableListOf<WMAdnInitConfig>()
        fun addInitConfig(config: WMAdnInitConfig) = apply { configs.add(config) }
        fun build() = WMNetworkConfig(configs)
    }
}

interface WMNetworkInitListener {
    fun onNetworkInitBefore(channel_id: Int, initInstance: Any)
    fun onNetworkInitSuccess(channel_id: Int)
    fun onNetworkInitFailed(channel_id: Int, error_code: Int, error_msg: String)
}

class WindMillError(val errorCode: Int, val message: String?) {
    override fun toString() = "WindMillError($errorCode, $message)"
}

/** Channels whose id is listed under a key are left out of the placement's waterfall. */
class WMWaterfallFilter(val placementId: String) {
    private val rules = HashMap<String, List<String>>()

    fun `in`(key: String, values: List<String?>) = apply { rules[key] = values.filterNotNull() }

    internal fun excluded(key: String) = rules[key].orEmpty()
}

interface WMAdSourceStatusListener {
    fun onAdSourceLoadSuccess(adInfo: AdInfo?)
    fun onAdSourceLoadStart(adInfo: AdInfo?)
    fun onAdSourceLoadFailed(adInfo: AdInfo?, errorMessage: com.windmill.sdk.base.WMAdapterError?)
    fun onAdSourceBiddingStart(adInfo: AdInfo?)
    fun onAdSourceBiddingSuccess(adInfo: AdInfo?)
    fun onAdSourceBiddingFailed(adInfo: AdInfo?, errorMessage: com.windmill.sdk.base.WMAdapterError?)
}

/** The stand-in's fixed waterfall: the first channel the placement's filters leave in serves the ad. */
internal object Waterfall {
    val main = Handler(Looper.getMainLooper())
    /**
     * The real SDK takes its waterfall from its placement settings on the WindMill service. Here
     * it is this fixed order with fixed eCPM values, so with no filters kuaishou always serves.
     */
    private val channels = listOf(
        AdShape(19, "kuaishou", "300", Color.rgb(255, 112, 0)),
        AdShape(16, "gdt", "250", Color.rgb(0, 120, 215)),
        AdShape(13, "csj", "200", Color.rgb(30, 150, 60)),
        AdShape(21, "baidu", "150", Color.rgb(120, 60, 200))
    )

    class AdShape(val id: Int, val name: String, val ecpm: String, val color: Int)

    fun serve(placementId: String?, status: WMAdSourceStatusListener?, ok: (AdInfo) -> Unit, fail: (WindMillError) -> Unit) {
        main.post {
            if (placementId.isNullOrEmpty()) {
                fail(WindMillError(600100, "placementId is empty"))
                return@post
            }
            val excluded = WindMillAd.sharedAds().excludedChannels(placementId)
            val channel = channels.firstOrNull { it.id.toString() !in excluded }
            if (channel == null) {
                fail(WindMillError(600204, "no fill for $placementId"))
                return@post
            }
            val info = AdInfo(channel.id, channel.name, placementId, channel.ecpm)
            status?.onAdSourceLoadStart(info)
            status?.onAdSourceLoadSuccess(info)
            ok(info)
        }
    }

    /** A plain view of the ad: the network's colour with its name; a tap is a click. */
    fun adView(context: Context, info: AdInfo, onClick: () -> Unit): TextView = TextView(context).apply {
        text = "AD · ${info.networkName}"
        setTextColor(Color.WHITE)
        setBackgroundColor(channels.first { it.id == info.networkId }.color)
        setPadding(24, 24, 24, 24)
        setOnClickListener { onClick() }
    }

    /** Full-screen ads play over the activity's content for three seconds, then close. */
    fun play(activity: Activity, info: AdInfo, onClick: () -> Unit, onEnd: () -> Unit) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        val view: View = adView(activity, info, onClick)
        content.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        main.postDelayed({
            content.removeView(view)
            onEnd()
        }, 3000)
    }
}

/**
 * A full-screen ad: one load at a time from the waterfall, kept until it is shown once; it cannot
 * play on a finishing activity.
 */
abstract class WMFullScreenAd(private val placementId: String?) {
    private var loading = false
    private var adInfo: AdInfo? = null
    protected var statusListener: WMAdSourceStatusListener? = null
    val isReady get() = adInfo != null

    fun loadAd() {
        if (loading) return
        loading = true
        Waterfall.serve(placementId, statusListener, {
            loading = false
            adInfo = it
            onLoaded(placementId)
        }, {
            loading = false
            onLoadError(it, placementId)
        })
    }

    fun show(activity: Activity, options: HashMap<String, String>?) {
        val info = adInfo ?: return onPlayError(WindMillError(600300, "ad not ready"), placementId)
        if (activity.isFinishing) return onPlayError(WindMillError(600301, "activity is finishing"), placementId)
        adInfo = null
        Waterfall.play(activity, info, { onClicked(info) }) { onPlayed(info) }
        onPlayStart(info)
    }

    protected abstract fun onLoaded(placementId: String?)
    protected abstract fun onLoadError(error: WindMillError, placementId: String?)
    protected abstract fun onPlayStart(info: AdInfo)
    protected abstract fun onPlayError(error: WindMillError, placementId: String?)
    protected abstract fun onClicked(info: AdInfo)
    protected abstract fun onPlayed(info: AdInfo)

    open fun destroy() {
        adInfo = null
    }
}
