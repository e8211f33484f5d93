/*
 * builder creates the dialog and wires both buttons to choose, so it must run before show.
 * setOnAgreeListener only has to come before a button is tapped.
 */
package com.quabelio.qckj.widget

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.quabelio.qckj.R

/**
 * The user agreement and privacy policy dialog: agree passes true to the listener, disagree false.
 */
class AgreementDialog(private val context: Context) {
    private lateinit var dialog: Dialog
    private var onAgree: ((Boolean) -> Unit)? = null

    fun builder(): AgreementDialog {
        dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_agreement)
        // Back and outside taps cannot close the dialog; only the two buttons do.
        dialog.setCancelable(false)
        dialog.findViewById<TextView>(R.id.tvAgree)!!.setOnClickListener { choose(true) }
        dialog.findViewById<TextView>(R.id.tvDisagree)!!.setOnClickListener { choose(false) }
        return this
    }

    fun setOnAgreeListener(listener: (Boolean) -> Unit) {
        onAgree = listener
    }

    fun show() {
        dialog.show()
    }

    private fun choose(agree: Boolean) {
        // The dialog is already gone when the listener runs. Without a listener, a tap only closes
        // the dialog.
        dialog.dismiss()
        onAgree?.invoke(agree)
    }
}
