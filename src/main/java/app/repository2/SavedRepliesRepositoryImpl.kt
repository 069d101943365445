/*
 * Reads saved replies for a mailbox, and the details of one reply, from SavedReplyService and
 * turns the responses into domain models with SavedReplyMapper. Unlike a result-wrapping
 * repository, failures are rethrown after conversion by ExceptionMapper.toMelviNiaException, so
 * callers must catch them. No state is held between calls.
 */
package app.repository2

import app.api3.SavedReplyService
import app.mapper2.ExceptionMapper
import app.mapper2.SavedReplyMapper
import remote.SavedRepliesRemoteDataSource
import com.melvinia.domain.model.mailbox.SavedReply
import com.melvinia.domain.model.mailbox.SavedReplyDetails
import com.melvinia.api.model.response.conversation.TicketSourceTypeApi
import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.domain.model.id.IdLong

internal class SavedRepliesRepositoryImpl(
    private val savedRepliesMapper: SavedReplyMapper,
    private val savedRepliesService: SavedReplyService
) : SavedRepliesRemoteDataSource {

    override suspend fun fetchSavedReplies(mailboxId: IdLong<*>): List<SavedReply> {
        return try {
            val response = savedRepliesService.getSavedReplies(mailboxId.requireValue())
            savedRepliesMapper.toSavedReplies(response)
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }

    override suspend fun fetchSavedReplyDetails(
        mailboxId: IdLong<*>,
        savedReplyId: IdLong<*>,
        conversationId: IdLong<*>,
        viewingThreadId: IdLong<*>,
        ticketSourceType: TicketSourceType?
    ): SavedReplyDetails {
        return try {
            // Mailbox and saved reply ids go through requireValue, while conversation and thread
            // ids go through valueOrNull. The ticket source type is matched by comparing its
            // toString with each TicketSourceTypeApi name, ignoring case, and that constant's
            // value is sent. A type with no matching name sends UNKNOWN's value, and a null type
            // sends null.
            val response = savedRepliesService.getSavedReply(
                mailboxId.requireValue(),
                savedReplyId.requireValue(),
                conversationId.valueOrNull(),
                viewingThreadId.valueOrNull(),
                ticketSourceType?.let {
                    // Match the API type by name, falling back to UNKNOWN
                    (TicketSourceTypeApi.values().firstOrNull { type ->
                        type.name.equals(it.toString(), ignoreCase = true)
                    } ?: TicketSourceTypeApi.UNKNOWN).value
                }
            )
            // Mapping sits inside the try, so a mapper exception is rethrown in converted form, as
            // a request error is.
            savedRepliesMapper.toSavedReplyDetails(response)
        } catch (e: Exception) {
            throw ExceptionMapper.toMelviNiaException(e)
        }
    }
}
