package net.melvinia.android.domain.conversations.compose.model

/**
 * Enumerates the text formatting actions, plus undo and mention, as plain constants.
 */
enum class FormattingOption {
    BOLD, ITALIC, LINK, UNDERLINE, BULLET_LIST, NUMERIC_LIST, UNDO, MENTION
}
