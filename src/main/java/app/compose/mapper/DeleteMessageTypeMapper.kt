package app.compose.mapper

import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.usecase.DeleteType
import com.melvinia.presentation.features.compose.ComposeState
import com.melvinia.presentation.features.compose.model.ComposeMode

/**
 * What discarding the draft deletes: a new conversation's draft is the whole conversation, any
 * other draft is one thread of it.
 */
class DeleteMessageTypeMapper {

    @Suppress("UNCHECKED_CAST")
    fun map(state: ComposeState): DeleteType {
        val conversationId = state.conversationId as IdLong<Conversation>
        return if (state.composeMode is ComposeMode.Conversation) {
            DeleteType.Conversations(conversationId)
        } else {
            DeleteType.Thread(conversationId, state.threadId as IdLong<ConversationThread>)
        }
    }
}
