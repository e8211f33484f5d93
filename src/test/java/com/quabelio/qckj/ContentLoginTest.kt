package com.quabelio.qckj

import android.content.Context
import android.content.ContextWrapper
import cn.fly.FlySDK
import com.common.App
import android.telephony.TelephonyManager
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.fly.verify.FlyVerify
import cn.fly.verify.datatype.VerifyResult
import com.bytedance.sdk.djx.model.DJXDrama
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.SdkConfig
import com.quabelio.qckj.ads.short_video.KsVideoContentSDK
import com.quabelio.qckj.djx.views.DramaGridView
import com.quabelio.qckj.flysdk.OneKeyLoginUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ContentLoginTest : AppTest() {
    class Receiver {
        val results = mutableListOf<VerifyResult>()

        @Subscribe
        fun onVerify(result: VerifyResult) {
            results += result
        }
    }

    @Test
    fun theKuaishouContentPageAttachesOnceTheSdkIsInitialised() {
        // No fragment comes back before KsAdSDK.init, and after it an empty scene id still gives
        // null.
        assertNull(KsVideoContentSDK.createKSSceneFragment("123"))
        KsAdSDK.init(app, SdkConfig.Builder().build())
        assertNull(KsVideoContentSDK.createKSSceneFragment(""))
        val fragment = KsVideoContentSDK.createKSSceneFragment("123")!!
        val main = main()
        main.supportFragmentManager.beginTransaction().add(R.id.flContent, fragment).commitNow()
        assertEquals("快手内容 123", (fragment.view as TextView).text)
        assertFalse(KsVideoContentSDK.onBackPressed())
    }

    /**
     * Returns the grid's first child, whose child 0 is the title list and child 1 the ad slot.
     * Seven seconds pass before it returns.
     */
    private fun grid(size: Int): ViewGroup {
        initAds()
        val main = main()
        val grid = DramaGridView(main)
        main.vb!!.flContent.addView(grid)
        grid.setData(List(size) { DJXDrama(it.toLong(), "drama $it") }, 1)
        idle(7)
        return grid.getChildAt(0) as ViewGroup
    }

    @Test
    fun aGridOfSevenShowsTheTitlesAndThenTheAd() {
        val root = grid(7)
        val list = root.getChildAt(0) as RecyclerView
        assertEquals((0 until 7).map { "drama $it" }, (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
        val slot = root.getChildAt(1) as FrameLayout
        assertEquals(0, slot.childCount)
        idle(2)
        assertEquals("AD · kuaishou", (slot.getChildAt(0) as TextView).text)
    }

    @Test
    fun aGridTakenOffScreenBeforeItsDelayLoadsNoAdUntilItIsBack() {
        val root = grid(7)
        val grid = root.parent as DramaGridView
        val parent = grid.parent as ViewGroup
        // Removed before the load, the slot must stay empty. Once reattached, it gets nine seconds
        // to fill.
        parent.removeView(grid)
        idle(2)
        val slot = root.getChildAt(1) as FrameLayout
        assertEquals(0, slot.childCount)
        parent.addView(grid)
        idle(9)
        assertEquals(1, slot.childCount)
    }

    @Test
    fun aGridOfFiveLoadsNoAd() {
        // Seven dramas bring an ad and five do not, even ten seconds later.
        val root = grid(5)
        idle(10)
        assertEquals(5, (root.getChildAt(0) as RecyclerView).childCount)
        assertEquals(0, (root.getChildAt(1) as FrameLayout).childCount)
    }

    private fun login(operator: String): Receiver {
        val tm = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(tm).setSimOperator(operator)
        val receiver = Receiver()
        EventBus.getDefault().register(receiver)
        OneKeyLoginUtils.login(main())
        idle()
        EventBus.getDefault().unregister(receiver)
        return receiver
    }

    @Test
    fun oneKeyLoginPostsTheTokenOnEventBus() {
        val results = login("46001").results
        assertEquals(1, results.size)
        assertTrue(results[0].token!!.isNotEmpty())
        assertNull(FlyVerify.authPage)
    }

    @Test
    fun preVerifyRunsOnlyForItsListedPackages() {
        // FlySDK keeps its flag across tests and AppTest does not reset it, so the flag is cleared
        // here first.
        FlySDK.submitPolicyGrantResult(false)
        OneKeyLoginUtils.preVerify()
        assertFalse(FlySDK.isPolicyGranted)
        App.context = object : ContextWrapper(app) {
            override fun getPackageName() = "com.kjl.szhr"
        }
        OneKeyLoginUtils.preVerify()
        assertTrue(FlySDK.isPolicyGranted)
    }

    @Test
    fun anUnsupportedOperatorShowsTheToastAndPostsNothing() {
        assertTrue(login("310260").results.isEmpty())
        val message = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)!!
        assertEquals("不支持一键登录，请选择其它登录方式", message.text)
    }
}
