package com.quabelio.qckj.ad

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.common.utils.LogUtil
import com.quabelio.qckj.ad.impl.ThirdSdkInit
import com.quabelio.qckj.ad.impl.ThirdSplashLoader
import com.quabelio.qckj.ad.listener.SplashListener
import com.quabelio.qckj.ad.utils.ClassUtils

/**
 * Entry to the ad SDK: its init and splash classes are created by reflection, like the loaders of
 * the other facades.
 */
object ThirdAdSdk {
    private var mInit: ThirdSdkInit? = null

    fun init(context: Context, appId: String, cpId: String?, success: () -> Unit) {
        try {
            // Resolved by name at runtime; if the class is absent, the catch logs it and success
            // is never called.
            mInit = ClassUtils.newInstance(Class.forName("com.quabelio.qckj.ads.Init")) as ThirdSdkInit
            mInit!!.init(context, appId, cpId) {
                // A false result is dropped, so callers hear only of success.
                if (it) success()
            }
        } catch (e: Throwable) {
            LogUtil.ae("ThirdAdSdk init ${e.message}")
        }
    }

    fun isInitSuccess() = mInit?.isInitSuccess() == true

    /** When the splash loader cannot be created, the listener closes at once. */
    fun startSplash(activity: AppCompatActivity, posId: String, container: ViewGroup, listener: SplashListener) {
        try {
            val loader = ClassUtils.newInstance(Class.forName("com.quabelio.qckj.ads.SplashLoader")) as ThirdSplashLoader
            // Added as an observer before loading, so the loader's onDestroy follows the
            // activity's lifecycle.
            activity.lifecycle.addObserver(loader)
            loader.loadAd(activity, posId, container, listener)
        } catch (e: Throwable) {
            LogUtil.ae("splash 创建失败>>>>> ${e.message}")
            listener.close()
        }
    }
}
