/*
 * Keeps an ad-display rule fetched from a server and uses it to limit which ad networks the
 * WindMill mediation waterfall may serve for each ad type. getRuleInfo stores the caller's token
 * json and uses it to request the rule, which saveRuleInfo stores and then resets the daily
 * per-network show counters when the stored day differs from today. Each canShow property re-reads
 * the stored rule on every access and either reports that nothing may show or replaces the
 * placement's waterfall filter with the networks whose rule value is zero or negative. The
 * add*ShowCount methods report each shown ad to the server through uploadAdInfo and bump the
 * matching counter. Counting, reporting and filtering do nothing until a rule has been stored, so
 * getRuleInfo has to succeed first.
 */
package com.quabelio.qckj.rule

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.common.App
import com.common.ext.tryCatch
import com.common.utils.LogUtil
import com.common.utils.SPUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.windmill.sdk.WMWaterfallFilter
import com.windmill.sdk.WindMillAd
import com.windmill.sdk.models.AdInfo
import java.text.SimpleDateFormat
import java.util.Date
import okhttp3.Headers

/**
 * All state lives in SPUtils under the keys below, not in fields, so every call reads the current
 * stored values and the values persist between launches.
 */
object AdShowRuleUtils {
    /**
     * There are four counter keys per ad type, one per network: saveRuleInfo sets them to zero and
     * the matching add*ShowCount method adds one.
     */
    private const val spBannerKsShowCount = "spBannerKsShowCount"
    private const val spBannerGdtShowCount = "spBannerGdtShowCount"
    private const val spBannerCsjShowCount = "spBannerCsjShowCount"
    private const val spBannerBdShowCount = "spBannerBdShowCount"
    /**
     * Compared with AdInfo.networkId, and written as strings into the channelId lists the canShow
     * properties build.
     */
    const val KUAISHOU = 19
    const val GDT = 16
    const val CSJ = 13
    const val BAIDU = 21

    private const val spDrawKsShowCount = "spDrawKsShowCount"
    private const val spDrawGdtShowCount = "spDrawGdtShowCount"
    private const val spDrawCsjShowCount = "spDrawCsjShowCount"
    private const val spDrawBdShowCount = "spDrawBdShowCount"

    private const val spNativeKsShowCount = "spNativeKsShowCount"
    private const val spNativeGdtShowCount = "spNativeGdtShowCount"
    private const val spNativeCsjShowCount = "spNativeCsjShowCount"
    private const val spNativeBdShowCount = "spNativeBdShowCount"

    private const val spRewardKsShowCount = "spRewardKsShowCount"
    private const val spRewardGdtShowCount = "spRewardGdtShowCount"
    private const val spRewardCsjShowCount = "spRewardCsjShowCount"
    private const val spRewardBdShowCount = "spRewardBdShowCount"

    /**
     * Holds the raw rule json; whether it is empty decides if counting, reporting and filtering
     * run at all.
     */
    private const val spRuleInfo = "spRuleInfo"
    /**
     * Holds the yyyy-MM-dd day on which the counters were last reset.
     */
    private const val spRuleGetDate = "spBannerRuleGetDate"
    /**
     * Holds the token json from getRuleInfo so that uploadAdInfo can rebuild the same request
     * headers later.
     */
    private const val headersJson = "headersJson"
    /**
     * Checked with String.contains on this comma-joined text, so the test is a substring match
     * rather than a lookup of whole entries.
     */
    private val packageNames =
        "com.xqjd.jlkj,com.xqzd.xgwl,com.xqzd.xgwl,com.xqhj.ydwl,com.xqld.jlkj,com.xqyd.jlkj,com.xqyd.jlkj,com.qxld.qckj,com.qsld.qckj,com.xqqd.xgwl"
    private val baseUrl = "https://rule-server.example/"

