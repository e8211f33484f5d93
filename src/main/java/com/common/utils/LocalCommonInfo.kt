package com.common.utils

/**
 * Whether the user agreed to the user agreement and privacy policy.
 */
object LocalCommonInfo {
    private const val KEY_AGREEMENT = "KEY_AGREEMENT"

    /**
     * False until setAgreement is first called, so a fresh install counts as not agreed.
     */
    fun isAgreement() = SPUtils.getBooleanDefaultFalse(KEY_AGREEMENT)

    fun setAgreement(agree: Boolean) {
        SPUtils.putBoolean(KEY_AGREEMENT, agree)
    }
}
