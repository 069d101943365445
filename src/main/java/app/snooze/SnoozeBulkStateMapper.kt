/*
 * Builds the dialog state for bulk snoozing. It combines a dialog view state from forSnooze(null),
 * a map from each snoozed conversation's id to its snoozed-until value, and the set of selected
 * ids.
 */
package app.snooze

import app.conversation.previews.ConversationPreviewsDialogState
import app.snooze.state.SnoozeDialogStateMapper
import net.melvinia.android.domain.conversations.preview.model.PreviewsViewModel

class SnoozeBulkStateMapper(
    private val stateProvider: SnoozeDialogStateMapper
) {
    fun buildSnoozeState(
        previewsViewModel: PreviewsViewModel,
        bulkSelections: List<Long>
    ): ConversationPreviewsDialogState {
        val dialogViewState = stateProvider.forSnooze(null)
        // Conversations without snoozeDetails are dropped, and when an id appears twice, toMap
        // keeps the later entry.
        val snoozed = previewsViewModel.conversations.mapNotNull {
            it.snoozeDetails?.let { details ->
                it.conversation.id to details.snoozedUntil
            }
        }.toMap()
        // The set removes any duplicate selections.
        val selectedNumbers = bulkSelections.toSet()

        return ConversationPreviewsDialogState(snoozed, selectedNumbers, dialogViewState)
    }
}
