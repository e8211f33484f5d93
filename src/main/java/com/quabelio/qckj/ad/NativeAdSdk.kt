/*
 * Loads native ads through a loader created by reflection and held in one shared instance, which
 * is built only by getInstance. loadAd rejects a missing position ID, hidden ads and an
 * uninitialised SDK. It then runs the loader on the UI thread with the given container and size,
 * by default full screen width and MATCH_PARENT height.
 */
package com.quabelio.qckj.ad

import android.app.Activity
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ScreenUtils
import com.common.utils.LogUtil
import com.common.utils.SPUtils
import com.quabelio.qckj.ad.impl.ThirdNativeAdLoader
import com.quabelio.qckj.ad.listener.NativeAdListener
import com.quabelio.qckj.ad.utils.ClassUtils

class NativeAdSdk private constructor(activity: FragmentActivity) {

    private var mLoader: ThirdNativeAdLoader? = null

    /**
     * Failures creating or registering the loader are swallowed and leave mLoader null, which
     * loadAd later reports through close.
     */
    init {
        try {
            mLoader = ClassUtils.newInstance(
                Class.forName("com.quabelio.qckj.ads.NativeAdLoader")
            ) as ThirdNativeAdLoader
            activity.lifecycle.addObserver(mLoader!!)
        } catch (throwable: Throwable) {
        }
    }


    fun loadAd(
        context: Activity,
        posId: String?=null,
        container: ViewGroup,
        width: Int = ScreenUtils.getScreenWidth(),
        height: Int = ViewGroup.LayoutParams.MATCH_PARENT,
        listener: NativeAdListener? = null
    ) {
        // A null or empty posId and the hide setting both return silently; only the init and
        // loader failures below notify the listener.
        if (posId.isNullOrEmpty()){
            return
        }

        if (SPUtils.hideAd()){
            return
        }

        if (!ThirdAdSdk.isInitSuccess()){
            LogUtil.ae("初始化失败")
            listener?.close()
            return
        }

        if (mLoader != null) {
            LogUtil.ae("加载 nativeAd>>$posId")
            context.runOnUiThread {
                mLoader!!.loadAd(context, posId, container, width, height, listener)

            }
        } else{
            LogUtil.ae("nativeAd 创建失败>>>>> mLoader is null" )
            listener?.close()
        }
    }

    companion object {
        private var mNativeAdSdk: NativeAdSdk? = null
        /**
         * The first caller's activity becomes the loader's lifecycle owner, and later calls reuse
         * that instance whatever activity they pass.
         */
        fun getInstance(activity: FragmentActivity): NativeAdSdk {
            if (mNativeAdSdk == null) {
                mNativeAdSdk = NativeAdSdk(activity)
            }
            return mNativeAdSdk!!
        }
    }

}
