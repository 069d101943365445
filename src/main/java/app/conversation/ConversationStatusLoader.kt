/*
 * Reads one conversation through the repository, requesting LoadMode.CACHE, and reports its status
 * as a StatusResult, so callers branch on Success or Error instead of catching. A
 * MelviNiaException from the repository becomes an Error that carries it.
 */
package app.conversation

import app.attachments.ConversationsRepository
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.data.model.conversations.Status
import net.melvinia.android.data.model.conversations.Status.Companion.orDefault
import net.melvinia.android.domain.conversations.model.LoadMode

class ConversationStatusLoader(
    private val conversationsRepository: ConversationsRepository
) {

    sealed class StatusResult {

        data class Success(val status: Status) : StatusResult()

        data class Error(val exception: MelviNiaException) : StatusResult()
    }

    suspend fun loadStatus(conversationId: Long): StatusResult {
        return try {
            val response =
                conversationsRepository.loadConversation(
                    conversationId,
                    loadMode = LoadMode.CACHE
                )

            // The status of the loaded conversation passes through orDefault() before it is
            // wrapped, and the rest of the response is discarded.
            StatusResult.Success(response.conversation.status.orDefault())
        } catch (e: MelviNiaException) {
            // Only MelviNiaException is turned into Error; other exceptions reach the caller.
            StatusResult.Error(e)
        }
    }
}
