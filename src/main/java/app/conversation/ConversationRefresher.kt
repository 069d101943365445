package app.conversation

import app.attachments.ConversationsRepository
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.data.StateStore
import net.melvinia.android.domain.conversations.model.LoadMode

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
        mailboxId: Long,
    ): RefreshResult {
        // A zero in either id means there is nothing to refresh, so neither the repository nor the
        // refresh flag is touched.
        if (conversationId != 0L && mailboxId != 0L) {
            try {
                conversationsRepository.loadConversation(conversationId, LoadMode.FORCE_REFRESH)
                // The refresh flag is set only after refreshConversation returns without throwing.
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
