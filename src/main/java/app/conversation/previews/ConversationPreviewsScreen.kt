package app.conversation.previews

/**
 * What the conversations screen shows in place of the list.
 */
enum class ConversationPreviewsScreen {
    CONVERSATION_PREVIEWS,
    NOTIFICATION_CENTER,
    MANUAL_WORKFLOWS
}
