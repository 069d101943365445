/*
 * Shows a short snackbar with no action, whose text is read from the string resource id carried by
 * a snackbar event. The call suspends until the snackbar is dismissed.
 */
package net.melvinia.android.domain.conversations.details.view

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import app.conversation.details.ScreenEvent

class ShowMessageSnackbar(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val event: ScreenEvent.SnackbarEvent,
) {
    suspend operator fun invoke() {
        // Precondition: the event must be a SnackbarShowResourceId; any other subtype fails this
        // cast with ClassCastException.
        val text = (event as ScreenEvent.SnackbarEvent.SnackbarShowResourceId).run { context.getString(resourceId) }
        snackbarHostState.showSnackbar(
            message = text,
            actionLabel = null,
            duration = SnackbarDuration.Short,
        )
    }
}
