/*
 * Ad SDK initializer contract, instantiated by ThirdAdSdk through reflection; init passes its
 * outcome to callback as a Boolean.
 */
package com.quabelio.qckj.ad.impl

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

abstract class ThirdSdkInit {
    abstract fun init(context: Context, appId: String, cpId: String?, callback: ((Boolean) -> Unit)?)

    abstract fun isInitSuccess(): Boolean

    abstract fun requestPermission(activity: AppCompatActivity)
}
