package com.common.ext

import com.blankj.utilcode.util.SizeUtils
import com.common.utils.LogUtil

/** dp to px. */
fun getPx(dp: Int): Int = SizeUtils.dp2px(dp.toFloat())

/** Runs block and logs instead of throwing. */
inline fun tryCatch(block: () -> Unit) {
    // Catches Throwable, so errors as well as exceptions are logged and swallowed.
    try {
        block()
    } catch (e: Throwable) {
        LogUtil.e("tryCatch>>${e.message}")
    }
}
