// Stand-in for the WindMill ad SDK (an ad service, not rebuilt): an ad source's error.
package com.windmill.sdk.base

class WMAdapterError(val errorCode: Int, val message: String?)
