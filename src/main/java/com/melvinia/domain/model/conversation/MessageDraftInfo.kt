/*
 * Pairs a conversation id with a thread id, each typed by its owner.
 */
package com.melvinia.domain.model.conversation

import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.id.IdLong

data class MessageDraftInfo(
  val conversationId: IdLong<Conversation>,
  val threadId: IdLong<ConversationThread>
)
