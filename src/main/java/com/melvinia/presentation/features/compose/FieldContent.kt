/*
 * Bridges compose screen state to showSchnoozeField, forwarding the field's view actions to the
 * handler.
 */
package com.melvinia.presentation.features.compose

import androidx.compose.runtime.Composable
import fields.showSchnoozeField

/**
 * Renders the field for [ComposeState.snoozeFieldState].
 */
private class FieldContent(
        private val state: ComposeState,
        private val handler: (ViewAction) -> Unit,
) {
    @Composable
    fun renderFieldContent() {
        // The same field composable also renders sendLaterFieldState in OtherFieldContent; only
        // the state passed differs.
        showSchnoozeField(
                viewState = state.snoozeFieldState,
                onViewAction = handler,
        )
    }
}
