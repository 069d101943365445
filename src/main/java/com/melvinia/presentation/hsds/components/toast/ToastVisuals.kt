/*
 * Carries a toast's message plus an optional icon resource, tint and content description through
 * Material3's snackbar host, which only deals in SnackbarVisuals. from() keeps those icon fields
 * when the visuals already are ToastVisuals and otherwise builds one with no icon.
 */
package com.melvinia.presentation.hsds.components.toast

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals
import androidx.compose.ui.graphics.Color

/**
 * SnackbarVisuals implementation that carries additional icon metadata.
 */
data class ToastVisuals(
    override val message: String,
    val iconRes: Int? = null,
    val iconColor: Color = Color.Unspecified,
    val iconDescription: String? = null,
    override val actionLabel: String? = null,
    override val duration: SnackbarDuration = SnackbarDuration.Short,
) : SnackbarVisuals {

    /**
     * Not a constructor parameter, so every ToastVisuals reports no dismiss action, including
     * those built by from().
     */
    override val withDismissAction: Boolean = false

    companion object {
        /**
         * Convert any SnackbarVisuals (or subclass) to ToastVisuals.
         */
        fun from(visuals: SnackbarVisuals) = when (visuals) {
            is ToastVisuals -> visuals
            else -> ToastVisuals(
                message = visuals.message,
                actionLabel = visuals.actionLabel,
                duration = visuals.duration,
            )
        }
    }
}
