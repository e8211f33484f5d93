/*
 * Main screen: inflates its layout through view binding and keeps the binding in vb, through which
 * other code reaches its views.
 */
package com.quabelio.qckj

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.quabelio.qckj.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {

    var vb: ActivityMainBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb = ActivityMainBinding.inflate(layoutInflater)
        setContentView(vb!!.root)
    }
}
