/*
 * Publishes a composed message for a conversation and reports the outcome as a flow of
 * UseCaseResult values. The message can be a new conversation, a forward, a reply or an internal
 * note. publish loads the conversation and dispatches on the params subtype. Conversations,
 * forwards and replies go through publishMessage, which checks the thread, assignee, customer,
 * body and status before a per-type lambda builds the MessagePublish. Notes take a shorter path of
 * their own. Validation problems are thrown as InvalidMessageException and turned into
 * ComposeValidationError results by UseCaseHelper.exception in the flow's catch handler.
 */
package com.melvinia.domain.usecase

import app.analytics.AnalyticsManager
import com.melvinia.common.extensions.catchFlow
import com.melvinia.domain.exception.MelviNiaException
import com.melvinia.domain.exception.InvalidMessageException
import com.melvinia.domain.exception.UnsecureAttachmentsException
import com.melvinia.domain.model.Email
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.ConversationMessagePublish
import com.melvinia.domain.model.conversation.ConversationMessageUpdate
import com.melvinia.domain.model.conversation.ForwardMessagePublish
import com.melvinia.domain.model.conversation.ForwardMessageUpdate
import com.melvinia.domain.model.conversation.MessagePublish
import com.melvinia.domain.model.conversation.NoteMessagePublish
import com.melvinia.domain.model.conversation.ReplyMessagePublish
import com.melvinia.domain.model.conversation.ReplyUpdate
import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.domain.model.conversation.TicketStatus
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.conversation.thread.ThreadCustomer
import com.melvinia.domain.model.customer.Customer
import com.melvinia.domain.model.customer.CustomerSummary
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.User
import com.melvinia.domain.usecase.result.UseCaseResult
import errors.toErrorState
import app.analytics.events.AddNoteEvent
import app.analytics.events.ChannelType
import app.analytics.events.CreateConversationEvent
import app.analytics.events.ForwardConversationEvent
import app.analytics.events.SendReplyEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.keys.ConversationThreadKey
import app.keys.ConversationsRepository
import app.analytics.AnalyticsEvent

/**
 * Holds no per-call state, so one instance can serve any number of publish calls; each call reads
 * fresh data from conversationsRepository.
 */
