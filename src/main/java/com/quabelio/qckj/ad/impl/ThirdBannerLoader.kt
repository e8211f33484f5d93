package com.quabelio.qckj.ad.impl

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.quabelio.qckj.ad.listener.BannerListener

/** Observes the activity it is added to; onDestroy runs when that activity is destroyed. */
abstract class ThirdBannerLoader : LifecycleObserver {
    /**
     * listener may be null, so implementations must check it before reporting show, click or
     * close.
     */
    abstract fun loadAd(context: Activity, posId: String, container: ViewGroup, width: Int, height: Int, listener: BannerListener?)

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    abstract fun onDestroy()
}
