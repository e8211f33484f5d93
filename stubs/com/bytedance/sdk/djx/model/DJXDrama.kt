// Stand-in for the DJX short-drama SDK (a content service, not rebuilt): a drama of the grid.
package com.bytedance.sdk.djx.model

class DJXDrama(val id: Long, val title: String?)
