/*
 * Native ad callbacks with empty defaults; LoadAdListener overrides show, close and onError to
 * toggle its ad slot.
 */
package com.quabelio.qckj.ad.listener

open class NativeAdListener {

    /**
     * 广告展示
     */
    open fun show() {}

    /**
     * 广告关闭
     */
    open fun close() {}

    /**
     * 广告点击
     */
    open fun onClick(json: String?) {}

    /**
     * 广告 过度收益
     */
    open fun onRewardArrived(json: String) {}

    /**
     * 广告错误
     */
    open fun onError(code: Int? = null, msg: String? = null) {}
}