class PublishMessageUseCase(
    private val conversationsRepository: ConversationsRepository,
    private val analyticsManager: AnalyticsManager,
) {
    /**
     * The flow emits Loading first and then exactly one further value: the publish result, or the
     * mapped error from catchFlow. Any exception thrown inside the builder, including from the
     * conversation lookup, a lambda or the snooze sync, lands in that handler.
     */
    fun publish(type: ObserveMessageParams): Flow<UseCaseResult<ComposeValidationError>> =
        flow {
            emit(UseCaseResult.Loading)
            val conversation = conversationsRepository.getMessageStore().getOrThrow(type.conversationId)
            // The when is exhaustive over the four params subtypes, so adding a subtype also needs
            // a branch here, in trackPublishEvent and in validateStatus.
            val result = with(type) {
                when (this) {
                    is ObserveMessageParams.ForwardParams -> publishForward(this, conversation)
                    is ObserveMessageParams.ConversationParams -> publishConversation(this, conversation)
                    is ObserveMessageParams.ReplyParams -> publishReply(this, conversation)
                    is ObserveMessageParams.NoteParams ->
                        publishNote(this, conversation)
                }
            }
            // Snooze removal runs only after a Success result. A Failure.ErrorFailure, such as an
            // unknown thread, leaves the snooze untouched.
            if (result.isRemoveSnooze()) {
                removeSnooze(type)
            }
            emit(result)
        }.catchFlow { cause ->
            val fetchResult = cause.toErrorState(useCaseHelper::exception)
            emit(fetchResult)
        }

    private suspend fun removeSnooze(params: ObserveMessageParams) {
        // Other snooze operations need no extra work here; only RemoveSnooze triggers a
        // conversation sync after the message went out.
        if (params.snoozeOperation == SnoozeOperation.RemoveSnooze) {
            conversationsRepository.syncConversation(params.conversationId)
        }
    }

    private suspend fun publishConversation(
        params: ObserveMessageParams.ConversationParams,
        conversation: Conversation,
    ): UseCaseResult<ComposeValidationError> {
        // A null subject becomes the empty string, so a missing subject and a blank one both raise
        // SubjectNotSetException.
        return publishMessage(params, conversation) { thread, assignee, customerSummary, body, status ->
            val subject = conversation.subject ?: ""
            if (subject.isBlank()) {
                throw InvalidMessageException.SubjectNotSetException
            }
            val messageUpdate =
                ConversationMessageUpdate(
                    conversationId = conversation.id,
                    threadId = params.threadId,
                    ticketStatus = status,
                    assigneeId = assignee,
                    subject = subject,
                    text = body,
                    customer = customerSummary,
                    ccEmails = thread.ccEmails,
                    bccEmails = thread.bccEmails,
                )
            ConversationMessagePublish(messageUpdate, params.timestamp, params.snoozeDetails, params.scheduleDetails)
        }
    }

    private suspend fun publishForward(
        params: ObserveMessageParams.ForwardParams,
        conversation: Conversation,
    ): UseCaseResult<ComposeValidationError> {
        return publishMessage(params, conversation) { thread, assignee, customerSummary, body, status ->
            if (thread.toEmails.isEmpty()) {
                throw InvalidMessageException.ForwardRecipientsNotSetException
            }
            val messageUpdate =
                ForwardMessageUpdate(
                    conversationId = conversation.id,
                    threadId = params.threadId,
                    ticketStatus = status,
                    assigneeId = assignee,
                    text = body,
                    customer = customerSummary,
                    forwardFrom = thread.fromForwardType,
                    forwardTo = thread.toEmails,
                    ccEmails = thread.ccEmails,
                    bccEmails = thread.bccEmails,
                )
            // The params' attachments travel as savedReplyIds, and includeOriginal is passed on as
            // includePhoneAttachments.
            ForwardMessagePublish(
                savedReplyIds = params.attachments,
                includePhoneAttachments = params.includeOriginal,
                messageUpdate = messageUpdate,
                handleTimeInSeconds = params.timestamp,
                publishSnoozeDetails = params.snoozeDetails,
                scheduleThreadDetails = params.scheduleDetails,
            )
        }
    }

    /**
     * Notes bypass publishMessage, which rejects them. There is no thread lookup and no
     * custom-field, customer or body check. The assignee and status come from the params instead
     * of the thread, and the body is passed as given, without extractBody's line-break conversion.
     */
    private suspend fun publishNote(
        params: ObserveMessageParams.NoteParams,
        conversation: Conversation,
    ): UseCaseResult<ComposeValidationError> {
        val assigneeId = params.assigneeId
        if (assigneeId.isNotInitialized) {
            throw InvalidMessageException.AssigneeNotSetException
        }
        val noteMessage =
            NoteMessagePublish(
                conversationId = conversation.id,
                folderId = conversation.folderId,
                threadId = params.threadId,
                ticketStatus = useCaseHelper.validateStatus(params, params.status),
                assigneeId = assigneeId,
                text = params.body,
                publishSnoozeDetails = params.snoozeDetails,
            )
        // Publishing happens before tracking, so a failed publish never records an analytics
        // event.
        conversationsRepository.publishMessage(noteMessage)
        trackPublishEvent(params)
        return UseCaseResult.Success(ComposeValidationError.CustomerNotFound)
    }

    private suspend fun publishReply(
        params: ObserveMessageParams.ReplyParams,
        conversation: Conversation,
    ): UseCaseResult<ComposeValidationError> {
        return publishMessage(params, conversation) { thread, assignee, customerSummary, body, status ->
            val messageUpdate =
                ReplyUpdate(
                    conversation.id,
                    params.threadId,
                    status,
                    assignee,
                    body,
                    customerSummary,
                    thread.ccEmails,
                    thread.bccEmails,
                    thread.emailAliasUsed,
                    params.sourceType,
                )
            ReplyMessagePublish(
                folderId = conversation.folderId,
                messageUpdate = messageUpdate,
                savedReplyIds = params.attachments,
                handleTimeInSeconds = params.timestamp,
                publishSnoozeDetails = params.snoozeDetails,
                scheduleThreadDetails = params.scheduleDetails,
            )
        }
    }

    /**
     * Checks run in a fixed order, and the first one that fails decides which error the user sees:
     * custom fields, threadId, thread lookup, assignee, customer, email id, body, status. A
     * missing threadId or thread yields a Failure result instead of an exception.
     */
    private suspend fun publishMessage(
        params: ObserveMessageParams,
        conversation: Conversation,
        createPublish: suspend (ConversationThread, IdLong<User>, CustomerSummary, String?, TicketStatus) -> MessagePublish,
    ): UseCaseResult<ComposeValidationError> {
        // require throws IllegalArgumentException. It signals a wrong call, not a validation error
        // the user can correct.
        require(params !is ObserveMessageParams.NoteParams) {
            "Use publishNote instead!"
        }

        // The first missing custom field stops the publish; later fields are not inspected.
        conversation.customFields.forEach {
            if (it.isMissing) {
                throw InvalidMessageException.CustomFieldsNotSetException
            }
        }

        val conversationId = conversation.id
        val threadId =
            params.threadId.takeIf { it.isInitialized }
                ?: return UseCaseResult.Failure.ErrorFailure(
                    "ThreadId cannot be null for type: $params",
                )
        // The thread is read from the conversation store under a key made of the conversation id
        // and the thread id.
        val thread =
            conversationsRepository.getConversationStore().get(
                ConversationThreadKey(
                    conversationId,
                    threadId,
                ),
            ) ?: return UseCaseResult.Failure.ErrorFailure("Thread couldn't be found for given threadId: $threadId")

        val assignee =
            thread.assignee?.id
                ?: throw InvalidMessageException.AssigneeNotSetException

        val threadCustomer =
            thread.customer
                ?: throw InvalidMessageException.CustomerNotSetException
        // The thread's customer must also appear among the conversation's customers, matched by
        // id; otherwise the same CustomerNotSetException is thrown.
        val customer =
            conversation.customers.find { it.id == threadCustomer.id } ?: throw InvalidMessageException.CustomerNotSetException

        val customerSummary =
            useCaseHelper.buildCustomerSummary(
                customer,
                params,
                threadCustomer,
            )

        // body can be null here for forwards, and for replies whose thread has attachments.
        val body = useCaseHelper.extractBody(thread, params)
        val status = useCaseHelper.validateStatus(params, thread.status)
        // Only validated values reach the lambda, but the lambda may still throw its own
        // type-specific validation exceptions.
        val publish = createPublish(thread, assignee, customerSummary, body, status)
        conversationsRepository.publishMessage(publish)
        trackPublishEvent(params)
        return UseCaseResult.Success(ComposeValidationError.CustomerNotFound)
    }

    /**
     * Shared by every publish call. The helper keeps no fields, so sharing it carries no state
     * between calls.
     */
    private val useCaseHelper = UseCaseHelper()

    /**
     * True once the message went out, so a snooze removal asked for with it can follow.
     */
    private fun UseCaseResult<ComposeValidationError>.isRemoveSnooze(): Boolean = this is UseCaseResult.Success

    /**
     * Every call in this class omits trackNow, so events currently always go through trackEvent.
     */
    private fun trackPublishEvent(
        params: ObserveMessageParams,
        trackNow: Boolean = false,
    ) {
        val trackAction: (AnalyticsEvent) -> Unit = { event ->
            if (trackNow) {
                analyticsManager.trackEventNow(event)
            } else {
                analyticsManager.trackEvent(event)
            }
        }
        when (params) {
            is ObserveMessageParams.ConversationParams -> trackAction(CreateConversationEvent.INSTANCE)
            is ObserveMessageParams.ForwardParams -> trackAction(ForwardConversationEvent.INSTANCE)
            is ObserveMessageParams.ReplyParams ->
                when (params.sourceType) {
                    TicketSourceType.CHANNELS_MESSENGER -> trackAction(SendReplyEvent(ChannelType.MESSENGER))
                    TicketSourceType.CHANNELS_INSTAGRAM -> trackAction(SendReplyEvent(ChannelType.INSTAGRAM))
                    else -> trackAction(SendReplyEvent(ChannelType.EMAIL))
                }
            // Notes always go through trackEvent, whatever trackNow says.
            is ObserveMessageParams.NoteParams -> analyticsManager.trackEvent(AddNoteEvent.INSTANCE)
        }
    }

    /**
     * Contains only validation and mapping steps. Its failures are thrown as
     * InvalidMessageException so the flow's catch handler can map them.
     */
    class UseCaseHelper {
        private fun resolveEmailId(
            params: ObserveMessageParams,
            emailAddress: String,
            knownEmails: List<Email>,
        ): IdLong<Email> {
            val emailId =
                knownEmails.firstOrNull { it.value.equals(emailAddress, ignoreCase = true) }?.id
                    ?: IdLong()
            // Forwards may go to an address the customer does not own.
            if (params !is ObserveMessageParams.ForwardParams && emailId.isNotInitialized) {
                throw InvalidMessageException.CustomerNotSetException
            }
            return emailId
        }

        fun extractBody(
            thread: ConversationThread,
            type: ObserveMessageParams,
        ): String? {
            // A blank body is treated the same as a missing one.
            var body =
                thread.body
                    ?.ifBlank { null }
            // Without a body, a new conversation always fails, a reply fails unless the thread has
            // attachments, and a forward or note passes with null.
            if (body == null) {
                if (type is ObserveMessageParams.ConversationParams) {
                    throw InvalidMessageException.BodyNotSetException
                }
                if (type is ObserveMessageParams.ReplyParams && !thread.hasAttachments) {
                    throw InvalidMessageException.BodyNotSetException
                }
            } else {
                // For types flagged isInternal, each line break becomes "<br>", so "a\nb" turns
                // into "a<br>b". lines() splits on \n, \r\n and \r alike.
                if (type.isInternal) {
                    // Plain line breaks become HTML line breaks.
                    val lines = body.lines()
                    body = lines.joinToString(separator = "<br>")
                }
            }
            return body
        }

        fun buildCustomerSummary(
            customer: Customer,
            type: ObserveMessageParams,
            threadCustomer: ThreadCustomer,
        ): CustomerSummary {
            // Types flagged isInternal carry no email id. For all others, resolveEmailId either
            // returns an id or throws.
            val emailId =
                if (type.isInternal) {
                    null
                } else {
                    resolveEmailId(
                        type,
                        threadCustomer.email,
                        customer.emails,
                    )
                }

            // emailId is null only on the internal path. A forward to an unknown address still
            // gets its uninitialized id stored in the summary.
            return if (emailId != null) {
                CustomerSummary(
                    id = customer.id,
                    emailId = emailId,
                )
            } else {
                CustomerSummary(
                    id = customer.id,
                )
            }
        }

        /**
         * Returns null for any MelviNiaException not listed here. UnsecureAttachmentsException
         * keeps its attachments in the ServerError.
         */
        fun exception(exception: MelviNiaException): UseCaseResult<ComposeValidationError>? =
            when (exception) {
                is InvalidMessageException ->
                    when (exception) {
                        is InvalidMessageException.AssigneeNotSetException -> ComposeValidationError.AssigneeNotSet
                        is InvalidMessageException.BodyNotSetException -> ComposeValidationError.MessageRequired
                        is InvalidMessageException.CustomerNotSetException -> ComposeValidationError.CustomerRequired
                        is InvalidMessageException.SubjectNotSetException -> ComposeValidationError.SubjectRequired
                        is InvalidMessageException.ForwardRecipientsNotSetException -> ComposeValidationError.RecipientRequired
                        is InvalidMessageException.CustomFieldsNotSetException -> ComposeValidationError.CustomFieldsMissing
                        is InvalidMessageException.InvalidStatusException -> ComposeValidationError.InvalidStatus
                    }
                is UnsecureAttachmentsException -> ComposeValidationError.ServerError(exception.attachments)
                else -> null
            }?.let { UseCaseResult.Success(it) }

        /**
         * Each message type has its own set of allowed statuses. The status is returned unchanged,
         * so the method only guards. Notes pass the status from their params; the other types pass
         * the thread's status.
         */
        fun validateStatus(
            type: ObserveMessageParams,
            status: TicketStatus,
        ): TicketStatus {
            val isValidStatus =
                when (type) {
                    is ObserveMessageParams.ConversationParams -> TicketStatus.conversation().contains(status)
                    is ObserveMessageParams.ReplyParams -> TicketStatus.reply().contains(status)
                    is ObserveMessageParams.ForwardParams -> TicketStatus.forward().contains(status)
                    is ObserveMessageParams.NoteParams -> TicketStatus.note().contains(status)
                }

            if (!isValidStatus) {
                throw InvalidMessageException.InvalidStatusException
            }
            return status
        }
    }
}
