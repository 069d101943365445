/*
 * Shows the send-later field with the same showSchnoozeField composable used for snoozing, passing
 * view actions to the handler.
 */
package com.melvinia.presentation.features.compose

import androidx.compose.runtime.Composable
import fields.showSchnoozeField

/**
 * Renders the field for [ComposeState.sendLaterFieldState].
 */
private class OtherFieldContent(
        private val state: ComposeState,
        private val handler: (ViewAction) -> Unit,
) {
    /**
     * Must be called from a composable context.
     */
    @Composable
    fun renderOtherFieldContent() {
        showSchnoozeField(
                viewState = state.sendLaterFieldState,
                onViewAction = handler,
        )
    }
}
