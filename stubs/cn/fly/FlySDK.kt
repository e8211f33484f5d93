// Stand-in for the Fly one-key login SDK (a sign-in service, not rebuilt): the privacy-policy grant.
package cn.fly

object FlySDK {
    var isPolicyGranted = false
        private set

    fun submitPolicyGrantResult(granted: Boolean) {
        isPolicyGranted = granted
    }
}
