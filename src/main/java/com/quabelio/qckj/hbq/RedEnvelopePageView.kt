package com.quabelio.qckj.hbq

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The red-envelope page of the main screen.
 */
class RedEnvelopePageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
