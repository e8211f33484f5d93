/*
 * Runs the first launch end to end and prints each step. It starts SplashActivity from the
 * launcher intent, taps agree on the consent dialog and lets the splash ad run until it closes. It
 * then builds MainActivity from the intent the splash started.
 */
package com.quabelio.qckj

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.quabelio.qckj.databinding.ActivityMainBinding
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start: launches the app as Android would on a fresh install, with Robolectric as the host,
 * and saves a PNG of each screen under target/. Not part of the default test run (see README).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTest() {
    private fun snap(view: View, name: String) {
        // Sizes are raised to at least 1 because createBitmap throws on a zero size, as it would
        // for a view not yet laid out.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and outputStream throws if the target
        // folder does not already exist.
        val file = File("target/$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  saved ${file.path}")
    }

    @Test
    fun start() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("1. launching ${launcher.component!!.className}")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        // A fresh install has no stored agreement, so the latest dialog is the consent one.
        val dialog = ShadowDialog.getLatestDialog()
        println("2. consent dialog showing: ${dialog.isShowing}")
        idle()
        snap(dialog.window!!.decorView, "start-1-consent")
        dialog.findViewById<View>(R.id.tvAgree)!!.performClick()
        println("3. tapped agree")
        idle(2)
        println("4. splash ad showing: ${splash.vb!!.rlSplash.childCount == 1}")
        snap(splash.window.decorView, "start-2-splash-ad")
        idle(3)
        // nextStartedActivity removes the intent it returns, so it is read once and kept.
        val next: Intent = shadowOf(splash).nextStartedActivity
        println("5. splash ad closed, splash finishing: ${splash.isFinishing}, next: ${next.component!!.className}")
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idle()
        println("6. main screen showing activity_main: ${main.vb is ActivityMainBinding}")
        snap(main.window.decorView, "start-3-main")
    }
}
