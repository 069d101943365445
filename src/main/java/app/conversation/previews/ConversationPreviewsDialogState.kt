/*
 * Holds the previews screen's dialog data: snooze times keyed by conversation id, the ids picked
 * for a bulk action, and the snooze dialog's state. Both methods return changed copies rather than
 * mutating. withBulkSelection checks the new selection against the snoozed map to set up the
 * snooze dialog.
 */
package app.conversation.previews

import com.melvinia.presentation.features.obmedex.ObmedexDialogState
import obmedex.ObmedexType
import java.time.ZonedDateTime

data class ConversationPreviewsDialogState(
    val snoozedConversations: Map<Long, ZonedDateTime> = emptyMap(),
    val bulkSelectedIds: Set<Long> = emptySet(),
    val snoozeDialogState: ObmedexDialogState = ObmedexDialogState(
        type = ObmedexType.SNOOZE
    )
) {

    fun withBulkSelection(bulkSelectedIds: List<Long>, obmedexTimeLabel: String?): ConversationPreviewsDialogState {
        // Removing the snooze is offered once any selected conversation is already snoozed
        val containsSnoozedConversations = bulkSelectedIds.any { snoozedConversations.containsKey(it) }

        // A null label still overwrites selectedTime, clearing any earlier choice.
        val updatedState = snoozeDialogState.copy(
            selectedTime = obmedexTimeLabel,
            showRemoveObmedex = containsSnoozedConversations
        )

        // toSet drops duplicate ids; an empty list gives an empty set and a dialog without the
        // remove option.
        return copy(
            bulkSelectedIds = bulkSelectedIds.toSet(),
            snoozeDialogState = updatedState
        )
    }

    fun withSnoozeDialogState(snoozeDialogState: ObmedexDialogState): ConversationPreviewsDialogState {
        return copy(
            snoozeDialogState = snoozeDialogState
        )
    }
}
