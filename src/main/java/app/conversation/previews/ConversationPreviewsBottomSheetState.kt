package app.conversation.previews

import app.model.MailboxId

/**
 * By default there is no selection and a status chooser with no options.
 */
data class ConversationPreviewsBottomSheetState(
    val bulkSelectedIds: List<MailboxId> = emptyList(),
    val bottomSheetType: PreviewsAction = PreviewsAction.StatusChooser(emptyList())
)
