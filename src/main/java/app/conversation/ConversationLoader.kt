/*
 * Fetches one conversation from the repository's message store by typed id and wraps the outcome
 * in a Result: Success with the conversation, or Error with the caught exception.
 */
package app.conversation

import app.keys.ConversationsRepository
import com.melvinia.domain.exception.MelviNiaException
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.id.IdLong

class ConversationLoader(private val conversationsRepository: ConversationsRepository) {

    sealed class Result {
        data class Success(val conversation: Conversation) : Result()
        /**
         * This MelviNiaException is the com.melvinia.domain type, not the net.melvinia.android.api
         * one caught elsewhere in this package.
         */
        data class Error(val exception: MelviNiaException) : Result()
    }

    suspend fun loadConversation(id: IdLong<Conversation>): Result {
        // Only MelviNiaException becomes Error. Any other exception propagates to the caller.
        return try {
            val conversation = conversationsRepository.getMessageStore().getOrThrow(id)
            Result.Success(conversation)
        } catch (ex: MelviNiaException) {
            Result.Error(ex)
        }
    }
}
