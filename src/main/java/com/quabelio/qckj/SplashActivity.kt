/*
 * Runs the launch screen: once the user has accepted the agreement, it starts the SDKs, may show a
 * splash ad and then opens MainActivity. Control goes from onCreate through the agreement dialog
 * to reqPermissions. The ThirdAdSdk.init callback in initAd then chooses between going straight
 * on, one splash ad or two. Every route to MainActivity passes through gotoMainActivity. That
 * method works with onResume and onPause through canJumpImmediately, so navigation waits until the
 * screen is resumed. It may first copy bundled web assets through loadRes.
 */
package com.quabelio.qckj

import android.app.ProgressDialog
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import cn.shuzilm.core.Main
import com.common.receiver.BatteryReceiver
import com.common.utils.File10Utils
import com.common.utils.HsUtils
import com.common.utils.LocalCommonInfo
import com.common.utils.LogUtil
import com.common.utils.SPUtils
import com.common.utils.StatusBarUtil
import com.quabelio.qckj.ad.ThirdAdSdk
import com.quabelio.qckj.ad.listener.SplashListener
import com.quabelio.qckj.databinding.ActivitySplashBinding
import com.quabelio.qckj.djx.DjxManager
import com.quabelio.qckj.flysdk.OneKeyLoginUtils
import com.quabelio.qckj.utils.SzlmUtil
import com.quabelio.qckj.widget.AgreementDialog
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.SdkConfig
import com.windmill.sdk.WindMillAd

class SplashActivity : AppCompatActivity() {

    /**
     * Registered in onCreate before the agreement check and unregistered in onDestroy, so it is
     * registered even when the user declines.
     */
    var batteryReceiver: BatteryReceiver? = null

    /**
     * View binding, assigned in onCreate before any other use; later code dereferences it with !!.
     */
    var vb :ActivitySplashBinding?=null

    /**
     * Handshake flag between the lifecycle and gotoMainActivity: the first signal only sets it and
     * the second navigates. Example: the ad closes while paused, so gotoMainActivity sets it to
     * true, and the next onResume sees true and navigates.
     */
    private var canJumpImmediately = false
    /**
     * True while loadRes copies assets, so repeated gotoMainActivity calls return early instead of
     * starting a second copy.
     */
    var isLoadRes=false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(vb!!.root)

        //状态栏透明和间距处理
        StatusBarUtil.immersive(this)

        if (packageName == "com.xingmaitj.app"){
            //该包使用专用的启动图
            vb!!.ivSplash.setImageResource(R.mipmap.splash_xmtj)
        }

