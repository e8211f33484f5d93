package com.quabelio.qckj.ad.impl

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.quabelio.qckj.ad.listener.SplashListener

/** Observes the activity it is added to; onDestroy runs when that activity is destroyed. */
abstract class ThirdSplashLoader : LifecycleObserver {
    /**
     * Unlike the other loaders, listener is non-null and the activity must be an
     * AppCompatActivity.
     */
    abstract fun loadAd(activity: AppCompatActivity, posId: String, splashContainer: ViewGroup, listener: SplashListener)

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    abstract fun onDestroy()
}
