package net.melvinia.android.domain.conversations.details.view

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import details.ConversationDetailsScreenEvent

internal object ShowSnackbar {

    suspend operator fun invoke(
        snackbarHostState: SnackbarHostState,
        snackbarEvent: ConversationDetailsScreenEvent.SnackbarEvent
    ) {
        // Only SnackbarShowMessage is accepted; any other SnackbarEvent subtype throws
        // ClassCastException. The call suspends until the snackbar is dismissed.
        snackbarHostState.showSnackbar(
            (snackbarEvent as ConversationDetailsScreenEvent.SnackbarEvent.SnackbarShowMessage).message,
            null,
            duration = SnackbarDuration.Short
        )
    }
}
