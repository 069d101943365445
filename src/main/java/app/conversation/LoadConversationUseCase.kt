/*
 * Loads a page of conversation details, then looks up the owning mailbox by the conversation's
 * mailboxId, and maps the outcome to a LoadConversationResult. An unconfirmed mailbox hides the
 * conversation even though its details loaded. Failures from either repository call go through the
 * same two catch clauses.
 */
package app.conversation

import app.attachments.ConversationsRepository
import app.logging.GlobalLogger
import app.mailbox2.MailboxRepository
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.api.exception.OnlineConnectionNeededException
import net.melvinia.android.common.extensions.orFalse

/**
 * Load the conversation with the passed ID.
 */
class LoadConversationUseCase(
    private val conversationsRepository: ConversationsRepository,
    private val mailboxRepository: MailboxRepository
) {

    suspend fun loadConversation(
        conversationId: Long,
        requestFromServer: Boolean,
        threadsLimit: Int
    ): LoadConversationResult {
        return try {
            val conversationDetails = conversationsRepository.loadConversationDetailsPage(
                conversationId,
                requestFromServer,
                threadsLimit
            )
            val mailbox = mailboxRepository.getMailbox(conversationDetails.conversationWithExtra.conversation.mailboxId)
            if (mailbox.unconfirmed.orFalse()) {
                LoadConversationResult.Unavailable.Hidden
            } else {
                LoadConversationResult.Success(conversationDetails)
            }
        } catch (exception: OnlineConnectionNeededException) {
            LoadConversationResult.Unavailable.Missing
        } catch (exception: MelviNiaException) {
            GlobalLogger.error("Error loading conversation: $conversationId", exception)
            LoadConversationResult.Unavailable.Failed
        }
    }
}
