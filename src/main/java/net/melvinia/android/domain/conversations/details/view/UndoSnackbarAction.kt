/*
 * Shows a download-progress snackbar that stays until dismissed and has a cancel action. If the
 * user taps that action, the activity's details presenter is told to cancel the download.
 * showSnackbar suspends until the snackbar is dismissed, so the check on its result runs only once
 * the user has acted or the snackbar is gone.
 */
package net.melvinia.android.domain.conversations.details.view

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import com.melvinia.common.extensions.resolveString as getStringResource
import net.melvinia.android.R
import app.conversation.details.ScreenEvent

class UndoSnackbarAction(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val event: ScreenEvent.SnackbarEvent,
    private val activity: ConversationDetailsActivity,
) {

    suspend operator fun invoke() {
        // The event must be a SnackbarShowDownloadProgress; any other subtype throws
        // ClassCastException at this cast.
        val text = (event as ScreenEvent.SnackbarEvent.SnackbarShowDownloadProgress).run { context.getStringResource(resourceId) }
        val actionText = context.getStringResource(R.string.cancel)
        val result = snackbarHostState.showSnackbar(
            message = text,
            actionLabel = actionText,
            duration = SnackbarDuration.Indefinite,
        )
        // Dismissal any other way, such as being replaced by another snackbar, triggers nothing.
        if (result == SnackbarResult.ActionPerformed) {
            activity.detailsPresenter.cancelDownload()
        }
    }
}
