/*
 * Holds the bulk-selected ids and the sheet type; by default nothing is selected and the status
 * chooser has no options.
 */
package app.conversation.previews

import ids.MailboxId

data class ConversationPreviewsBottomSheetState(
    val bulkSelectedIds: List<Long> = emptyList(),
    val bottomSheetType: PreviewsAction = PreviewsAction.StatusChooser(emptyList())
)
