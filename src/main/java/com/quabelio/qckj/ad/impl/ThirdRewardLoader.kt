package com.quabelio.qckj.ad.impl

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.quabelio.qckj.ad.listener.RewardVideoListener

/** Observes the activity it is added to; onDestroy runs when that activity is destroyed. */
abstract class ThirdRewardLoader : LifecycleObserver {
    /**
     * Takes no listener, so preloading reports nothing to the caller.
     */
    abstract fun preLoad(context: Activity?, posId: String, userId: String?, options: String?)

    /**
     * In the tests, userId and options reappear under customData in the reward JSON.
     */
    abstract fun loadAd(activity: Activity, posId: String, userId: String?, options: String?, listener: RewardVideoListener)

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    abstract fun onDestroy()
}
