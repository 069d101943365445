package remote

import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.SavedReply
import com.melvinia.domain.model.mailbox.SavedReplyDetails

/**
 * A mailbox's saved replies from the API, and one saved reply filled in for a conversation.
 */
interface SavedRepliesRemoteDataSource {

    suspend fun fetchSavedReplies(mailboxId: IdLong<*>): List<SavedReply>

    suspend fun fetchSavedReplyDetails(
        mailboxId: IdLong<*>,
        savedReplyId: IdLong<*>,
        conversationId: IdLong<*>,
        viewingThreadId: IdLong<*>,
        ticketSourceType: TicketSourceType?
    ): SavedReplyDetails
}
