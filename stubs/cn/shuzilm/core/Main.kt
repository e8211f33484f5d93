// Stand-in for the Shuzilm device-id SDK (a device service, not rebuilt): an id made once per install
// and kept in the app's preferences, answered on the main looper.
package cn.shuzilm.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID

object Main {
    fun interface Listener {
        fun handler(id: String?)
    }

    private var apiKey: String? = null

    @JvmStatic
    fun init(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }

    @JvmStatic
    fun getOpenAnmsID(context: Context, listener: Listener) {
        val prefs = context.getSharedPreferences("shuzilm", Context.MODE_PRIVATE)
        val id = prefs.getString("id", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("id", it).apply() }
        Handler(Looper.getMainLooper()).post { listener.handler(id) }
    }
}
