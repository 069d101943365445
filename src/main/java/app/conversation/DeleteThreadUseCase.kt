/*
 * Deletes one thread of a conversation and flags the navigation state for refresh when that
 * succeeds.
 */
package app.conversation

import app.attachments.ConversationsRepository
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.data.StateStore

class DeleteThreadUseCase(
    private val conversationsRepository: ConversationsRepository,
    private val navStateProvider: StateStore
) {

    sealed class Result {

        object Success : Result()
        data class Error(val exception: MelviNiaException) : Result()
        object Idle : Result()
    }

    suspend fun deleteThread(conversationId: Long, threadId: Long): Result {
        // A zero in either id returns Idle without touching the repository or the refresh flag.
        if (conversationId == 0L || threadId == 0L) {
            return Result.Idle
        }
        return try {
            conversationsRepository.deleteThread(conversationId, threadId)
            // This runs only if the delete did not throw, so a failed delete leaves refresh unset.
            navStateProvider.setRefresh(true)
            Result.Success
        } catch (ex: MelviNiaException) {
            Result.Error(ex)
        }
    }
}
