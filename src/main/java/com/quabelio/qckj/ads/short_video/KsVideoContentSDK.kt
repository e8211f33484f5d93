/*
 * Builds a KsAdSDK content page for a numeric position id and hands back its fragment for the host
 * to display. The page is kept as shared state, so onBackPressed only does something after
 * createKSSceneFragment has built one. The object also holds public card-ad flags, a callback and
 * a content counter as mutable singleton state.
 */
package com.quabelio.qckj.ads.short_video

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.common.utils.LogUtil
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsContentPage
import com.kwad.sdk.api.KsScene

object KsVideoContentSDK {
    /**
     * The most recently built page; each successful createKSSceneFragment call replaces it.
     */
    private var mKsContentPage: KsContentPage? = null

    internal var mContentCount = 0
    var cardAdCallback: ((hasAd: Boolean) -> Unit)? = null
    var isShowingCard = false
    var isShowCardAd = true

    /**
     * sdk是否初始化成功
     */
    fun isInitSuccess(): Boolean {
        // Asks the SDK on every call instead of caching, so the result follows the current init
        // state.
        val isInit = KsAdSDK.haseInit()
        LogUtil.e("KsAdSDK init $isInit")
        return isInit
    }

    /**
     * 快手个性化Screen
     */
    fun createKSSceneFragment(posId: String?): Fragment? {
        // Stays null when the SDK is not initialised or posId is null or empty.
        var fragment: Fragment? = null
        if (KsAdSDK.haseInit()) {
            if (!posId.isNullOrEmpty()) {
                // posId must parse as a decimal Long; a value like "abc" makes toLong throw
                // NumberFormatException out of this method.
                val contentScene = KsScene.Builder(posId.toLong()).build()
                mKsContentPage = KsAdSDK.getLoadManager().loadContentPage(contentScene)

                LogUtil.d("KsVideo 可插入广告数${mKsContentPage?.subCountInPage}")

                mKsContentPage?.addPageLoadListener(object : KsContentPage.OnPageLoadListener {
                    override fun onLoadStart(page: KsContentPage?, loadType: Int) {
                    }

                    override fun onLoadFinish(page: KsContentPage?, validCount: Int) {
                    }

                    override fun onLoadError(page: KsContentPage?, msg: String?) {
                    }
                })
                mKsContentPage?.setExternalViewControlListener(object : KsContentPage.ExternalViewControlListener {
                    override fun addView(container: ViewGroup?, item: KsContentPage.SubShowItem?) {
                    }
                })
                mKsContentPage?.setPageListener(object : KsContentPage.PageListener {
                    override fun onPageEnter(item: KsContentPage.ContentItem?) {
                    }

                    override fun onPageResume(item: KsContentPage.ContentItem?) {
                    }

                    override fun onPagePause(item: KsContentPage.ContentItem?) {
                    }

                    override fun onPageLeave(item: KsContentPage.ContentItem?) {
                    }
                })
                // Still null if loadContentPage returned no page.
                fragment = mKsContentPage?.fragment
            }
        }
        return fragment
    }

    fun onBackPressed(): Boolean {
        // Comparing with true turns a missing page into false.
        return mKsContentPage?.onBackPressed() == true
    }
}
