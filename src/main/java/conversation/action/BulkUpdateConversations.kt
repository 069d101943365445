/*
 * Deletes a list of conversations through the repository and reports the outcome as a sealed
 * result, raising the state store's refresh flag only after a deletion that did not throw.
 */
package conversation.action

import app.attachments.ConversationsRepository
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.data.StateStore

class BulkUpdateConversations(
    private val conversationsRepository: ConversationsRepository,
    private val navStateProvider: StateStore
) {

    sealed class BulkUpdateResult {
        object BulkUpdateEmpty : BulkUpdateResult()
        data class Success(val conversations: List<Long>) : BulkUpdateResult()
        data class Error(val exception: MelviNiaException) : BulkUpdateResult()
    }

    suspend fun updateConversations(conversations: List<Long>): BulkUpdateResult {

        // An empty list returns before any repository or state-store call, so nothing is deleted
        // and the refresh flag is left untouched.
        if (conversations.isEmpty()) {
            return BulkUpdateResult.BulkUpdateEmpty
        }

        return try {
            conversationsRepository.deleteConversations(conversations)
            // Reached only after the repository call returns. On MelviNiaException no refresh is
            // flagged.
            navStateProvider.setRefresh(true)
            BulkUpdateResult.Success(conversations)

        } catch (e: MelviNiaException) {
            BulkUpdateResult.Error(e)
        }
    }

}
