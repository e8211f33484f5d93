/*
 * Loads banner ads through a loader class created by reflection and held in one shared instance.
 * The constructor creates the loader and ties it to the activity's lifecycle. loadAd checks the
 * hide setting and the SDK's init state before passing the request to the loader on the UI thread.
 */
package com.quabelio.qckj.ad

import android.app.Activity
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ScreenUtils
import com.common.utils.LogUtil
import com.common.utils.SPUtils
import com.quabelio.qckj.ad.impl.ThirdBannerLoader
import com.quabelio.qckj.ad.listener.BannerListener
import com.quabelio.qckj.ad.utils.ClassUtils

/**
 * 广告
 */
class BannerAdSdk(activity: FragmentActivity) {


    private var mLoader: ThirdBannerLoader? = null

    /**
     * Any failure here, such as a missing class or one that is not a ThirdBannerLoader, is
     * swallowed and leaves mLoader null, so loadAd reports close instead.
     */
    init {
        try {
            mLoader = ClassUtils.newInstance(
                Class.forName("com.quabelio.qckj.ads.BannerLoader")
            ) as ThirdBannerLoader
            activity.lifecycle.addObserver(mLoader!!)
        } catch (throwable: Throwable) {
        }
    }


    /**
     * 广告 加载方法
     */
    fun loadAd(
        context: Activity,
        posId: String,
        container: ViewGroup,
        width: Int = ScreenUtils.getScreenWidth(),
        height: Int = ViewGroup.LayoutParams.MATCH_PARENT,
        listener: BannerListener? = null
    ) {
        // Hidden ads return without calling the listener; the two failure paths below do call
        // close.
        if (SPUtils.hideAd()){
            return
        }

        if (!ThirdAdSdk.isInitSuccess()){
            LogUtil.ae("初始化失败")
            listener?.close()
            return
        }
        if (mLoader != null) {
            LogUtil.ad("开始加载 Banner")
            context.runOnUiThread {
                mLoader!!.loadAd(context, posId, container, width, height, listener)
            }
        } else{
            LogUtil.ae("banner 创建失败>>>>> mLoader is null" )
            listener?.close()
        }

    }


    companion object {
        private var sdk: BannerAdSdk? = null
        /**
         * Only the first activity passed builds the instance and owns the loader's lifecycle;
         * later activities get that same instance.
         */
        fun getInstance(activity: FragmentActivity): BannerAdSdk {
            if (sdk == null) {

                sdk = BannerAdSdk(activity)
            }
            return sdk!!
        }
    }

}
