/*
 * Splash ad callbacks; both are empty by default, and closeType may be null.
 */
package com.quabelio.qckj.ad.listener

open class SplashListener {

    /**
     * 广告关闭
     */
    open fun close(closeType: Int? = null) {}

    /**
     * 广告展示收益
     */
    open fun onRewardArrived(json: String) {}
}
