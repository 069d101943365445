/*
 * Groups the screen's current view, dialog state and bottom sheet state, each starting from its
 * default.
 */
package app.conversation.previews

data class ConversationPreviewsScreenState(
    val view: ConversationPreviewsScreen = ConversationPreviewsScreen.CONVERSATION_PREVIEWS,
    val dialogState: ConversationPreviewsDialogState = ConversationPreviewsDialogState(),
    val bottomSheetState: ConversationPreviewsBottomSheetState = ConversationPreviewsBottomSheetState()
)