    /**
     * The rule is saved only when the response is not empty, is not the text "null", parses, and
     * has all four sections. Errors while parsing the response are absorbed by tryCatch, and
     * errors before the request by the outer catch, so a failed call leaves any earlier rule in
     * place.
     */
    fun getRuleInfo(
        json: String
    ) {
        // For other packages nothing is stored, so every canShow property keeps returning true.
        if (!packageNames.contains(App.context.packageName)) return

        // The json carries the request token, so its content is kept out of the log
        LogUtil.e("getRuleInfo>>")
        try {
            // The token json is parsed and its headers are built before it is stored, so input
            // that fails to parse or to make headers throws into the catch below and is never
            // saved to headersJson.
            val headerToken = GsonUtils.fromJson(json, Token::class.java)

            val headersBuilder: Headers.Builder =
                Headers.Builder()
            headersBuilder.add("app-id", headerToken.appid)
            headersBuilder.add("company-code", headerToken.companycode)
            headersBuilder.add("token", headerToken.token)
            SPUtils.putString(headersJson, json)

            HttpUtils.getInstance().get(
                "${baseUrl}api/sigmob/userInfo",
                headersBuilder.build()
            ) {
                if (!it.isNullOrEmpty() && it != "null") {
                    LogUtil.e("getRuleInfo Success>>$it")
                    tryCatch {
                        val rule = Gson().fromJson(it, Rule::class.java)
                        // Only a rule with all four ad sections is kept. The canShow properties
                        // use !! on these sections and depend on this check.
                        if (rule.banner != null && rule.chaping != null
                            && rule.nativeAd != null && rule.reward != null
                        ) {
                            saveRuleInfo(it)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Sends the ad location and network to the adCallback endpoint with the stored token headers.
     * It returns without a request when no rule or no token is stored.
     */
    private fun uploadAdInfo(adLoc: String, adInfo: AdInfo) {
        LogUtil.e("uploadAdInfo>>$adLoc,${adInfo.networkName}")
        if (!packageNames.contains(App.context.packageName)) return

        if (SPUtils.getString(spRuleInfo).isNullOrEmpty()) {
            return
        }
        if (SPUtils.getString(headersJson).isNullOrEmpty()) {
            return
        }

        val headerToken = GsonUtils.fromJson(SPUtils.getString(headersJson), Token::class.java)
        val headersBuilder: Headers.Builder =
            Headers.Builder()
        headersBuilder.add("app-id", headerToken.appid)
        headersBuilder.add("company-code", headerToken.companycode)
        headersBuilder.add("token", headerToken.token)

        // CSJ ads are reported as "csj"; all others use the SDK's networkName as given.
        val platform = if (adInfo.networkId == CSJ) "csj" else adInfo.networkName

        // For example, adLoc "banner" with a CSJ ad gives {"platform":"csj","code":"banner"}.
        val json = "{\"platform\":\"$platform\",\"code\":\"$adLoc\"}"
        LogUtil.e("canShowReward>>$json")
        HttpUtils.getInstance().post(
            "${baseUrl}api/sigmob/adCallback",
            headersBuilder.build(), json
        )
    }

    /**
     * Does not check the sections itself, so a caller must pass json with all four sections,
     * because the canShow properties dereference them with !!. An empty string is ignored and the
     * earlier rule stays stored.
     */
    fun saveRuleInfo(ruleInfo: String) {
        if (ruleInfo.isEmpty()) {
            return
        }
        SPUtils.putString(spRuleInfo, ruleInfo)

        val ruleGetDate = SPUtils.getString(spRuleGetDate)
        val currentDate = getCurrentDate()

        // The first save on a new day sets all 16 counters to 0. A later save on the same day
        // keeps the counts, because the stored day then matches.
        if (ruleGetDate.isNullOrEmpty() || ruleGetDate != currentDate) {
            SPUtils.putInt(spBannerKsShowCount, 0)
            SPUtils.putInt(spBannerGdtShowCount, 0)
            SPUtils.putInt(spBannerCsjShowCount, 0)
            SPUtils.putInt(spBannerBdShowCount, 0)

            SPUtils.putInt(spDrawKsShowCount, 0)
            SPUtils.putInt(spDrawGdtShowCount, 0)
            SPUtils.putInt(spDrawCsjShowCount, 0)
            SPUtils.putInt(spDrawBdShowCount, 0)

            SPUtils.putInt(spNativeKsShowCount, 0)
            SPUtils.putInt(spNativeGdtShowCount, 0)
            SPUtils.putInt(spNativeCsjShowCount, 0)
            SPUtils.putInt(spNativeBdShowCount, 0)

            SPUtils.putInt(spRewardKsShowCount, 0)
            SPUtils.putInt(spRewardGdtShowCount, 0)
            SPUtils.putInt(spRewardCsjShowCount, 0)
            SPUtils.putInt(spRewardBdShowCount, 0)

            // The day is written only after the resets, so the counters are reset again if an
            // earlier step throws.
            SPUtils.putString(spRuleGetDate, currentDate)
        }
    }

    /**
     * Does nothing until a rule is stored. Otherwise it reports "banner" and then adds one to the
     * shown network's counter, so a GDT count of 2 becomes 3. A network id outside the four
     * constants is reported but not counted.
     */
    fun addBannerShowCount(adInfo: AdInfo) {
        if (SPUtils.getString(spRuleInfo).isNullOrEmpty()) return
        uploadAdInfo("banner", adInfo)
        when (adInfo.networkId) {
            KUAISHOU -> {
                SPUtils.putInt(spBannerKsShowCount, SPUtils.getIntDefault(spBannerKsShowCount, 0) + 1)
            }

            GDT -> {
                SPUtils.putInt(spBannerGdtShowCount, SPUtils.getIntDefault(spBannerGdtShowCount, 0) + 1)
            }

            CSJ -> {
                SPUtils.putInt(spBannerCsjShowCount, SPUtils.getIntDefault(spBannerCsjShowCount, 0) + 1)
            }

            BAIDU -> {
                SPUtils.putInt(spBannerBdShowCount, SPUtils.getIntDefault(spBannerBdShowCount, 0) + 1)
            }
        }
    }

    /**
     * The getter runs on every read. It parses the stored rule again each time and, as a side
     * effect, changes the SDK's filter for the banner placement. It returns true with the filter
     * untouched for other packages or when no rule is stored. When all four values are <= 0 it
     * returns false before the filter is removed, so the previous filter stays in place.
     */
    val canShowBanner: Boolean get() {
        if (!packageNames.contains(App.context.packageName)) return true

        val showRuleInfo = SPUtils.getString(spRuleInfo)
        if (showRuleInfo.isNullOrEmpty()) {
            return true
        }
        val rule = Gson().fromJson(showRuleInfo, Rule::class.java)
        val ks = rule.banner!!.kuaishou
        val bd = rule.banner!!.baidu
        val csj = rule.banner!!.csj
        val gdt = rule.banner!!.gdt

        LogUtil.e("canShowBanner>>$ks,$bd,$csj,$gdt")

        if (ks <= 0 && bd <= 0 && csj <= 0 && gdt <= 0) {
            return false
        }

        // Removing first keeps repeated reads from stacking several filters on the same placement.
        WindMillAd.sharedAds().removeFilterWithPlacementIds("YOUR_BANNER_PLACEMENT_ID")
        val list: MutableList<String?> = ArrayList()
        // A network goes in the list when its rule value is zero or negative, so with banner values
        // 3, 0, 2, 0 the list is "21", "16".
        if (ks <= 0) {
            list.add("$KUAISHOU")
        }
        if (bd <= 0) {
            list.add("$BAIDU")
        }
        if (csj <= 0) {
            list.add("$CSJ")
        }
        if (gdt <= 0) {
            list.add("$GDT")
        }
        // The list is always built in the order Kuaishou, Baidu, CSJ, GDT; if every value were <=
        // 0 the method would already have returned false, so a filter is never added with all four
        // ids.
        WindMillAd.sharedAds()
            .addFilter(WMWaterfallFilter("YOUR_BANNER_PLACEMENT_ID").`in`("channelId", list))
        return true
    }

    /**
     * Reports with the code "chaping" and counts under the draw keys, which pair with canShowDraw
     * and the rule's chaping section.
     */
    fun addDrawShowCount(adInfo: AdInfo) {
        if (SPUtils.getString(spRuleInfo).isNullOrEmpty()) return
        uploadAdInfo("chaping", adInfo)
        when (adInfo.networkId) {
            KUAISHOU -> {
                SPUtils.putInt(spDrawKsShowCount, SPUtils.getIntDefault(spDrawKsShowCount, 0) + 1)
            }

            GDT -> {
                SPUtils.putInt(spDrawGdtShowCount, SPUtils.getIntDefault(spDrawGdtShowCount, 0) + 1)
            }

            CSJ -> {
                SPUtils.putInt(spDrawCsjShowCount, SPUtils.getIntDefault(spDrawCsjShowCount, 0) + 1)
            }

            BAIDU -> {
                SPUtils.putInt(spDrawBdShowCount, SPUtils.getIntDefault(spDrawBdShowCount, 0) + 1)
            }
        }
    }

    /**
     * Same steps as canShowBanner, using the chaping section and the draw placement.
     */
    val canShowDraw: Boolean get() {
        if (!packageNames.contains(App.context.packageName)) return true

        val showRuleInfo = SPUtils.getString(spRuleInfo)
        if (showRuleInfo.isNullOrEmpty()) {
            return true
        }
        // Parsed again on every read, so a rule saved between reads takes effect the next time the
        // property is read.
        val rule = Gson().fromJson(showRuleInfo, Rule::class.java)
        val ks = rule.chaping!!.kuaishou
        val bd = rule.chaping!!.baidu
        val csj = rule.chaping!!.csj
        val gdt = rule.chaping!!.gdt

        if (ks <= 0 && bd <= 0 && csj <= 0 && gdt <= 0) {
            return false
        }

        WindMillAd.sharedAds().removeFilterWithPlacementIds("YOUR_DRAW_PLACEMENT_ID")
        val list: MutableList<String?> = ArrayList()
        if (ks <= 0) {
            list.add("$KUAISHOU")
        }
        if (bd <= 0) {
            list.add("$BAIDU")
        }
        if (csj <= 0) {
            list.add("$CSJ")
        }
        if (gdt <= 0) {
            list.add("$GDT")
        }
        WindMillAd.sharedAds()
            .addFilter(WMWaterfallFilter("YOUR_DRAW_PLACEMENT_ID").`in`("channelId", list))
        return true
    }

    /**
     * Reports with the code "native" and counts under the native keys that match canShowNative.
     */
    fun addNativeShowCount(adInfo: AdInfo) {
        if (SPUtils.getString(spRuleInfo).isNullOrEmpty()) return
        uploadAdInfo("native", adInfo)
        when (adInfo.networkId) {
            KUAISHOU -> {
                SPUtils.putInt(spNativeKsShowCount, SPUtils.getIntDefault(spNativeKsShowCount, 0) + 1)
            }

            GDT -> {
                SPUtils.putInt(spNativeGdtShowCount, SPUtils.getIntDefault(spNativeGdtShowCount, 0) + 1)
            }

            CSJ -> {
                SPUtils.putInt(spNativeCsjShowCount, SPUtils.getIntDefault(spNativeCsjShowCount, 0) + 1)
            }

            BAIDU -> {
                SPUtils.putInt(spNativeBdShowCount, SPUtils.getIntDefault(spNativeBdShowCount, 0) + 1)
            }
        }
    }

    /**
     * Same steps as canShowBanner, using the section stored under the json key "native".
     */
    val canShowNative: Boolean get() {
        if (!packageNames.contains(App.context.packageName)) return true

        val showRuleInfo = SPUtils.getString(spRuleInfo)
        if (showRuleInfo.isNullOrEmpty()) {
            return true
        }
        // The nativeAd field is filled from the json key "native" through its SerializedName.
        val rule = Gson().fromJson(showRuleInfo, Rule::class.java)
        val ks = rule.nativeAd!!.kuaishou
        val bd = rule.nativeAd!!.baidu
        val csj = rule.nativeAd!!.csj
        val gdt = rule.nativeAd!!.gdt

        if (ks <= 0 && bd <= 0 && csj <= 0 && gdt <= 0) {
            return false
        }

        WindMillAd.sharedAds().removeFilterWithPlacementIds("YOUR_NATIVE_PLACEMENT_ID")
        val list: MutableList<String?> = ArrayList()
        if (ks <= 0) {
            list.add("$KUAISHOU")
        }
        if (bd <= 0) {
            list.add("$BAIDU")
        }
        if (csj <= 0) {
            list.add("$CSJ")
        }
        if (gdt <= 0) {
            list.add("$GDT")
        }
        WindMillAd.sharedAds()
            .addFilter(WMWaterfallFilter("YOUR_NATIVE_PLACEMENT_ID").`in`("channelId", list))
        return true
    }

    /**
     * Reports with the code "reward" and counts under the reward keys that match canShowReward.
     */
    fun addRewardShowCount(adInfo: AdInfo) {
        if (SPUtils.getString(spRuleInfo).isNullOrEmpty()) return
        uploadAdInfo("reward", adInfo)
        when (adInfo.networkId) {
            KUAISHOU -> {
                SPUtils.putInt(spRewardKsShowCount, SPUtils.getIntDefault(spRewardKsShowCount, 0) + 1)
            }

            GDT -> {
                SPUtils.putInt(spRewardGdtShowCount, SPUtils.getIntDefault(spRewardGdtShowCount, 0) + 1)
            }

            CSJ -> {
                SPUtils.putInt(spRewardCsjShowCount, SPUtils.getIntDefault(spRewardCsjShowCount, 0) + 1)
            }

            BAIDU -> {
                SPUtils.putInt(spRewardBdShowCount, SPUtils.getIntDefault(spRewardBdShowCount, 0) + 1)
            }
        }
    }

    /**
     * Same steps as canShowBanner, using the reward section and the reward placement.
     */
    val canShowReward: Boolean get() {
        if (!packageNames.contains(App.context.packageName)) return true

        val showRuleInfo = SPUtils.getString(spRuleInfo)
        if (showRuleInfo.isNullOrEmpty()) {
            return true
        }
        val rule = Gson().fromJson(showRuleInfo, Rule::class.java)
        val ks = rule.reward!!.kuaishou
        val bd = rule.reward!!.baidu
        val csj = rule.reward!!.csj
        val gdt = rule.reward!!.gdt

        LogUtil.e("canShowReward>>$ks,$bd,$csj,$gdt")

        if (ks <= 0 && bd <= 0 && csj <= 0 && gdt <= 0) {
            return false
        }

        WindMillAd.sharedAds().removeFilterWithPlacementIds("YOUR_REWARD_PLACEMENT_ID")
        val list: MutableList<String?> = ArrayList()
        if (ks <= 0) {
            list.add("$KUAISHOU")
        }
        if (bd <= 0) {
            list.add("$BAIDU")
        }
        if (csj <= 0) {
            list.add("$CSJ")
        }
        if (gdt <= 0) {
            list.add("$GDT")
        }
        // Logs the filter list just before it is handed to the SDK, which is where this property
        // differs from canShowDraw and canShowNative.
        LogUtils.e("canShowReward 过滤：$list")
        WindMillAd.sharedAds()
            .addFilter(WMWaterfallFilter("YOUR_REWARD_PLACEMENT_ID").`in`("channelId", list))
        return true
    }

    /**
     * Keys missing from the json leave a field at "", and the header is then sent with an empty
     * value. OkHttp's Headers.Builder.add throws on characters it does not accept in a header
     * value.
     */
    class Token {
        var appid: String = ""
        var token: String = ""
        var companycode: String = ""
    }

    // Per ad type, one value per network; a network whose value is <= 0 is filtered out
    class Rule {
        var banner: AdRule? = null
        var reward: AdRule? = null
        var chaping: AdRule? = null

        @SerializedName("native")
        var nativeAd: AdRule? = null

        /**
         * A network key missing from a section keeps its default 0, so that network lands in the
         * filter list; a section {"csj":2} gives the list "19", "21", "16".
         */
        class AdRule {
            var kuaishou: Int = 0
            var baidu: Int = 0
            var gdt: Int = 0
            var csj: Int = 0
        }
    }

    /**
     * Makes a new formatter on each call and uses the device's default time zone, so the day
     * changes at local midnight. saveRuleInfo compares the result with the stored text exactly.
     */
    private fun getCurrentDate(): String {
        // 创建一个 SimpleDateFormat 对象，指定日期格式为 "yyyy-MM-dd"
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        // 获取当前日期和时间
        val currentDate = Date()
        // 将当前日期和时间格式化为字符串
        return formatter.format(currentDate)
    }
}
