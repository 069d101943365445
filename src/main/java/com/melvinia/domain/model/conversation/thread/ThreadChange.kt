/*
 * Immutable record of one typed change to a thread in a conversation; text defaults to null.
 */
package com.melvinia.domain.model.conversation.thread

import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.id.IdLong

data class ThreadChange(
    val type: ThreadChangeType,
    val conversationId: IdLong<Conversation>,
    val threadId: IdLong<ConversationThread>,
    val text: String? = null
)
