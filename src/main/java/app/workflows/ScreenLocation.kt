package app.workflows

/**
 * The screen the manual workflows sheet was opened from.
 */
enum class ScreenLocation {
    ConversationView,
    ConversationsList,
}
