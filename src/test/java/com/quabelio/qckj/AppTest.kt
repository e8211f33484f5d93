/*
 * Gives every Robolectric test a cleared preference store, App.context set to the test
 * application, and null static singletons. It also offers helpers to advance the main looper,
 * start the ad SDK and build a resumed MainActivity.
 */
package com.quabelio.qckj

import android.os.Looper
import com.common.App
import com.kwad.sdk.api.KsAdSDK
import com.quabelio.qckj.ad.BannerAdSdk
import com.quabelio.qckj.ad.NativeAdSdk
import com.quabelio.qckj.ad.RewardAdSdk
import com.quabelio.qckj.ad.ThirdAdSdk
import com.quabelio.qckj.ads.NativeAdCacheLoader
import com.windmill.sdk.WindMillAd
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.blankj.utilcode.util.SPUtils as UtilSP

/** Robolectric keeps statics between tests: each test starts from a fresh install and fresh singletons. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshInstall() {
        UtilSP.getInstance().clear()
        App.context = app
        // Each pair is a class and one of its static fields. A renamed field makes
        // getDeclaredField throw and fails every test.
        listOf(
            ThirdAdSdk::class.java to "mInit", BannerAdSdk::class.java to "sdk", NativeAdSdk::class.java to "mNativeAdSdk",
            RewardAdSdk::class.java to "mRewardAdSdk", NativeAdCacheLoader::class.java to "mNativeAdCacheLoader", KsAdSDK::class.java to "config"
        ).forEach { (c, f) -> c.getDeclaredField(f).apply { isAccessible = true }.set(null, null) }
        // Filters are kept by the WindMill singleton, so rules from an earlier test would still
        // filter the banner.
        WindMillAd.sharedAds().removeFilterWithPlacementIds("YOUR_BANNER_PLACEMENT_ID")
    }

    /**
     * The default 0 runs only tasks that are already due, while larger values also move the clock
     * forward.
     */
    fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun initAds() {
        ThirdAdSdk.init(app, "YOUR_APP_ID", "null") {}
        idle(2)
    }

    fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
}
