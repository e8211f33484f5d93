/*
 * Wraps FlyVerify one-tap carrier login. preVerify pre-fetches the number, but only for the listed
 * package names. login checks the operator type and SDK support, then sets the timeout, adapter
 * class and loading view before it calls verify. A result with a non-empty token is posted on the
 * default EventBus, and the other outcomes call toLoginActivity. Every verify callback ends with
 * quit, which closes the authorization page.
 */
package com.quabelio.qckj.flysdk

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import cn.fly.FlySDK
import cn.fly.verify.CustomUIRegister
import cn.fly.verify.FlyVerify
import cn.fly.verify.PreVerifyCallback
import cn.fly.verify.VerifyCallback
import cn.fly.verify.common.exception.VerifyException
import cn.fly.verify.datatype.VerifyResult
import com.blankj.utilcode.util.ToastUtils
import com.common.App
import com.common.utils.LogUtil
import com.common.utils.SysUtils
import org.greenrobot.eventbus.EventBus

object OneKeyLoginUtils {

    /**
     * Only apps whose package name is in this array run the pre-fetch.
     */
    private val packageNames = arrayOf(
            "com.kjl.szhr",
            "com.kjlsh.hrkj")


    /**
     * 预取本机号，仅限指定包名
     */
    fun preVerify() {
        if (!packageNames.contains(App.getContext().packageName)){
            return
        }
        // The policy grant is submitted before each FlyVerify call, both here and in login.
        FlySDK.submitPolicyGrantResult(true)
        FlyVerify.preVerify(object : PreVerifyCallback() {
            override fun onComplete(data: Void?) {
                LogUtil.e("预取号成功>>")
            }

            override fun onFailure(e: VerifyException?) {
                val code = e?.code
                val msg = e?.message
                val cause = e?.cause
                LogUtil.e("预取号失败>>$code,$msg,$cause")
            }
        })
    }

    /**
     * 一键登录
     */
    fun login(context: Context) {
        val operatorType: Int = SysUtils.getCellularOperatorType()
        // Only operator types 1, 2 and 3 go on. Any other value, such as 0, shows a toast and
        // stops.
        if (operatorType != 1 && operatorType != 2 && operatorType != 3) {
            ToastUtils.showShort("不支持一键登录，请选择其它登录方式")
            return
        }
        if (!FlyVerify.isVerifySupport()) {
            ToastUtils.showShort("不支持一键登录，请选择其它登录方式")
            return
        }
        FlySDK.submitPolicyGrantResult(true)
        FlyVerify.setTimeOut(3000)
        FlyVerify.setAdapterClass(MyLoginAdapter::class.java)
        // The loading view is a blank View built on a context that is still alive, through
        // getContext.
        CustomUIRegister.setCustomizeLoadingView(View(getContext(context)))
        FlyVerify.verify(object : VerifyCallback() {
            override fun onComplete(data: VerifyResult?) {
                LogUtil.e("onComplete>>")
                // A null result or an empty token is handled the same way as a failure.
                if (data == null || TextUtils.isEmpty(data.token)){
                    toLoginActivity(context)
                    quit()
                }else{
                    LogUtil.e("VerifyResult>>" + data.token)
                    // Subscribers get the whole VerifyResult object, not only the token.
                    EventBus.getDefault().post(data)
                    quit()
                }
            }

            override fun onFailure(e: VerifyException?) {
                val code = e?.code
                val msg = e?.message
                val cause = e?.cause
                LogUtil.e("取号失败>>$code,$msg,$cause")
                ToastUtils.showShort("登录失败:$code,$msg,$cause")
                toLoginActivity(context)
                quit()
            }

            override fun onOtherLogin() {
                toLoginActivity(context)
                quit()
            }

            override fun onUserCanceled() {
                toLoginActivity(context)
                quit()
            }
        })
    }

    /**
     * An Activity that is destroyed or finishing is swapped for the application context. Contexts
     * that are not an Activity are returned unchanged.
     */
    private fun getContext(context: Context): Context {
        var context = context
        if (context is Activity) {
            if (context.isDestroyed || context.isFinishing) {
                context = App.getContext()
            }
        }
        return context
    }

    private fun toLoginActivity(context: Context) {
        getContext(context)
    }

    /**
     * 关闭授权页
     */
    fun quit() {
        // Called at the end of each verify callback, so the authorization page closes whatever the
        // outcome.
        FlyVerify.finishOAuthPage()
    }
}
