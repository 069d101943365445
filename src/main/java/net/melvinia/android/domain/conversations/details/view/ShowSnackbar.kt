/*
 * Shows a short snackbar for a snackbar screen event, suspending until the snackbar is dismissed
 * or times out.
 */
package net.melvinia.android.domain.conversations.details.view

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import app.conversation.details.ScreenEvent

internal object ShowSnackbar {

    suspend operator fun invoke(
        snackbarHostState: SnackbarHostState,
        snackbarEvent: ScreenEvent.SnackbarEvent
    ) {
        // Only SnackbarShowMessage is accepted here, since any other SnackbarEvent fails the cast;
        // the null action label means no action button is shown.
        snackbarHostState.showSnackbar(
            (snackbarEvent as ScreenEvent.SnackbarEvent.SnackbarShowMessage).message,
            null,
            duration = SnackbarDuration.Short
        )
    }
}
