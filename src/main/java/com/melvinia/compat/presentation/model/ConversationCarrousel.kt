/*
 * Holds the ordered conversation ids a screen can page through, the index of the one being shown,
 * and a read-only flag. The factory methods build it from one id or from a folder's list, placing
 * the position on the current id.
 */
package com.melvinia.compat.presentation.model

data class ConversationCarrousel(
    val position: Int = DEFAULT_STARTING_POSITION,
    val conversationIds: List<Long> = emptyList(),
    val readOnly: Boolean = false
) {

    /**
     * Position must be a valid index into conversationIds. The default empty list has no valid
     * index, so reading this then throws IndexOutOfBoundsException.
     */
    val currentConversationId: Long
        get() = conversationIds[position]

    fun indexOfConversationId(conversationId: Long): Int {
        // Returns -1 when the id is absent, and the first index when the id appears more than
        // once.
        return conversationIds.indexOf(conversationId)
    }

    companion object {
        const val DEFAULT_STARTING_POSITION = 0

        fun singleConversation(conversationId: Long, readOnly: Boolean): ConversationCarrousel {
            return ConversationCarrousel(
                position = DEFAULT_STARTING_POSITION,
                conversationIds = listOf(conversationId),
                readOnly = readOnly
            )
        }

        fun multipleFolderConversations(
            currentConversationId: Long,
            conversationIds: List<Long>,
            readOnly: Boolean
        ): ConversationCarrousel {
            // For ids [7, 9, 12] and current 9 this gives position 1. For current 5 it gives -1,
            // and the result is a one-item list [5] at position 0.
            val conversationPosition = conversationIds.indexOf(currentConversationId)

            // Falls back to a single conversation when the current one is not part of the list
            return if (conversationPosition < 0) {
                singleConversation(currentConversationId, readOnly)
            } else {
                ConversationCarrousel(
                    position = conversationPosition,
                    conversationIds = conversationIds,
                    readOnly = readOnly
                )
            }
        }
    }
}
