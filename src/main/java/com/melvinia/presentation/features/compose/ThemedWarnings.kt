/*
 * Draws the composer warnings under the light design-system theme from the scheduled-warning state
 * and attachment flag held in ComposeState.
 */
package com.melvinia.presentation.features.compose

import androidx.compose.runtime.Composable
import com.melvinia.mobile.lib.app.hsds.color.ThemeMode
import app.compose2.HsDsTheme
import app.compose.widgets.composerWarnings

/**
 * Wraps the composer warnings in the light theme.
 */
class ThemedWarnings(
        private val state: ComposeState,
) {
    @Composable
    fun renderWarnings() {
        // Light mode is forced regardless of the system theme.
        HsDsTheme(ThemeMode.Light) {
            composerWarnings(
                    scheduledWarningState = state.scheduledWarningState,
                    shouldShowTagWarning = state.hasAttachments,
            )
        }
    }
}
