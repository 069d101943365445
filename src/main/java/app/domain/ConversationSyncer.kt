/*
 * Moves a list of conversations through the repository and, when that succeeds, flags the stored
 * navigation state for refresh. It reports the outcome as a SyncResult.
 */
package app.domain

import app.attachments.ConversationsRepository
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.data.StateStore

class ConversationSyncer(
    private val conversationsRepository: ConversationsRepository,
    private val navStateProvider: StateStore
) {

    sealed class SyncResult {
        data class Error(val exception: MelviNiaException) : SyncResult()
        data class Success(val conversationIds: List<Long>) : SyncResult()
        object Empty : SyncResult()
    }

    suspend fun syncConversations(mailboxId: Long, ids: List<Long>): SyncResult {
        // An empty list returns Empty before any repository or state store call.
        if (ids.isEmpty()) return SyncResult.Empty

        return try {
            conversationsRepository.moveConversations(mailboxId, ids)
            // The refresh flag is set only after the repository sync returns; a thrown
            // MelviNiaException skips it.
            navStateProvider.setRefresh(true)

            SyncResult.Success(ids)
        } catch (e: MelviNiaException) {
            SyncResult.Error(e)
        }
    }
}
