package com.quabelio.qckj

import android.content.Intent
import android.net.Uri
import android.os.BatteryManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.applog.AppLog
import com.bytedance.sdk.djx.DJXSdk
import com.common.receiver.BatteryReceiver
import com.common.utils.File10Utils
import com.common.utils.LocalCommonInfo
import com.common.utils.SPUtils
import com.kwad.sdk.api.KsAdSDK
import com.quabelio.qckj.ad.ThirdAdSdk
import com.quabelio.qckj.ad.listener.SplashListener
import com.windmill.sdk.WindMillAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class SplashActivityTest : AppTest() {
    /**
     * Null data gives an ACTION_MAIN intent without a URI.
     */
    private fun launch(data: String? = null) =
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN, data?.let(Uri::parse))).setup()

    /**
     * Pops the next started activity, so each call sees a later one, and returns null when none
     * was started.
     */
    private fun started(activity: SplashActivity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun decliningConsentFinishesAndStoresNothing() {
        val splash = launch().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDisagree)!!.performClick()
        idle(5)
        assertTrue(splash.isFinishing)
        assertFalse(LocalCommonInfo.isAgreement())
        assertNull(SPUtils.getString("KEY_OAID"))
        assertNull(started(splash))
    }

    @Test
    fun agreeingStoresConsentAndOpensMainAfterTheSplashAd() {
        val splash = launch().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvAgree)!!.performClick()
        assertTrue(LocalCommonInfo.isAgreement())
        idle(2)
        assertEquals(1, splash.vb!!.rlSplash.childCount)
        // Back during the ad is consumed and opens nothing. Only the ad's close, three seconds
        // later, starts MainActivity.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertNull(started(splash))
        idle(3)
        assertEquals(MainActivity::class.java.name, started(splash))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun storedConsentSkipsTheDialogAndRunsTheSetup() {
        LocalCommonInfo.setAgreement(true)
        SPUtils.putString("KEY_USER_CODE", "u42")
        launch()
        assertNull(ShadowDialog.getLatestDialog())
        idle(2)
        assertFalse(SPUtils.getString("KEY_OAID").isNullOrEmpty())
        assertTrue(DJXSdk.isStartSuccess)
        assertNotNull(AppLog.config)
        // The stored user code fills both channel and sub_channel.
        assertEquals(mapOf("channel" to "u42", "sub_channel" to "u42"), WindMillAd.sharedAds().customMap)
        val config = KsAdSDK.config
        assertNotNull(config)
        // A second launch must reuse the same KsAdSDK config, so Kuaishou is set up only once.
        launch()
        idle(2)
        assertSame(config, KsAdSDK.config)
    }

    @Test
    fun aSplashCloseWhilePausedJumpsOnTheNextResume() {
        LocalCommonInfo.setAgreement(true)
        val controller = launch()
        idle(2)
        // The ad closes while the activity is paused. Nothing starts until resume, which starts
        // MainActivity without further idling.
        controller.pause()
        idle(3)
        assertNull(started(controller.get()))
        controller.resume()
        assertEquals(MainActivity::class.java.name, started(controller.get()))
    }

    @Test
    fun aSplashAdThatCannotPresentStillCloses() {
        var closed = false
        // The container is a bare FrameLayout outside the activity's views, and close must still
        // be called after one idle.
        ThirdAdSdk.startSplash(main(), "YOUR_SPLASH_POS_ID", FrameLayout(app), object : SplashListener() {
            override fun close(closeType: Int?) { closed = true }
        })
        idle()
        assertTrue(closed)
    }

    @Test
    fun aDeepLinkIdIsStoredAndAnEmptyOneKeepsIt() {
        LocalCommonInfo.setAgreement(true)
        launch("qckj://open?id=42")
        assertEquals("42", SPUtils.getString("KEY_OTHER_APP_PARAM"))
        // An empty id must not overwrite the stored 42.
        launch("qckj://open?id=")
        assertEquals("42", SPUtils.getString("KEY_OTHER_APP_PARAM"))
    }

    @Test
    fun copyAssetsCopiesAFolderWithItsSubfolders() {
        val dest = File10Utils.getDocDirPath(app) + "web/"
        // Finding index.html at the top and js/app.js below it shows the copy descends into
        // subfolders.
        File10Utils.CopyAssets(app, "web", dest)
        assertTrue(File(dest, "index.html").readText().contains("js/app.js"))
        assertEquals(app.assets.open("web/js/app.js").reader().readText(), File(dest, "js/app.js").readText())
    }

    @Test
    fun mainActivityOpensEveryViewOfItsBinding() {
        val main = main()
        val vb = main.vb!!
        // The binding root must be the content view's first child.
        assertSame(vb.root, main.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        assertSame(vb.mRedEnvelopeFragmentView, vb.root.findViewById(R.id.mRedEnvelopeFragmentView))
    }

    @Test
    fun theBatteryReceiverKeepsTheLevelWhileTheSplashLives() {
        LocalCommonInfo.setAgreement(true)
        val controller = launch()
        // Level 37 of scale 50 is stored as 74, so the receiver keeps level * 100 / scale.
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 37).putExtra(BatteryManager.EXTRA_SCALE, 50))
        idle()
        assertEquals(74, BatteryReceiver.batteryLevel)
        // Destroying the splash must unregister the receiver.
        controller.destroy()
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver is BatteryReceiver })
    }
}
