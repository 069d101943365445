/*
 * Acts as the cleanup for the status bar effect: when Compose disposes it, it calls
 * setLightStatusBars on the window it holds.
 */
package com.melvinia.presentation.hsds.components

import android.view.Window
import androidx.compose.runtime.DisposableEffectResult
import com.melvinia.presentation.hsds.extensions.setLightStatusBars

class StatusBarIconDisposable(
    private val window: Window
) : DisposableEffectResult {
    override fun dispose() {
        window.setLightStatusBars()
    }
}
