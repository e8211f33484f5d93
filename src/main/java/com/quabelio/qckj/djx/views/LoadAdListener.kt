package com.quabelio.qckj.djx.views

import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.quabelio.qckj.ad.listener.NativeAdListener

/**
 * The native ad of a drama grid: the slot shows with the ad and is emptied and hidden on close or
 * error. No new load is started from here.
 */
class LoadAdListener(private val delay: Long, private val viewGroup: ViewGroup, private val gridView: DramaGridView) :
    NativeAdListener() {

    override fun show() {
        // delay is used only in these log lines.
        Log.e("DramaNativeAd", "show delay=$delay")
        viewGroup.visibility = View.VISIBLE
    }

    override fun close() {
        hide()
    }

    override fun onError(code: Int?, msg: String?) {
        Log.e("DramaNativeAd", "onError delay=$delay $code $msg")
        hide()
    }

    private fun hide() {
        // Emptied before hiding, so the closed ad's views are released and the slot takes no
        // space.
        viewGroup.removeAllViews()
        viewGroup.visibility = View.GONE
    }
}
