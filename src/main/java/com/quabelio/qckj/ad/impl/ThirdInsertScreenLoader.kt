package com.quabelio.qckj.ad.impl

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.quabelio.qckj.ad.listener.InsertScreenListener

/** Observes the activity it is added to; onDestroy runs when that activity is destroyed. */
abstract class ThirdInsertScreenLoader : LifecycleObserver {
    abstract fun loadAd(activity: Activity, posId: String, listener: InsertScreenListener?)

    /**
     * Kept apart from loadAd so an ad can be loaded early and shown later, as the tests do.
     */
    abstract fun showAd(activity: Activity, listener: InsertScreenListener?)

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    abstract fun onDestroy()
}
