/*
 * Robolectric tests of the ad facades and loaders. Each test drives a load against MainActivity's
 * containers and calls idle before checking the callbacks recorded in events and the container's
 * views. Tests that call initAds cover the normal paths; the rest check what happens without it.
 * The shared listeners append a fixed word, or the JSON they receive, so each index in events maps
 * to one callback.
 */
package com.quabelio.qckj

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.quabelio.qckj.ad.BannerAdSdk
import com.quabelio.qckj.ad.NativeAdSdk
import com.quabelio.qckj.ad.RewardAdSdk
import com.quabelio.qckj.ad.listener.BannerListener
import com.quabelio.qckj.ad.listener.InsertScreenListener
import com.quabelio.qckj.ad.listener.NativeAdListener
import com.quabelio.qckj.ad.listener.RewardVideoListener
import com.quabelio.qckj.ads.InsertScreenLoader
import com.quabelio.qckj.ads.NativeAdCacheLoader
import com.quabelio.qckj.ads.view.NativeAdDemoRender
import com.windmill.sdk.models.AdInfo
import com.windmill.sdk.natives.WMNativeAdContainer
import com.windmill.sdk.natives.WMNativeAdData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class AdLayerTest : AppTest() {
    /**
     * JUnit creates a new instance per test method, so events starts empty in every test.
     */
    private val events = mutableListOf<String>()

    /**
     * Revenue JSON is stored as-is, which lets the first test parse events[1] as JSON. No onError
     * override exists, so errors surface only through close.
     */
    private val banner = object : BannerListener() {
        override fun show() { events += "show" }
        override fun close() { events += "close" }
        override fun onClick(json: String?) { events += "click" }
        override fun onRewardArrived(json: String) { events += json }
    }

    /**
     * No close override exists here, so a closed native ad leaves no trace in events.
     */
    private val native = object : NativeAdListener() {
        override fun show() { events += "show" }
        override fun onClick(json: String?) { events += "click" }
        override fun onError(code: Int?, msg: String?) { events += "error $msg" }
    }

    /**
     * loadSuccess is recorded as "play", so a full run reads play, reward JSON, close.
     */
    private val reward = object : RewardVideoListener() {
        override fun loadSuccess() { events += "play" }
        override fun close() { events += "close" }
        override fun onRewardArrived(json: String) { events += json }
        override fun onError(code: Int?, msg: String?) { events += "error $msg" }
    }

    @Test
    fun bannerShowsInTheContainerAndReportsShowRevenueAndClick() {
        initAds()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        val container = main.vb!!.flAd
        BannerAdSdk.getInstance(main).loadAd(main, "banner-pos", container, listener = banner)
        idle()
        assertEquals("show", events[0])
        val ecpm = JSONObject(events[1])
        // Ecpm is compared with the string "300", so the revenue JSON must carry it as a string,
        // not as a number.
        assertEquals(listOf("kuaishou", "banner-pos", "300"), listOf(ecpm["SdkName"], ecpm["SlotId"], ecpm["Ecpm"]))
        assertEquals(View.VISIBLE, container.visibility)
        ((container.getChildAt(0) as ViewGroup).getChildAt(0)).performClick()
        assertEquals("click", events[2])
        // After destroy, the container keeps its first child, but that child must have no children
        // left.
        controller.destroy()
        assertEquals(0, (container.getChildAt(0) as ViewGroup).childCount)
    }

    @Test
    fun bannerLoadErrorHidesTheContainerAndCloses() {
        initAds()
        val main = main()
        // Because banner records no errors, a failed load must show up here only as close, with
        // the container gone.
        BannerAdSdk.getInstance(main).loadAd(main, "", main.vb!!.flAd, listener = banner)
        idle()
        assertEquals(listOf("close"), events)
        assertEquals(View.GONE, main.vb!!.flAd.visibility)
    }

    @Test
    fun bannerBeforeInitClosesAtOnce() {
        val main = main()
        // No idle follows, so close must be reported during the loadAd call itself.
        BannerAdSdk.getInstance(main).loadAd(main, "banner-pos", main.vb!!.flAd, listener = banner)
        assertEquals(listOf("close"), events)
    }

    @Test
    fun anExpressNativeAdLandsInTheContainer() {
        initAds()
        val main = main()
        val container = main.vb!!.flAdNative
        // Height -1 is expected to give an express view, a TextView with the ad text, while height
        // 100 in the next test gives a self-rendered WMNativeAdContainer.
        NativeAdSdk.getInstance(main).loadAd(main, "native-pos", container, height = -1, listener = native)
        idle()
        assertEquals("AD · kuaishou", (container.getChildAt(0) as TextView).text)
        assertEquals("show", events[0])
        container.getChildAt(0).performClick()
        assertEquals("click", events.last())
    }

    @Test
    fun aSelfRenderedNativeAdIsBoundAndItsDislikeEmptiesTheContainer() {
        initAds()
        val main = main()
        val container = main.vb!!.flAdNative
        NativeAdSdk.getInstance(main).loadAd(main, "native-pos", container, height = 100, listener = native)
        idle()
        assertTrue(container.getChildAt(0) is WMNativeAdContainer)
        assertEquals("kuaishou 推荐", container.findViewById<TextView>(R.id.text_title)!!.text)
        assertEquals("placement native-pos", container.findViewById<TextView>(R.id.text_desc)!!.text)
        // Only the first event is checked; later events do not affect this test.
        assertEquals(listOf("show"), events.take(1))
        // Tapping dislike must both empty the container and hide it.
        container.findViewById<View>(R.id.iv_dislike)!!.performClick()
        assertEquals(0, container.childCount)
        assertEquals(View.GONE, container.visibility)
    }

    @Test
    fun nativeRenderFallsBackToFixedTextsWhenTheAdHasNone() {
        // No initAds is needed, because the render is used directly on the application context.
        val render = NativeAdDemoRender()
        val view = render.createView(app, 1)
        render.renderAdView(view, WMNativeAdData(app, AdInfo(19, "kuaishou", "p", "1"), false, "", null))
        // The test expects the render's fixed fallback title and description when the ad data
        // supplies none.
        assertEquals("点开有惊喜", view.findViewById<TextView>(R.id.text_title)!!.text)
        assertEquals("听说点开它的人都交了好运!", view.findViewById<TextView>(R.id.text_desc)!!.text)
    }

    @Test
    fun aNativeAdWithoutPosIdDoesNothing() {
        initAds()
        val main = main()
        NativeAdSdk.getInstance(main).loadAd(main, "", main.vb!!.flAdNative, listener = native)
        idle()
        // Unlike the banner case, this load must leave both the container and events untouched.
        assertEquals(0, main.vb!!.flAdNative.childCount)
        assertTrue(events.isEmpty())
    }

    @Test
    fun theCachedNativeAdIsShownAndTheNextOneCached() {
        val main = main()
        val cache = NativeAdCacheLoader.instance
        cache.cacheNewAd(main, "cache-pos")
        idle()
        assertTrue(cache.isHasCache())
        val container = FrameLayout(main).also { main.vb!!.cardAdLayout.addView(it) }
        cache.loadAd(main, "cache-pos", container, 0, 0, native)
        // The cached view is added at once, before idle, while show arrives only after idle.
        assertEquals(1, container.childCount)
        idle()
        assertEquals("show", events[0])
        // Showing the cached ad must start caching the next one.
        assertTrue(cache.isHasCache())
        val first = container.getChildAt(0)
        cache.loadAd(main, "cache-pos", container, 0, 0, native)
        idle()
        // After the second load, tapping the first view records no click, so events holds just the
        // two shows.
        first.performClick()
        assertEquals(listOf("show", "show"), events)
    }

    @Test
    fun rewardVideoPlaysRewardsClosesAndCanPlayAgain() {
        initAds()
        val main = main()
        val sdk = RewardAdSdk.getInstance(main)
        sdk.preLoad(main, "reward-pos", "u1", "opt")
        idle()
        sdk.loadAd(main, "reward-pos", "u1", "opt", reward)
        // The second loadAd comes while the first video is showing. The expected events hold one
        // play, reward, close run, so this call adds nothing.
        sdk.loadAd(main, "reward-pos", "u1", "opt", reward)
        idle(4)
        assertEquals(listOf("play", "close"), listOf(events[0], events[2]))
        val json = JSONObject(events[1])
        assertTrue(json.getString("transId").isNotEmpty())
        assertEquals("{\"userId\":\"u1\",\"options\":\"opt\"}", json.getJSONObject("customData").toString())
        // close cleared mIsShowAd through RewardAdLoadListener, so this third call plays again and
        // fills events 3 to 5.
        sdk.loadAd(main, "reward-pos", "u1", "opt", reward)
        idle(4)
        assertEquals(listOf("play", "close"), listOf(events[3], events[5]))
    }

    @Test
    fun anInvalidRewardReachesOnError() {
        initAds()
        val main = main()
        RewardAdSdk.getInstance(main).loadAd(main, "reward-pos", null, "", reward)
        idle(4)
        // The error lands at index 1, after one earlier event, when userId is null.
        assertTrue(events[1].startsWith("error 激励视频奖励失效"))
    }

    @Test
    fun aRewardVideoThatCannotPlayReachesOnError() {
        initAds()
        val main = main()
        main.finish()
        RewardAdSdk.getInstance(main).loadAd(main, "reward-pos", "u1", "", reward)
        idle(4)
        // A finishing activity must give a single error and no play.
        assertEquals(listOf("error activity is finishing"), events)
    }

    @Test
    fun rewardBeforeInitFails() {
        val main = main()
        RewardAdSdk.getInstance(main).loadAd(main, "reward-pos", "u1", "", reward)
        // No idle follows, so the error must be reported during the loadAd call itself.
        assertEquals(listOf("error 初始化失败"), events)
    }

    @Test
    fun interstitialLoadsShowsAndCloses() {
        val main = main()
        val loader = InsertScreenLoader()
        val listener = object : InsertScreenListener() {
            override fun loadSuccess() { events += "loaded" }
            // onRewardArrived is recorded as "shown", so the expected order is load, show, close.
            override fun onRewardArrived(json: String) { events += "shown" }
            override fun close() { events += "close" }
            override fun onError(code: Int?, msg: String?) { events += "error $code" }
        }
        loader.loadAd(main, "insert-pos", listener)
        idle()
        loader.showAd(main, listener)
        idle(4)
        assertEquals(listOf("loaded", "shown", "close"), events)
        InsertScreenLoader().loadAd(main, "", listener)
        idle()
        // This listener records errors by code, so the check compares the numeric code, not the
        // message.
        assertEquals("error 600100", events.last())
    }
}
