/*
 * Identifies one thread within a conversation; as a data class it compares and hashes by both ids.
 */
package app.keys

import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.id.IdLong

data class ConversationThreadKey(val conversationId: IdLong<Conversation>, val threadId: IdLong<ConversationThread>)