        batteryReceiver = BatteryReceiver()
        registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))


        // No SDK starts until the agreement is accepted; declining finishes the activity and
        // nothing else runs.
        if (LocalCommonInfo.isAgreement()) {
            reqPermissions()
        } else {
            val dialog = AgreementDialog(this).builder()
            dialog.show()
            dialog.setOnAgreeListener {
                if (it) {
                    // Saved first so the dialog is skipped on later launches.
                    LocalCommonInfo.setAgreement(true)
                    reqPermissions()
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * Runs the post-agreement setup in order: SzlmUtil init, an async OAID lookup whose result is
     * stored under KEY_OAID, the one-key login pre-check, the ad SDKs, HsUtils, and finally the
     * deep-link parameter.
     */
    private fun reqPermissions() {

        SzlmUtil.init(this)
        Main.getOpenAnmsID(
            this
        ) {
            LogUtil.d("oaid  ==== $it")
            //存起来
            SPUtils.putString("KEY_OAID", it)
        }

        OneKeyLoginUtils.preVerify()

        initAd()


        initHuoshan()
        getIntentParams()
    }

    private fun initHuoshan() {
        LogUtil.e("initHuoshan")
        HsUtils.init()


    }

    private fun initAd() {
        LogUtil.e("initAd")
        val userCode = SPUtils.getString("KEY_USER_CODE")
        LogUtil.e("userCode>>"+userCode)
        // A stored user code is passed as both channel and sub_channel, and this is set before
        // ThirdAdSdk.init runs.
        if (!userCode.isNullOrEmpty()){
            val customMap=HashMap<String,String>()
            customMap["channel"]=userCode
            customMap["sub_channel"]=userCode
            WindMillAd.sharedAds().initCustomMap(customMap)
            LogUtil.e("initCustomMap>>channel:$userCode")
        }
        ThirdAdSdk.init(this, "YOUR_APP_ID", "null") {
            LogUtil.e("initAd>>success")
            //sdk初始化完成回调

            runOnUiThread {
                // The callback's work is posted to the main thread because it initialises SDKs
                // with this activity and touches views and activities.
                DjxManager.init(this@SplashActivity)




                LogUtil.e("KsAdSDK>>>>>>>>>>>>>>>>>${KsAdSDK.haseInit()}")

                // KsAdSDK is initialised and started only if it is not already, so coming back
                // here does not start it twice.
                if (!KsAdSDK.haseInit()){

                    KsAdSDK.init(
                        this@SplashActivity,
                        SdkConfig.Builder()
                            .build()                )
                    KsAdSDK.start()
                }
                // These two package names skip the splash ad entirely.
                if (packageName == "com.xingmaitj.app" || packageName == "com.hmsh.hnhm"){
                    gotoMainActivity()
                }else{
                    //------------------------------sdk初始化成功 再去执行splash-------------------------//
                    ThirdAdSdk.startSplash(this@SplashActivity, "YOUR_SPLASH_POS_ID", vb!!.rlSplash, object : SplashListener() {



                        override fun close(closeType: Int?) {
                            super.close(closeType)
                            LogUtil.d("SplashActivity  close")
                            // For one package, a second splash ad follows the first; all others go
                            // on to MainActivity.
                            if (packageName=="com.dsjn.yicch"){
                                loadSecondAd()
                            }else{
                                gotoMainActivity()
                            }

                        }
                    })
                }


            }
        }

    }

    /**
     * Shows another splash ad in the same container, and its close always leads to
     * gotoMainActivity.
     */
    fun loadSecondAd() {



        ThirdAdSdk.startSplash(this, "YOUR_SPLASH_POS_ID", vb!!.rlSplash, object : SplashListener() {

            override fun close(closeType: Int?) {
                super.close(closeType)
                LogUtil.d("SplashActivity  close")
                gotoMainActivity()

            }
        })

    }
    
    /**
     * Reads the deep-link URI from the launch intent and stores its id query parameter under
     * KEY_OTHER_APP_PARAM for a later reader. A missing or empty id leaves any earlier value
     * unchanged, and scheme and host are only logged.
     */
    private fun getIntentParams() {
        LogUtil.e("getIntentParams")
        if (intent!=null){
            val data=intent.data
            if (data!=null){
                //获取scheme
                val scheme = data.scheme
                //获取host
                val host = data.host
                val id = data.getQueryParameter("id")
                LogUtil.d("$scheme://$host>>>>>>>>>>>>")
                if (!id.isNullOrEmpty()){
                    LogUtil.d("id>>>>>>>>>>>>$id")
                    //存储用 等待读取
                    SPUtils.putString("KEY_OTHER_APP_PARAM",id.toString())
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(batteryReceiver)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed while this screen is showing, so it cannot be left that way.
        if (keyCode==KeyEvent.KEYCODE_BACK){

            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // The first resume finds false and only sets the flag. A resume after an ad close that
        // arrived while paused finds true and navigates.
        if (canJumpImmediately) {
            gotoMainActivity()
        }
        canJumpImmediately = true
    }

    override fun onPause() {
        super.onPause()
        // Clearing the flag here means an ad close in the background is held until the next
        // onResume.
        canJumpImmediately = false
    }


    /**
     * Navigates only on the second of two signals (resume and ad close); the first signal only
     * sets canJumpImmediately.
     */
    fun gotoMainActivity() {
        if (canJumpImmediately){
            if (isLoadRes){
                return
            }
            // The check is on a constant address, so the branch is fixed at build time; an address
            // containing localhost routes through loadRes to copy the web pages first.
            if ("https://web.example/web".contains("localhost")){
                loadRes()
            }else{
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }else{
            canJumpImmediately = true
        }

    }
        /**
         * Copies bundled web assets once, as recorded by KEY_RES_LOADED. Otherwise a progress
         * dialog shows while a background thread copies assets/web into the documents directory
         * plus web/. The flag is then saved, and the UI thread dismisses the dialog and opens
         * MainActivity.
         */
        private fun loadRes() {
            if (SPUtils.getBooleanDefaultFalse("KEY_RES_LOADED")) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
                return
            }
            isLoadRes = true
            val dialog = ProgressDialog(this)
            dialog.setMessage("资源加载中，请稍后...")
            dialog.show()
            Thread {
                LogUtil.e("CopyAssets Start")
                File10Utils.CopyAssets(this, "web", File10Utils.getDocDirPath(this) + "web/")
                LogUtil.e("CopyAssets End")
                isLoadRes = false
                SPUtils.putBoolean("KEY_RES_LOADED", true)
                runOnUiThread {
                    dialog.dismiss()
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }
            }.start()
        }

}
