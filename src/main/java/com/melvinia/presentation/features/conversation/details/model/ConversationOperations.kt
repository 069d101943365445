/*
 * Groups conversation operations into primary and secondary sets: the primary set defaults to
 * Workflows, Reply and AddNote, and the secondary set must always be passed in.
 */
package com.melvinia.presentation.features.conversation.details.model

data class ConversationOperations(
    val primaryOperations: Set<ConversationOperation> = setOf(
        ConversationOperation.Workflows(true),
        ConversationOperation.Reply(true),
        ConversationOperation.AddNote,
    ),
    val secondaryOperations: Set<ConversationOperation>,
)
