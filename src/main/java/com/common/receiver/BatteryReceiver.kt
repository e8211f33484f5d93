package com.common.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager

/**
 * Keeps the last battery level it received, in percent, in batteryLevel.
 */
class BatteryReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        // A missing level (-1) or a zero scale keeps the last value; level 50 on scale 200 gives
        // 25.
        if (level >= 0 && scale > 0) {
            batteryLevel = level * 100 / scale
        }
    }

    companion object {
        /** -1 until a battery broadcast has arrived. */
        @Volatile
        var batteryLevel = -1
    }
}
