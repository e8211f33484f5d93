// Stand-in for the WindMill ad SDK (an ad service, not rebuilt): the network that served an ad.
package com.windmill.sdk.models

class AdInfo(val networkId: Int, val networkName: String, val networkPlacementId: String, private val eCPM: String) {
    fun geteCPM() = eCPM

    override fun toString() = "AdInfo($networkId, $networkName, $networkPlacementId, $eCPM)"
}
