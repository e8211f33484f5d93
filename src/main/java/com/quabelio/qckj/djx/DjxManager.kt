package com.quabelio.qckj.djx

import android.content.Context
import com.quabelio.qckj.djx.utils.CsjAdHolder

object DjxManager {
    /** CSJ first; DJX starts once CSJ reports success. */
    fun init(context: Context) {
        // All setup goes through CsjAdHolder; nothing here calls DJXHolder directly.
        CsjAdHolder.init(context)
    }
}
