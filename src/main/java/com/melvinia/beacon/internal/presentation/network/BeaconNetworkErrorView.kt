/*
 * Shows a network error panel by inflating its layout into itself and forwarding the retry and
 * close button taps to callbacks that do nothing until replaced. Because it is clickable and
 * focusable, the panel takes touches itself.
 */
package com.melvinia.beacon.internal.presentation.network

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.melvinia.beacon.ui.R

internal class BeaconNetworkErrorView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : LinearLayout(context, attrs, defStyleAttr) {
        internal var onRetry: () -> Unit = {}

        internal var onClose: () -> Unit = {}

        init {
            inflate(context, R.layout.hs_beacon_network_error_view, this)
            findViewById<View>(R.id.retryButton).setOnClickListener { onRetry() }
            findViewById<View>(R.id.closeButton).setOnClickListener { onClose() }
            isClickable = true
            isFocusable = true
        }
    }
