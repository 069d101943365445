/*
 * Holds the bottom bar's primary and secondary operation lists and returns altered copies rather
 * than mutating them. Each update targets operations by runtime type and replaces only the first
 * match. When no operation of that type is present, it hands back the same instance.
 */
package com.melvinia.presentation.features.conversation.details.model

import com.melvinia.presentation.features.conversation.details.model.ConversationBottomBarOperation.AddNote
import com.melvinia.presentation.features.conversation.details.model.ConversationBottomBarOperation.CloseConversation
import com.melvinia.presentation.features.conversation.details.model.ConversationBottomBarOperation.Reply

data class ConversationBottomBarOperations(
    val primaryOperations: List<ConversationBottomBarOperation> = getDefaultPrimaryOperations(
        replyEnabled = false,
        closeConversationEnabled = true
    ),
    val secondaryOperations: List<ConversationBottomBarOperation> = emptyList()
) {

    /**
     * Example: on the defaults, updatePrimary<Reply> { Reply(true) } finds index 1 and yields
     * [CloseConversation(true), Reply(true), AddNote]. The reified T is what lets the is T check
     * run.
     */
    inline fun <reified T : ConversationBottomBarOperation> updatePrimary(
        transform: (T) -> ConversationBottomBarOperation
    ): ConversationBottomBarOperations {
        val index = primaryOperations.indexOfFirst { it is T }
        if (index < 0) return this
        val updated = primaryOperations.toMutableList()
        // The cast cannot fail because the index came from the same is T test.
        updated[index] = transform(updated[index] as T)
        return copy(primaryOperations = updated)
    }

    inline fun <reified T : ConversationBottomBarOperation> updateSecondary(
        transform: (T) -> ConversationBottomBarOperation
    ): ConversationBottomBarOperations {
        val index = secondaryOperations.indexOfFirst { it is T }
        // With the default empty secondary list, this always returns this unchanged.
        if (index < 0) return this
        val updated = secondaryOperations.toMutableList()
        updated[index] = transform(updated[index] as T)
        return copy(secondaryOperations = updated)
    }

    companion object {
        fun getDefaultPrimaryOperations(
            replyEnabled: Boolean,
            closeConversationEnabled: Boolean
        ): List<ConversationBottomBarOperation> = listOf(
            CloseConversation(closeConversationEnabled),
            Reply(replyEnabled),
            AddNote
        )
    }
}
