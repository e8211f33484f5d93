/*
 * Reads device facts for the app: the screen size and app name through utilcode, and the SIM's
 * operator code reduced to a small number.
 */
package com.common.utils

import android.content.Context
import android.telephony.TelephonyManager
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ScreenUtils
import com.common.App

object SysUtils {
    private val mobile = setOf("46000", "46002", "46004", "46007", "46008")
    private val unicom = setOf("46001", "46006", "46009")
    private val telecom = setOf("46003", "46005", "46011")

    fun getScreenWidth() = ScreenUtils.getScreenWidth()

    fun getScreenHeight() = ScreenUtils.getScreenHeight()

    fun getAppName(): String = AppUtils.getAppName()

    /** 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 for any other or no SIM operator. */
    fun getCellularOperatorType(): Int {
        val tm = App.getContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // simOperator is checked against the three code sets in turn. For example, "46002" is in
        // mobile and gives 1, and a code in no set gives 0.
        return when (tm.simOperator) {
            in mobile -> 1
            in unicom -> 2
            in telecom -> 3
            else -> 0
        }
    }
}
