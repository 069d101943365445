package app.conversation

import app.attachments.ConversationsRepository
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.data.StateStore

class ConversationRefresher(
    private val conversationsRepository: ConversationsRepository,
    private val navStateProvider: StateStore,
) {
    sealed class RefreshResult {
        object RefreshSuccess : RefreshResult()
        data class Error(val exception: MelviNiaException) : RefreshResult()
        object RefreshSkipped : RefreshResult()
    }

    suspend fun refresh(
        conversationId: Long,
        threadId: Long,
    ): RefreshResult {
        // A zero in either id means there is nothing to publish, so neither the repository nor the
        // refresh flag is touched.
        if (conversationId != 0L && threadId != 0L) {
            try {
                conversationsRepository.undeleteThread(conversationId, threadId)
                // The refresh flag is set only after the publish returns without throwing.
                navStateProvider.setRefresh(true)
                return RefreshResult.RefreshSuccess

            } catch (exception: MelviNiaException) {
                // Only MelviNiaException becomes Error; other exceptions reach the caller.
                return RefreshResult.Error(exception)
            }
        } else {
            return RefreshResult.RefreshSkipped
        }
    }
}
