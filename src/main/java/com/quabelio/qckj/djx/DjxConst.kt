package com.quabelio.qckj.djx

object DjxConst {
    /** The CSJ site id; empty skips the CSJ and DJX setup. */
    const val siteId = "YOUR_CSJ_SITE_ID"
}
