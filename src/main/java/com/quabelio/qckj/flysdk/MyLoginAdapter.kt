package com.quabelio.qckj.flysdk

import cn.fly.verify.ui.LoginAdapter

/**
 * The one-key login auth page, as the SDK lays it out.
 */
class MyLoginAdapter : LoginAdapter()
