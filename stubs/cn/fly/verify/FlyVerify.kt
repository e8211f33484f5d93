// Stand-in for the Fly one-key login SDK (a sign-in service, not rebuilt): pre-verify and verify answer
// on the main looper once the policy is granted; verify opens the registered adapter as its auth page
// and returns a fresh token.
package cn.fly.verify

import android.os.Handler
import android.os.Looper
import android.view.View
import cn.fly.FlySDK
import cn.fly.verify.common.exception.VerifyException
import cn.fly.verify.datatype.VerifyResult
import cn.fly.verify.ui.LoginAdapter
import java.util.UUID

abstract class PreVerifyCallback {
    abstract fun onComplete(data: Void?)
    abstract fun onFailure(e: VerifyException?)
}

abstract class VerifyCallback {
    abstract fun onComplete(data: VerifyResult?)
    abstract fun onFailure(e: VerifyException?)
    abstract fun onOtherLogin()
    abstract fun onUserCanceled()
}

object CustomUIRegister {
    var loadingView: View? = null
        private set

    fun setCustomizeLoadingView(view: View) {
        loadingView = view
    }
}

object FlyVerify {
    private val main = Handler(Looper.getMainLooper())
    private var adapterClass: Class<out LoginAdapter>? = null
    var authPage: LoginAdapter? = null
        private set

    fun isVerifySupport() = true

    fun setTimeOut(timeout: Int) {}

    fun setAdapterClass(adapterClass: Class<out LoginAdapter>) {
        this.adapterClass = adapterClass
    }

    fun preVerify(callback: PreVerifyCallback) {
        main.post {
            if (FlySDK.isPolicyGranted) callback.onComplete(null)
            else callback.onFailure(VerifyException(6119140, "privacy policy not granted"))
        }
    }

    fun verify(callback: VerifyCallback) {
        main.post {
            if (!FlySDK.isPolicyGranted) {
                callback.onFailure(VerifyException(6119140, "privacy policy not granted"))
                return@post
            }
            authPage = adapterClass?.getDeclaredConstructor()?.newInstance()?.apply { onCreate() }
            callback.onComplete(VerifyResult(UUID.randomUUID().toString()))
        }
    }

    fun finishOAuthPage() {
        authPage?.onDestroy()
        authPage = null
    }
}
