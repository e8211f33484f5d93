/*
 * Shows a three-column grid of dramas next to an ad container and loads a native ad into that
 * container after a delay based on the view's position. setData rebuilds the adapter and cancels
 * any pending ad load. It schedules a new load only when the list has at least six items. The
 * pending Runnable and its delay are kept in fields, so detaching cancels the posted load and
 * attaching posts it again.
 */
package com.quabelio.qckj.djx.views

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.bytedance.sdk.djx.model.DJXDrama
import com.quabelio.qckj.ad.NativeAdSdk
import com.quabelio.qckj.databinding.ViewDramaGridBinding
import com.quabelio.qckj.djx.adapter.DramaAdapter

class DramaGridView : FrameLayout {
    private lateinit var vb: ViewDramaGridBinding
    private val adHandler = Handler(Looper.getMainLooper())
    // The ad load still waiting out its delay: new data drops it, detaching the view cancels it
    // and attaching it again restarts it.
    private var pendingLoad: Runnable? = null
    /**
     * Delay of the most recently scheduled load. Reattaching reuses the full value, not the time
     * that was left.
     */
    private var pendingDelay = 0L

    constructor(context: Context) : super(context) {
        vb = ViewDramaGridBinding.inflate(LayoutInflater.from(context), this, true)
        initAttributeSet(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        vb = ViewDramaGridBinding.inflate(LayoutInflater.from(context), this, true)
        initAttributeSet(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        vb = ViewDramaGridBinding.inflate(LayoutInflater.from(context), this, true)
        initAttributeSet(attrs)
    }

    private fun initAttributeSet(attrs: AttributeSet?) {
    }

    fun setData(list: List<DJXDrama>, index: Int) {
        Log.e("DramaNativeAd", "DramaGridView: index= $index")
        val adapter = DramaAdapter(context, list)
        // The binding root must hold a RecyclerView at child 0 and a FrameLayout at child 1, or
        // these casts throw. Each call gives both children new generated ids.
        val recyclerView = vb.root.getChildAt(0) as RecyclerView
        recyclerView.id = generateViewId()
        val childAt = vb.root.getChildAt(1) as FrameLayout
        childAt.id = generateViewId()
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.adapter = adapter
        // The handler belongs to this view, so this only cancels this view's load. Clearing
        // pendingLoad stops a later attach from reviving it.
        adHandler.removeCallbacksAndMessages(null)
        pendingLoad = null
        // With fewer than six items it returns before clearing the container, so earlier ad views
        // stay in place.
        if (list.size < 6) {
            return
        }
        // Old ad views are removed first. Then the load is staggered by position, for example
        // index 0 loads at once and index 2 waits 16000 ms.
        childAt.removeAllViews()
        // 按位置错开加载广告
        loadAd(childAt, index * 8000L)
    }

    fun loadAd(viewGroup: ViewGroup, delay: Long) {
        Log.e("DramaNativeAd", "loadAd start =$delay")
        // The posted task holds this view; it is cancelled when the view is detached or gets new
        // data.
        pendingDelay = delay
        // The task clears pendingLoad before loading, so an attach after it has run does not load
        // a second time. The host context must be a FragmentActivity, or the cast throws.
        pendingLoad = Runnable {
            pendingLoad = null
            NativeAdSdk.getInstance(context as FragmentActivity).loadAd(
                context as Activity, "3592683238725546",
                viewGroup,
                ScreenUtils.getScreenWidth(),
                -1,
                LoadAdListener(delay, viewGroup, this)
            )
        }
        adHandler.postDelayed(pendingLoad!!, delay)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        adHandler.removeCallbacksAndMessages(null)
        // Only a load that has not yet run is posted again, and it waits the whole pendingDelay.
        pendingLoad?.let { adHandler.postDelayed(it, pendingDelay) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // pendingLoad is kept here so onAttachedToWindow can reschedule it.
        adHandler.removeCallbacksAndMessages(null)
    }
}
