/*
 * Builds a flow that emits Loading first, then loads data in the order written. It loads session
 * data, the conversation, its mailbox and mailbox users, the thread history and the selected
 * thread. It then emits Success wrapping a ComposeDataResult, or an ErrorFailure when the expected
 * thread is missing. Errors passed to catchErrors are emitted as their error state.
 */
package com.melvinia.domain.usecase

import app.conversation.status.FetchResult
import app.keys.ConversationThreadKey
import app.keys.ConversationsRepository
import app.keys.MailboxPageKey
import app.keys.MailboxRepository
import app.keys.SessionRepository
import app.result2.toErrorState
import com.melvinia.common.extensions.catchErrors
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.TicketState
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.pagination.Page
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

class GetConversationDetailsUseCase(
    private val conversationsRepository: ConversationsRepository,
    private val mailboxRepository: MailboxRepository,
    private val sessionRepository: SessionRepository,
) {

    /**
     * The flow builder is cold, so nothing loads until collection starts, and each new collection
     * runs every load again.
     */
    suspend fun loadConversationDetails(
        conversationId: IdLong<Conversation>,
        threadId: IdLong<ConversationThread>,
        shouldForceRefresh: Boolean
    ) = flow<FetchResult> {
        val userInfo = sessionRepository.userInfoStore.get()
        val companyFeatures = sessionRepository.companyFeaturesStore.get()
        val userPermissions = sessionRepository.userPermissionsStore.get()
        val conversation = if (!shouldForceRefresh) {
            conversationsRepository.getMessageStore().getOrThrow(conversationId)
        } else {
            conversationsRepository.getMessageStore().getFreshOrThrow(conversationId)
        }
        // The mailbox id comes from the loaded conversation, so this must follow it, and the users
        // lookup needs the mailbox id.
        val mailbox = mailboxRepository.getMailbox(conversation.mailboxId)
        val mailboxUsers = mailboxRepository.getMailboxUsers(mailbox.id)
        val threadHistoryHtml = conversationsRepository.getConversationListStore().getOrThrow(conversationId)
        // Cached threads only; a missing entry counts as no threads
        val threads = conversationsRepository.getThreadStore().get(conversationId) ?: emptyList()
        // An initialized threadId is looked up by its thread key. Without one, a draft takes its
        // only cached thread, which is null when there are zero or several. Any other case leaves
        // the thread null.
        val thread = if (threadId.isInitialized) {
            conversationsRepository.getConversationStore().getOrThrow(ConversationThreadKey(conversationId, threadId))
        } else if (conversation.state == TicketState.DRAFT) {
            threads.singleOrNull()
        } else null
        // A null thread fails only in the two branches below; a non-draft without a threadId
        // succeeds with a null thread.
        val result = when {
            thread == null && threadId.isInitialized -> {
                FetchResult.Failure.ErrorFailure(
                    message = "ConversationThread with id ${threadId.valueOrNull()} not in cache!",
                )
            }

            thread == null && conversation.state == TicketState.DRAFT -> {
                FetchResult.Failure.ErrorFailure(
                    message = "ConversationThread for Conversation draft with id ${conversationId.valueOrNull()} not in cache!",
                )
            }

            else -> {
                FetchResult.Success(
                    ComposeDataResult(
                        userInfo,
                        mailbox,
                        mailboxUsers,
                        conversation,
                        threadHistoryHtml,
                        thread,
                        companyFeatures,
                        userPermissions,
                    )
                )
            }
        }
        emit(result)
    }.onStart { emit(FetchResult.Loading) }.catchErrors {
        emit(it.toErrorState())
    }
}
