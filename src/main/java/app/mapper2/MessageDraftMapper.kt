/*
 * Reduces draft responses to a conversation and thread id pair, for both conversation-level and
 * thread-level drafts.
 */
package app.mapper2

import com.melvinia.api.model.response.conversation.ConversationDraftApi
import com.melvinia.api.model.response.conversation.ThreadDraftApi
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.MessageDraftInfo
import com.melvinia.domain.model.id.IdLong

class MessageDraftMapper {

    /**
     * Both ids are read from the response and wrapped as IdLong.
     */
    fun toMessageDraftInfo(item: ConversationDraftApi): MessageDraftInfo {
        return MessageDraftInfo(
            conversationId = IdLong(item.conversationId),
            threadId = IdLong(item.threadId)
        )
    }

    /**
     * The conversation id comes from the caller as is, and only the thread id is read from the
     * response.
     */
    fun toThreadDraftInfo(
        conversationId: IdLong<Conversation>,
        item: ThreadDraftApi
    ): MessageDraftInfo {
        return MessageDraftInfo(
            conversationId = conversationId,
            threadId = IdLong(item.threadId)
        )
    }
}
