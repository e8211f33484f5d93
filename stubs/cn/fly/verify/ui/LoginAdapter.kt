// Stand-in for the Fly one-key login SDK (a sign-in service, not rebuilt): the auth page's adapter.
package cn.fly.verify.ui

abstract class LoginAdapter {
    open fun onCreate() {}
    open fun onDestroy() {}
}
