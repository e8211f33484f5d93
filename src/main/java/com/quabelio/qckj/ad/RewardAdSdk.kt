/*
 * Wraps a reward-video loader that is created by reflection from a class name and registered as an
 * observer of the given activity's lifecycle. Every preload or load request must first pass an
 * ad-hiding preference check and a check that ThirdAdSdk reports initialization. A single instance
 * lives in the companion object, so only the activity passed to the first getInstance call has its
 * lifecycle observe the loader. Loader calls are posted to the UI thread of the activity passed to
 * each call.
 */
package com.quabelio.qckj.ad

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.common.utils.LogUtil
import com.common.utils.SPUtils
import com.quabelio.qckj.ad.impl.ThirdRewardLoader
import com.quabelio.qckj.ad.listener.RewardVideoListener
import com.quabelio.qckj.ad.utils.ClassUtils

class RewardAdSdk private constructor(activity: FragmentActivity) {

    private var mRewardLoader: ThirdRewardLoader? = null
    private var mIsPreLoadAd: Boolean = false //是否已经开始预加载广告
    internal var mIsShowAd: Boolean = false //是否正在展示广告

    init {
        try {
            // If the class is missing, cannot be instantiated or is not a ThirdRewardLoader, the
            // Throwable is swallowed and mRewardLoader stays null, which loadAd then reports
            // through onError.
            val loadClass = Class.forName("com.quabelio.qckj.ads.RewardLoader")
            mRewardLoader = ClassUtils.newInstance(loadClass) as ThirdRewardLoader
            mRewardLoader?.let { activity.lifecycle.addObserver(it) }
        } catch (e: Throwable) {
        }
    }

    fun preLoad(context: Activity, posId: String, userId: String?, options: String?) {
        if (SPUtils.hideAd()) return
        if (!ThirdAdSdk.isInitSuccess()) {
            LogUtil.ae("初始化失败")
            return
        }
        // mIsPreLoadAd is private and never reset here, so only the first preLoad call on the
        // instance reaches the loader.
        if (mIsPreLoadAd) return
        mIsPreLoadAd = true

        context.runOnUiThread {
            mRewardLoader?.preLoad(context, posId, userId, options)
        }
    }

    fun loadAd(context: Activity, posId: String, userId: String?, options: String? = "", listener: RewardVideoListener? = null) {
        if (SPUtils.hideAd()) return
        if (!ThirdAdSdk.isInitSuccess()) {
            LogUtil.ae("初始化失败")
            listener?.onError(msg = "初始化失败")
            return
        }
        if (mRewardLoader == null) {
            LogUtil.ae("激励视频创建失败>>>>> mRewardLoader is null")
            listener?.onError(msg = "激励视频创建失败")
        } else {
            context.runOnUiThread {
                // The flag is checked and set on the UI thread; a loadAd call made while it is
                // true is dropped without any listener callback.
                if (mIsShowAd) return@runOnUiThread
                mIsShowAd = true

                mRewardLoader!!.loadAd(context, posId, userId, options, RewardAdLoadListener(listener, this))
            }
        }
    }

    companion object {

        private var mRewardAdSdk: RewardAdSdk? = null

        /**
         * There is no locking, and later activities passed here are ignored once the instance
         * exists.
         */
        fun getInstance(activity: FragmentActivity): RewardAdSdk {
            if (mRewardAdSdk == null) {
                mRewardAdSdk = RewardAdSdk(activity)
            }
            return mRewardAdSdk!!
        }

    }
}
