/*
 * Tests the ad-rule flow against a local MockWebServer: fetching a rule with headers taken from a
 * JSON token, storing it, resetting counters once a day, and counting and reporting banner shows
 * per network. Each test points HttpUtils' OkHttp client at the mock server and gives App.context
 * a package name the rule code accepts. The calls are asynchronous, so tests wait on the client's
 * dispatcher before reading preferences.
 */
package com.quabelio.qckj

import android.content.ContextWrapper
import com.common.App
import com.common.utils.SPUtils
import com.quabelio.qckj.ad.BannerAdSdk
import com.quabelio.qckj.ad.listener.BannerListener
import com.quabelio.qckj.rule.AdShowRuleUtils
import com.quabelio.qckj.rule.HttpUtils
import com.windmill.sdk.models.AdInfo
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.util.concurrent.TimeUnit

class AdShowRuleTest : AppTest() {
    private val server = MockWebServer()
    private val token = """{"appid":"a1","token":"t1","companycode":"c1"}"""

    /**
     * Values map in order to kuaishou, baidu, csj and gdt, so rule("0,0,2,0") leaves only csj
     * nonzero. A string with fewer than four parts makes the destructuring throw.
     */
    private fun rule(banner: String = "1,1,1,1") = banner.split(",").let { (ks, bd, csj, gdt) ->
        """{"banner":{"kuaishou":$ks,"baidu":$bd,"csj":$csj,"gdt":$gdt},"reward":{"kuaishou":1},"chaping":{"kuaishou":1},"native":{"kuaishou":1}}"""
    }

    @Before
    fun ruleServer() {
        server.start()
        App.context = object : ContextWrapper(app) {
            override fun getPackageName() = "com.qxld.qckj"
        }
        // Keeps only the encoded path and drops host and query, so whatever base URL HttpUtils
        // uses, the request reaches the mock server.
        HttpUtils.getInstance().client = OkHttpClient.Builder().addInterceptor {
            it.proceed(it.request().newBuilder().url(server.url(it.request().url.encodedPath)).build())
        }.build()
    }

    @After
    fun stop() = server.shutdown()

    /**
     * OkHttp counts an async call as running until its callback returns, so zero running and zero
     * queued calls means the response was handled. The loop polls every 10 ms for at most five
     * seconds.
     */
    private fun awaitCalls() {
        val dispatcher = HttpUtils.getInstance().client.dispatcher
        val end = System.currentTimeMillis() + 5000
        while ((dispatcher.runningCallsCount() > 0 || dispatcher.queuedCallsCount() > 0) && System.currentTimeMillis() < end) Thread.sleep(10)
    }

    @Test
    fun getRuleInfoSendsTheTokenHeadersAndStoresACompleteRule() {
        server.enqueue(MockResponse().setBody(rule()))
        AdShowRuleUtils.getRuleInfo(token)
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/sigmob/userInfo", request.path)
        assertEquals(listOf("a1", "c1", "t1"), listOf(request.getHeader("app-id"), request.getHeader("company-code"), request.getHeader("token")))
        awaitCalls()
        assertEquals(rule(), SPUtils.getString("spRuleInfo"))
    }

    @Test
    fun incompleteEmptyAndNullRulesAreNotStored() {
        // Each body doubles as the assertion message, so a failure names the case that broke.
        for (body in listOf("""{"banner":{"kuaishou":1}}""", "", "null")) {
            server.enqueue(MockResponse().setBody(body))
            AdShowRuleUtils.getRuleInfo(token)
            server.takeRequest(5, TimeUnit.SECONDS)!!
            awaitCalls()
            assertNull(body, SPUtils.getString("spRuleInfo"))
        }
    }

    @Test
    fun aBadTokenOrAnUnlistedPackageSendsNothing() {
        // Even a valid token must send no request once App.context is back on the plain app's
        // package name.
        AdShowRuleUtils.getRuleInfo("not json")
        assertNull(SPUtils.getString("headersJson"))
        App.context = app
        AdShowRuleUtils.getRuleInfo(token)
        awaitCalls()
        assertEquals(0, server.requestCount)
    }

    @Test
    fun aTokenThatCannotMakeHeadersIsNotStoredAndShowsStillReport() {
        SPUtils.putString("headersJson", token)
        AdShowRuleUtils.saveRuleInfo(rule())
        // The \n is a JSON newline, which OkHttp refuses in a header value. The earlier
        // headersJson must survive, so the show report still carries t1.
        AdShowRuleUtils.getRuleInfo("""{"appid":"a1","token":"t\n1","companycode":"c1"}""")
        AdShowRuleUtils.addBannerShowCount(AdInfo(19, "kuaishou", "p", "300"))
        assertEquals(1, SPUtils.getIntDefault("spBannerKsShowCount", 0))
        assertEquals("t1", server.takeRequest(5, TimeUnit.SECONDS)!!.getHeader("token"))
    }

    @Test
    fun countersResetOnTheFirstSaveOfADayOnly() {
        SPUtils.putInt("spBannerKsShowCount", 5)
        // The first save of the day clears 5 to 0, and a second save on the same day keeps 3.
        AdShowRuleUtils.saveRuleInfo(rule())
        assertEquals(0, SPUtils.getIntDefault("spBannerKsShowCount", -1))
        SPUtils.putInt("spBannerKsShowCount", 3)
        AdShowRuleUtils.saveRuleInfo(rule())
        assertEquals(3, SPUtils.getIntDefault("spBannerKsShowCount", -1))
    }

    @Test
    fun aRuleThatAllowsNoNetworkStopsTheBanner() {
        initAds()
        AdShowRuleUtils.saveRuleInfo(rule("0,0,0,0"))
        assertFalse(AdShowRuleUtils.canShowBanner)
        val main = main()
        var called = false
        BannerAdSdk.getInstance(main).loadAd(main, "YOUR_BANNER_PLACEMENT_ID", main.vb!!.flAd, listener = object : BannerListener() {
            override fun show() { called = true }
            override fun close() { called = true }
        })
        idle()
        assertEquals(0, main.vb!!.flAd.childCount)
        assertFalse(called)
    }

    @Test
    fun aShownBannerComesFromAnAllowedNetworkIsCountedAndReported() {
        initAds()
        SPUtils.putString("headersJson", token)
        AdShowRuleUtils.saveRuleInfo(rule("0,0,2,0"))
        val main = main()
        BannerAdSdk.getInstance(main).loadAd(main, "YOUR_BANNER_PLACEMENT_ID", main.vb!!.flAd)
        idle()
        assertTrue(AdShowRuleUtils.canShowBanner)
        assertEquals(1, SPUtils.getIntDefault("spBannerCsjShowCount", 0))
        assertEquals(0, SPUtils.getIntDefault("spBannerKsShowCount", 0))
        val report = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/sigmob/adCallback", report.path)
        assertEquals("t1", report.getHeader("token"))
        assertEquals("""{"platform":"csj","code":"banner"}""", report.body.readUtf8())
    }
}
