/*
 * Holds one ad slot's SDK names, slot id, eCPM and request details; every field is nullable, and
 * all but the first four have defaults of an empty string, zero or null.
 */
package com.quabelio.qckj.ads.bean

data class RewardEcpmInfo(
    val SdkName: String?,
    val CustomSdkName: String?,
    val SlotId: String?,
    val Ecpm: String?,
    val ReqBiddingType: Int? = 0,
    val ErrorMsg: String? = "",
    val RequestId: String? = "",
    val RitType: String? = "",
    val AbTestId: String? = "",
    val ScenarioId: String? = "",
    val SegmentId: String? = "",
    val Channel: String? = "",
    val SubChannel: String? = "",
    val transId: String? = "",
    val customData: Map<String, Any?>? = null
)
