/*
 * Holds value-compared flags for the folder type and the selection state.
 */
package net.melvinia.android.domain.conversations.preview.model

data class ConversationsAdapterOptions(
        val isMineFolder: Boolean,
        val isClosedFolder: Boolean,
        val isDraftFolder: Boolean,
        val isNeedsAttentionFolder: Boolean,
        val isSelected: Boolean
)
