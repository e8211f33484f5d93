// Stand-in for the Kuaishou content SDK (a content and ad service, not rebuilt): init/start and a
// content page whose fragment shows a plain feed placeholder for its scene.
package com.kwad.sdk.api

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

object KsAdSDK {
    var config: SdkConfig? = null
        private set
    fun haseInit() = config != null

    fun init(context: Context, config: SdkConfig): Boolean {
        this.config = config
        return true
    }

    /** Nothing runs in the background of the stand-in, so there is nothing to start. */
    fun start() {}

    fun getLoadManager() = KsLoadManager
}

class SdkConfig private constructor() {
    class Builder {
        fun build() = SdkConfig()
    }
}

class KsScene private constructor(val posId: Long) {
    class Builder(private val posId: Long) {
        fun build() = KsScene(posId)
    }
}

object KsLoadManager {
    fun loadContentPage(scene: KsScene): KsContentPage? = if (KsAdSDK.haseInit()) KsContentPage(scene) else null
}

class KsContentPage internal constructor(val scene: KsScene) {
    interface OnPageLoadListener {
        fun onLoadStart(page: KsContentPage?, loadType: Int)
        fun onLoadFinish(page: KsContentPage?, validCount: Int)
        fun onLoadError(page: KsContentPage?, msg: String?)
    }

    interface ExternalViewControlListener {
        fun addView(container: ViewGroup?, item: SubShowItem?)
    }

    interface PageListener {
        fun onPageEnter(item: ContentItem?)
        fun onPageResume(item: ContentItem?)
        fun onPagePause(item: ContentItem?)
        fun onPageLeave(item: ContentItem?)
    }

    class SubShowItem
    class ContentItem(val position: Int)

    private val loadListeners = mutableListOf<OnPageLoadListener>()
    private var pageListener: PageListener? = null
    val subCountInPage = 0
    val fragment: Fragment = ContentFragment(this)

    fun addPageLoadListener(listener: OnPageLoadListener) {
        loadListeners.add(listener)
    }

    fun setExternalViewControlListener(listener: ExternalViewControlListener) {}

    fun setPageListener(listener: PageListener) {
        pageListener = listener
    }

    /** The placeholder feed has no inner page to go back from. */
    fun onBackPressed() = false

    class ContentFragment internal constructor(private val page: KsContentPage) : Fragment() {
        private val item = ContentItem(0)

        /**
         * The real content page loads a video feed from the network. Here the load listeners hear
         * a start and a finish with one item at once, and the view is a single TextView naming the
         * scene id.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            page.loadListeners.forEach { it.onLoadStart(page, 0) }
            page.loadListeners.forEach { it.onLoadFinish(page, 1) }
            return TextView(inflater.context).apply { text = "快手内容 ${page.scene.posId}" }
        }

        override fun onResume() {
            super.onResume()
            page.pageListener?.onPageEnter(item)
            page.pageListener?.onPageResume(item)
        }

        override fun onPause() {
            super.onPause()
            page.pageListener?.onPagePause(item)
            page.pageListener?.onPageLeave(item)
        }
    }
}
