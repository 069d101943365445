/*
 * Turns domain-level conversation operations into calls on ConversationService. Each public method
 * unwraps typed ids with requireValue, builds a request body and makes one or more service calls;
 * for reads, it maps the response back to domain models through the injected mappers. Draft,
 * update and publish requests arrive as sealed domain types and are dispatched by subtype to
 * private builders, grouped into the drafts, publishing and updating regions. Any exception thrown
 * while a request is built or sent is rethrown through ExceptionMapper.toMelviNiaException. The
 * class keeps no state between calls beyond its injected collaborators.
 */
package app.repository2

import app.api3.ConversationService
import app.date.IsoDateFormatter
import app.keys.FeatureFlag2
import app.keys.FeatureFlagsRepository
import app.mapper2.ConversationMapper
import app.mapper2.ConversationThreadMapper
import app.mapper2.CustomerMapper2
import app.mapper2.ExceptionMapper
import app.mapper2.ForwardSourceTypeMapper
import app.mapper2.MessageDraftMapper
import app.mapper2.TicketStatusMapper
import remote.ConversationsRemoteDataSource as ConversationRepository

import com.melvinia.api.model.request.conversation.BulkRemoveSnoozeBody
import com.melvinia.api.model.request.conversation.BulkSnoozeConversationsBody
import com.melvinia.api.model.request.conversation.ChangeConversationOwnerBody
import com.melvinia.api.model.request.conversation.ConversationDraftAssigneeBody
import com.melvinia.api.model.request.conversation.ConversationDraftBody
import com.melvinia.api.model.request.conversation.ConversationDraftConversationBody
import com.melvinia.api.model.request.conversation.ConversationDraftMailboxBody
import com.melvinia.api.model.request.conversation.DeleteConversationsBody
import com.melvinia.api.model.request.conversation.PublishConversationBody
import com.melvinia.api.model.request.conversation.PublishForwardBody
import com.melvinia.api.model.request.conversation.PublishNoteBody
import com.melvinia.api.model.request.conversation.PublishReplyBody
import com.melvinia.api.model.request.conversation.SaveCustomFieldBody
import com.melvinia.api.model.request.conversation.SaveCustomFieldsBody
import com.melvinia.api.model.request.conversation.ScheduleThreadBody
import com.melvinia.api.model.request.conversation.SnoozeBody
import com.melvinia.api.model.request.conversation.SnoozeConversationBody
import com.melvinia.api.model.request.conversation.ThreadDraftBody
import com.melvinia.api.model.request.conversation.UpdateConversationBody
import com.melvinia.domain.exception.MelviNiaException
import com.melvinia.domain.exception.IdentifierNotInitializedException
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.ConversationMessageDraft
import com.melvinia.domain.model.conversation.ConversationMessagePublish
import com.melvinia.domain.model.conversation.ConversationMessageUpdate
import com.melvinia.domain.model.conversation.CustomField
import com.melvinia.domain.model.conversation.ForwardMessageDraft
import com.melvinia.domain.model.conversation.ForwardMessagePublish
import com.melvinia.domain.model.conversation.ForwardMessageUpdate
import com.melvinia.domain.model.conversation.MessageDraft
import com.melvinia.domain.model.conversation.MessageDraftInfo
import com.melvinia.domain.model.conversation.MessagePublish
import com.melvinia.domain.model.conversation.MessageUpdate
import com.melvinia.domain.model.conversation.NoteMessageDraft
import com.melvinia.domain.model.conversation.NoteMessagePublish
import com.melvinia.domain.model.conversation.PublishSnoozeDetails
import com.melvinia.domain.model.conversation.ReplyMessageDraft
import com.melvinia.domain.model.conversation.ReplyMessagePublish
import com.melvinia.domain.model.conversation.ReplyUpdate
import com.melvinia.domain.model.conversation.SchedulableMessagePublish
import com.melvinia.domain.model.conversation.ScheduleThreadDetails
import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.domain.model.conversation.isSocialChannel
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.conversation.thread.ConversationThreadPage
import com.melvinia.domain.model.customer.BaseCustomer
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.id.filterOutNotInitialized
import com.melvinia.domain.model.id.requireValues
import com.melvinia.domain.model.pagination.Page

import net.melvinia.android.api.requests.conversations.body.UpdateThreadBody

import java.time.ZonedDateTime

/**
 * featureFlagsRepository is consulted only by the two read methods that fetch a conversation or a
 * page of threads. dateTimeMapper formats every ZonedDateTime placed in a request body, for both
 * snoozing and scheduling. The class fulfils the ConversationsRemoteDataSource contract, which is
 * imported here under the alias ConversationRepository.
 */
class ConversationRepositoryImpl(
    private val conversationMapper: ConversationMapper,
    private val conversationThreadMapper: ConversationThreadMapper,
    private val customerSummaryMapper: CustomerMapper2,
    private val ticketStatusMapper: TicketStatusMapper,
    private val messageDraftMapper: MessageDraftMapper,
    private val forwardSourceTypeMapper: ForwardSourceTypeMapper,
    private val conversationsService: ConversationService,
    private val featureFlagsRepository: FeatureFlagsRepository,
    private val dateTimeMapper: IsoDateFormatter
) : ConversationRepository {

    override suspend fun getConversation(conversationId: IdLong<Conversation>): Conversation {
        try {
            // The flag is read on every call rather than cached, and its value is passed straight
            // to the service as the supportsReverseThreads argument.
            val supportsReverseThreads = featureFlagsRepository.isFeatureEnabled(FeatureFlag2.REVERSE_THREADS)
            val response = conversationsService.getConversation(conversationId.requireValue(), supportsReverseThreads)
            return conversationMapper.toConversation(response)
        } catch (ex: Exception) {
            // Catching Exception also catches failures thrown by requireValue and by the mapper,
            // not only failures from the service call, so an id without a value surfaces as the
            // mapped exception too.
            throw ExceptionMapper.toMelviNiaException(ex)
        }
    }

    override suspend fun getConversationThreadPage(
        conversationId: IdLong<Conversation>,
        page: Page
    ): ConversationThreadPage {
        try {
            // Only the page number is taken from Page and forwarded to the service.
            val num = page.num
            val supportsReverseThreads = featureFlagsRepository.isFeatureEnabled(FeatureFlag2.REVERSE_THREADS)
            val response = conversationsService.getConversationThreadPage(conversationId.requireValue(), num, supportsReverseThreads)
            return conversationThreadMapper.toConversationThreadPage(response)
        } catch (ex: Exception) {
            throw ExceptionMapper.toMelviNiaException(ex)
        }
    }

    override suspend fun updateMessage(update: MessageUpdate) {
        // There is no try block here because each branch's helper catches and maps its own
        // exceptions. ConversationMessageUpdate rebuilds the whole conversation body, while reply
        // and forward updates replace a single thread draft.
        when (update) {
            is ConversationMessageUpdate -> {
                updateConversation(update)
            }
            is ReplyUpdate -> {
                updateReplyThread(update)
            }
            is ForwardMessageUpdate -> {
                updateForwardThread(update)
            }
        }
    }

    override suspend fun saveMessageDraft(messageDraft: MessageDraft): MessageDraftInfo {
        // This when is used as an expression without else, so the compiler requires these four
        // branches to cover every MessageDraft subtype; a new subtype fails compilation until it
        // is handled here. Three branches create a thread draft inside an existing conversation,
        // while the conversation branch creates a new conversation.
        return when (messageDraft) {
            is ConversationMessageDraft -> createConversationDraft(messageDraft)
            is ReplyMessageDraft -> createReplyDraft(messageDraft)
            is ForwardMessageDraft -> createForwardDraft(messageDraft)
            is NoteMessageDraft -> createNoteDraft(messageDraft)
        }
    }

    override suspend fun sendMessagePublish(messagePublish: MessagePublish) {
        // Reply, forward and new-conversation publishes share the SchedulableMessagePublish path,
        // which may schedule instead of posting. Notes always go straight to publishNoteMessage.
        when (messagePublish) {
            is SchedulableMessagePublish -> {
                publishSchedulableMessage(messagePublish)
            }
            is NoteMessagePublish -> {
                publishNoteMessage(messagePublish)
            }
        }
    }

    @Throws(MelviNiaException::class)
    override suspend fun sendScheduledThread(conversationId: IdLong<Conversation>, threadId: IdLong<ConversationThread>) {
        try {
            // Both ids must hold values; an uninitialized one fails in requireValue before any
            // request is made.
            conversationsService.sendScheduledThread(conversationId.requireValue(), threadId.requireValue())
        } catch (ex: Exception) {
            throw ExceptionMapper.toMelviNiaException(ex)
        }
    }

    override suspend fun deleteThread(conversationId: IdLong<Conversation>, threadId: IdLong<ConversationThread>) {
        try {
            // The thread is addressed by both its conversation id and its own id, as in every
            // other per-thread call here.
            conversationsService.deleteThread(conversationId.requireValue(), threadId.requireValue())
        } catch (ex: Exception) {
            throw ExceptionMapper.toMelviNiaException(ex)
        }
    }

    @Throws(MelviNiaException::class)
    override suspend fun updateThreadHiddenState(
        conversationId: IdLong<Conversation>,
        threadId: IdLong<ConversationThread>,
        isHidden: Boolean
    ) {
        try {
            // The body carries only isHidden; this call sets no other thread field.
            val body = UpdateThreadBody.UpdateThreadHiddenStateBody(isHidden)
            conversationsService.updateThread(conversationId.requireValue(), threadId.requireValue(), body)
        } catch (ex: Exception) {
            throw ExceptionMapper.toMelviNiaException(ex)
        }
    }

    override suspend fun getThread(conversationId: IdLong<Conversation>, threadId: IdLong<ConversationThread>): ConversationThread {
        try {
            val response = conversationsService.getThread(conversationId.requireValue(), threadId.requireValue())
            // Unlike the two fetch methods above, no REVERSE_THREADS flag is read for a single
            // thread.
            return conversationThreadMapper.toConversationThread(response)
        } catch (ex: Exception) {
            throw ExceptionMapper.toMelviNiaException(ex)
        }
    }

    @Throws(MelviNiaException::class)
    override suspend fun bulkSnoozeConversations(
        conversationIds: Set<Long>,
        unsnoozeTime: ZonedDateTime,
        unsnoozeOnCustomerReply: Boolean
    ) {
        try {
            // The conversationIds are raw Long values, not IdLong, so no requireValue check
            // applies and the set goes into the body as given, even when empty. The unsnooze time
            // is serialized with dateTimeMapper, the same formatter used for single snoozes and
            // schedules.
            val body = BulkSnoozeConversationsBody(
                conversationIds,
                dateTimeMapper.formatDateTime(unsnoozeTime),
                unsnoozeOnCustomerReply
            )
            conversationsService.bulkSnoozeConversations(body)
        } catch (ex: Exception) {
            throw ExceptionMapper.toMelviNiaException(ex)
        }
    }

    override suspend fun snoozeConversation(
        conversationId: IdLong<Conversation>,
        unsnoozeTime: ZonedDateTime,
        unsnoozeOnCustomerReply: Boolean
    ) {
        try {
            // The id travels as a separate argument, while the body carries only the formatted
            // time and the customer-reply flag. publishSchedulableMessage also calls this method
            // after scheduling a thread.
            val body = SnoozeConversationBody(
                dateTimeMapper.formatDateTime(unsnoozeTime),
                unsnoozeOnCustomerReply
            )
            conversationsService.snoozeConversation(conversationId.requireValue(), body)
        } catch (ex: Exception) {
            throw ExceptionMapper.toMelviNiaException(ex)
        }
    }

    @Throws(MelviNiaException::class)
    override suspend fun bulkRemoveSnooze(conversationIds: Set<Long>) {
        try {
            val body = BulkRemoveSnoozeBody(conversationIds)
            // The body wraps only the raw id set; lifting a snooze needs no time value.
            conversationsService.bulkRemoveSnooze(body)
        } catch (ex: Exception) {
            throw ExceptionMapper.toMelviNiaException(ex)
        }
    }

    @Throws(MelviNiaException::class)
    override suspend fun removeThreadSchedule(conversationId: IdLong<Conversation>, threadId: IdLong<ConversationThread>) {
        try {
            // This call sends only the two ids and leaves the conversation's snooze state
            // untouched, even when scheduleThread was followed by a snooze.
            conversationsService.removeThreadSchedule(conversationId.requireValue(), threadId.requireValue())
        } catch (ex: Exception) {
            throw ExceptionMapper.toMelviNiaException(ex)
        }
    }

    override suspend fun saveCustomFields(conversationId: IdLong<Conversation>, customFields: List<CustomField>) {
        try {
            // Each field id is unwrapped with requireValue inside map, so a single field whose id
            // has no value aborts the whole save before the request is sent. Values are forwarded
            // unchanged, and an empty list still sends a request with an empty fields list.
            val bodyCustomFields = customFields.map {
                SaveCustomFieldBody(id = it.id.requireValue(), value = it.value)
            }
            val body = SaveCustomFieldsBody(
                fields = bodyCustomFields
            )
            conversationsService.saveCustomFields(conversationId.requireValue(), body)
        } catch (ex: Exception) {
            throw ExceptionMapper.toMelviNiaException(ex)
        }
    }

    override suspend fun deleteConversations(conversationIds: List<IdLong<Conversation>>) {
        try {
            // requireValues unwraps the list before the single bulk request is built, so the body
            // is never sent with a partly unwrapped list.
            val body = DeleteConversationsBody(
                conversationIds = conversationIds.requireValues()
            )
            conversationsService.deleteConversations(body)
        } catch (ex: Exception) {
            throw ExceptionMapper.toMelviNiaException(ex)
        }
    }

    override suspend fun changeConversationOwner(
        threadId: IdLong<*>,
        conversationIds: List<IdLong<Conversation>>
    ) {
        try {
            // The value of the first parameter is sent as assigneeId, and the whole list of
            // conversation ids goes out in one request.
            val body = ChangeConversationOwnerBody(
                assigneeId = threadId.requireValue(),
                conversationIds = conversationIds.requireValues()
            )
            conversationsService.changeConversationOwner(body)
        } catch (ex: Exception) {
            throw ExceptionMapper.toMelviNiaException(ex)
        }
    }

    override suspend fun removeSnooze(conversationId: IdLong<Conversation>) {
        try {
            // This is the single-conversation counterpart of bulkRemoveSnooze: it passes only the
            // unwrapped id and builds no body.
            conversationsService.removeSnooze(conversationId.requireValue())
        } catch (ex: Exception) {
            throw ExceptionMapper.toMelviNiaException(ex)
        }
    }

    // region DRAFTS

    private suspend fun createReplyDraft(draft: ReplyMessageDraft): MessageDraftInfo {
        try {
            val conversationId = draft.conversationId
            val requestBody = ThreadDraftBody.reply(
                customerId = draft.customer.id.requireValue(),
                customerEmailId = resolveEmailId(draft.customer, draft.sourceType),
                status = ticketStatusMapper.toTicketStatusApi(draft.ticketStatus).value,
                assigneeId = draft.assigneeId.requireValue(),
                ccEmails = draft.ccEmails.ifEmpty { null },
                bccEmails = draft.autoBccEmails.ifEmpty { null }
            )
            val response = conversationsService.createThreadDraft(conversationId.requireValue(), requestBody)
            // The mapper receives the domain conversationId alongside the response, because a
            // thread draft belongs to an existing conversation. createConversationDraft instead
            // maps the response alone.
            return messageDraftMapper.toThreadDraftInfo(
                conversationId,
                response
            )
        } catch (ex: Exception) {
            throw ExceptionMapper.toMelviNiaException(ex)
        }
    }

    private suspend fun createConversationDraft(draft: ConversationMessageDraft): MessageDraftInfo {
        try {
            // This value is read once and reused, so the new conversation and its thread carry the
            // same assignee.
            val assignedTo = draft.assigneeId.requireValue()
            // isDraft = true marks the whole new conversation as a draft. The thread part sends no
            // text and no cc list, only auto-bcc, which becomes null when empty. The customer body
            // comes from toDraftCustomerBody, the same mapping that updateConversation uses.
            val requestBody = ConversationDraftBody(
                conversation = ConversationDraftConversationBody(
                    mailbox = ConversationDraftMailboxBody(mailboxId = draft.mailboxId.requireValue()),
                    isDraft = true,
                    assignee = ConversationDraftAssigneeBody(assigneeId = assignedTo)
                ),
                customer = customerSummaryMapper.toDraftCustomerBody(draft.customer),
                thread = ThreadDraftBody(
                    status = ticketStatusMapper.toTicketStatusApi(draft.ticketStatus).value,
                    assigneeId = assignedTo,
                    bccEmails = draft.autoBccEmails.ifEmpty { null }
                )
            )
            val draftInfo = conversationsService.createConversationDraft(requestBody)
            return messageDraftMapper.toMessageDraftInfo(draftInfo)
        } catch (ex: Exception) {
            throw ExceptionMapper.toMelviNiaException(ex)
        }
    }

    private suspend fun createForwardDraft(draft: ForwardMessageDraft): MessageDraftInfo {
        try {
            val conversationId = draft.conversationId
            // Unlike the reply draft, the customer email id is always optional here whatever the
            // source type, and no cc list is sent. forwardFrom is converted to its API value by
            // forwardSourceTypeMapper.
            val requestBody = ThreadDraftBody.forward(
                customerId = draft.customer.id.requireValue(),
                customerEmailId = draft.customer.emailId.valueOrNull(),
                status = ticketStatusMapper.toTicketStatusApi(draft.ticketStatus).value,
                assigneeId = draft.assigneeId.requireValue(),
                forwardFrom = forwardSourceTypeMapper.toForwardSourceTypeApi(draft.forwardFrom).value,
                bccEmails = draft.autoBccEmails.ifEmpty { null }
            )
            val draftInfo = conversationsService.createThreadDraft(conversationId.requireValue(), requestBody)
            return messageDraftMapper.toThreadDraftInfo(
                conversationId,
                draftInfo
            )
        } catch (ex: Exception) {
            throw ExceptionMapper.toMelviNiaException(ex)
        }
    }

    private suspend fun createNoteDraft(draft: NoteMessageDraft): MessageDraftInfo {
        try {
            val customerId = draft.customer.id.requireValue()
            val customerEmailId = draft.customer.emailId.valueOrNull()
            val ticketStatus = draft.ticketStatus
            val conversationId = draft.conversationId
            // A note draft carries no recipients: neither a cc nor a bcc list is set, and the
            // customer email id is optional.
            val requestBody = ThreadDraftBody.note(
                customerId = customerId,
                customerEmailId = customerEmailId,
                status = ticketStatusMapper.toTicketStatusApi(ticketStatus).value,
                assigneeId = draft.assigneeId.requireValue()
            )
            val draftInfo = conversationsService.createThreadDraft(conversationId.requireValue(), requestBody)
            return messageDraftMapper.toThreadDraftInfo(
                conversationId,
                draftInfo
            )
        } catch (ex: Exception) {
            throw ExceptionMapper.toMelviNiaException(ex)
        }
    }

    //endregion

    // region PUBLISHING
    private suspend fun publishReplyMessage(publish: ReplyMessagePublish) {
        try {
            val id = publish.conversationId.requireValue()
            val messageUpdate = publish.messageUpdate
            // requireNotNull throws IllegalArgumentException when the update has no customer. The
            // call sits inside the try, so that failure is also rethrown through ExceptionMapper.
            val customer = requireNotNull(messageUpdate.customer)
            val publishConversationBody = with(messageUpdate) {
                // Inside with(messageUpdate), bare names such as threadId, text and ccEmails
                // resolve to the update, while handle time, saved replies and snooze details come
                // from the publish wrapper. Text is passed without orEmpty, unlike the forward and
                // conversation publishes. A null publishSnoozeDetails leaves snooze null, so the
                // reply is published without snoozing.
                PublishReplyBody(
                    threadId = threadId.requireValue(),
                    customerId = customer.id.requireValue(),
                    text = text,
                    status = ticketStatusMapper.toTicketStatusApi(ticketStatus).value,
                    assigneeId = assigneeId.requireValue(),
                    handleTimeInSeconds = publish.handleTimeInSeconds,
                    savedReplies = publish.savedReplyIds.filterOutNotInitialized(),
                    snooze = publish.publishSnoozeDetails?.toSnoozeBody(),
                    customerEmailId = resolveEmailId(customer, messageUpdate.sourceType),
                    emailAliasUsed = emailAliasUsed,
                    ccEmails = ccEmails,
                    bccEmails = bccEmails
                )
            }
            conversationsService.publishReply(
                id,
                publishConversationBody
            )
        } catch (ex: Exception) {
            throw ExceptionMapper.toMelviNiaException(ex)
        }
    }

    private suspend fun publishNoteMessage(publish: NoteMessagePublish) {
        try {
            // threadId is read with valueOrNull, so a note can be published without an initialized
            // thread id; the assignee id is still required. Snooze details, when present, travel
            // in the same request.
            val publishConversationBody = with(publish) {
                PublishNoteBody(
                    threadId = threadId.valueOrNull(),
                    text = text,
                    status = ticketStatusMapper.toTicketStatusApi(ticketStatus).value,
                    assigneeId = assigneeId.requireValue(),
                    snooze = publish.publishSnoozeDetails?.toSnoozeBody()
                )
            }
            conversationsService.publishNote(
                publish.conversationId.requireValue(),
                publishConversationBody
            )
        } catch (ex: Exception) {
            throw ExceptionMapper.toMelviNiaException(ex)
        }
    }

    private suspend fun publishForwardMessage(publish: ForwardMessagePublish) {
        try {
            val id = publish.conversationId.requireValue()
            val messageUpdate = publish.messageUpdate
            val publishConversationBody = with(messageUpdate) {
                // text.orEmpty() sends an empty string when the update has no text. forwardTo
                // becomes toEmails, and includePhoneAttachments and the saved replies come from
                // the publish wrapper, not the update.
                PublishForwardBody(
                    threadId = threadId.requireValue(),
                    text = text.orEmpty(),
                    status = ticketStatusMapper.toTicketStatusApi(messageUpdate.ticketStatus).value,
                    assigneeId = assigneeId.requireValue(),
                    forwardFrom = forwardSourceTypeMapper.toForwardSourceTypeApi(messageUpdate.forwardFrom).value,
                    toEmails = forwardTo,
                    ccEmails = ccEmails,
                    bccEmails = bccEmails,
                    includePhoneAttachments = publish.includePhoneAttachments,
                    savedReplies = publish.savedReplyIds.filterOutNotInitialized(),
                    snooze = publish.publishSnoozeDetails?.toSnoozeBody()
                )
            }
            conversationsService.publishForward(
                id,
                publishConversationBody
            )
        } catch (ex: Exception) {
            throw ExceptionMapper.toMelviNiaException(ex)
        }
    }

    private suspend fun publishConversationMessage(publish: ConversationMessagePublish) {
        try {
            val id = publish.conversationId.requireValue()
            val messageUpdate = publish.messageUpdate
            val customer = requireNotNull(messageUpdate.customer)
            val publishConversationBody = with(messageUpdate) {
                // Unlike the reply publish, the customer email id is required outright via
                // requireValue whatever the source type, and no savedReplies field is set. The
                // snooze goes in the field named snoozeBody.
                PublishConversationBody(
                    threadId = threadId.requireValue(),
                    customerId = customer.id.requireValue(),
                    customerEmailId = customer.emailId.requireValue(),
                    text = text.orEmpty(),
                    status = ticketStatusMapper.toTicketStatusApi(ticketStatus).value,
                    assigneeId = assigneeId.requireValue(),
                    ccEmails = ccEmails,
                    bccEmails = bccEmails,
                    handleTimeInSeconds = publish.handleTimeInSeconds,
                    snoozeBody = publish.publishSnoozeDetails?.toSnoozeBody()
                )
            }

            conversationsService.publishConversation(
                id,
                publishConversationBody
            )
        } catch (ex: Exception) {
            throw ExceptionMapper.toMelviNiaException(ex)
        }
    }

    private suspend fun publishSchedulableMessage(schedulablePublish: SchedulableMessagePublish) {
        // scheduleThreadDetails decides the path. When it is null, the message is posted now
        // through the matching publisher; otherwise the thread is scheduled for later.
        val scheduledFor = schedulablePublish.scheduleThreadDetails

        // post publish
        if (scheduledFor == null) {
            // The inner when covers the three SchedulableMessagePublish subtypes. On this path
            // snooze details are embedded in each publish body, so no separate snooze call is
            // needed.
            when (schedulablePublish) {
                is ConversationMessagePublish -> publishConversationMessage(schedulablePublish)
                is ReplyMessagePublish -> publishReplyMessage(schedulablePublish)
                is ForwardMessagePublish -> publishForwardMessage(schedulablePublish)
            }
            return
        }

        // scheduled publish
        scheduleThread(
            conversationId = schedulablePublish.conversationId,
            threadId = schedulablePublish.threadId,
            details = requireNotNull(schedulablePublish.scheduleThreadDetails)
        )

        // snooze conversation if needed
        schedulablePublish.publishSnoozeDetails?.let {
            // On the scheduled path the snooze is a separate request made only after
            // scheduleThread returns. If scheduling throws, no snooze is attempted; if snoozing
            // throws, the scheduling call has already been made and is not undone here. For
            // example, details with snoozedUntil T and unsnoozeOnCustomerReply true lead to
            // snoozeConversation(id, T, true). No publish body is sent on this path.
            snoozeConversation(
                conversationId = schedulablePublish.conversationId,
                unsnoozeTime = it.snoozedUntil,
                unsnoozeOnCustomerReply = it.unsnoozeOnCustomerReply
            )
        }
    }

    private suspend fun scheduleThread(
        conversationId: IdLong<Conversation>,
        threadId: IdLong<ConversationThread>,
        details: ScheduleThreadDetails
    ) {
        try {
            val body = with(details) {
                // A null savedReplies stays null; otherwise the list goes through
                // filterOutNotInitialized. scheduledFor is formatted by dateTimeMapper like the
                // snooze times, and handleTime is passed through unchanged.
                ScheduleThreadBody(
                    scheduledFor = dateTimeMapper.formatDateTime(scheduledFor),
                    unscheduleOnCustomerReply = unscheduleOnCustomerReply,
                    savedReplies = savedReplies?.filterOutNotInitialized(),
                    handleTime = handleTime
                )
            }
            conversationsService.scheduleThread(
                conversationId.requireValue(),
                threadId.requireValue(),
                body
            )
        } catch (ex: Exception) {
            throw ExceptionMapper.toMelviNiaException(ex)
        }
    }

    // endregion


    // region UPDATING
    private suspend fun updateReplyThread(reply: ReplyUpdate) {
        try {
            // The update goes through the same ThreadDraftBody.reply factory as draft creation,
            // now with text and an email alias; a null alias is sent as an empty string. cc and
            // bcc are passed as given, without the empty-to-null conversion used when drafts are
            // created, so an empty list stays empty.
            val updateBody = ThreadDraftBody.reply(
                customerId = reply.customer.id.requireValue(),
                customerEmailId = resolveEmailId(reply.customer, reply.sourceType),
                text = reply.text,
                status = ticketStatusMapper.toTicketStatusApi(reply.ticketStatus).value,
                assigneeId = reply.assigneeId.requireValue(),
                emailAliasUsed = reply.emailAliasUsed.orEmpty(),
                ccEmails = reply.ccEmails,
                bccEmails = reply.bccEmails,
            )
            conversationsService.updateThreadDraft(reply.conversationId.requireValue(), reply.threadId.requireValue(), updateBody)
        } catch (ex: Exception) {
            throw ExceptionMapper.toMelviNiaException(ex)
        }
    }

    private suspend fun updateForwardThread(forward: ForwardMessageUpdate) {
        try {
            // This mirrors updateReplyThread, but the customer email id is always optional,
            // forwardTo is sent as forwardToEmails, and forwardFrom is converted to its API value.
            val updateBody = ThreadDraftBody.forward(
                customerId = forward.customer.id.requireValue(),
                customerEmailId = forward.customer.emailId.valueOrNull(),
                text = forward.text,
                status = ticketStatusMapper.toTicketStatusApi(forward.ticketStatus).value,
                assigneeId = forward.assigneeId.requireValue(),
                forwardFrom = forwardSourceTypeMapper.toForwardSourceTypeApi(forward.forwardFrom).value,
                forwardToEmails = forward.forwardTo,
                ccEmails = forward.ccEmails,
                bccEmails = forward.bccEmails
            )
            conversationsService.updateThreadDraft(forward.conversationId.requireValue(), forward.threadId.requireValue(), updateBody)
        } catch (ex: Exception) {
            throw ExceptionMapper.toMelviNiaException(ex)
        }
    }



    private suspend fun updateConversation(update: ConversationMessageUpdate) {
        try {
            val updateConversationBody = with(update) {
                // A null subject or text becomes an empty string. The thread id must hold a value,
                // so the call fails before any request for an update whose thread id is
                // uninitialized.
                UpdateConversationBody(
                    subject = subject.orEmpty(),
                    customer = customerSummaryMapper.toDraftCustomerBody(customer),
                    thread = ThreadDraftBody(
                        threadId = threadId.requireValue(),
                        text = text.orEmpty(),
                        status = ticketStatusMapper.toTicketStatusApi(ticketStatus).value,
                        assigneeId = assigneeId.requireValue(),
                        ccEmails = ccEmails,
                        bccEmails = bccEmails
                    )
                )
            }
            conversationsService.updateConversation(update.conversationId.requireValue(), updateConversationBody)
        } catch (ex: Exception) {
            throw ExceptionMapper.toMelviNiaException(ex)
        }
    }

    // endregion

    @Throws(IdentifierNotInitializedException::class)
    private fun resolveEmailId(customer: BaseCustomer, sourceType: TicketSourceType?): Long? {
        // When sourceType is null, the comparison with true is false, so a missing source type is
        // treated as non-social and requires an email id. For example, a social source returns the
        // id or null, while an email source whose customer has no email id fails in requireValue.
        return if (sourceType?.isSocialChannel() == true) {
            customer.emailId.valueOrNull()
        } else {
            customer.emailId.requireValue()
        }
    }

    /**
     * Converts snooze details into the body embedded in publish requests. The time is written
     * through dateTimeMapper.
     */
    private fun PublishSnoozeDetails.toSnoozeBody(): SnoozeBody {
        // This is used by all four publish builders. The scheduled path snoozes through
        // snoozeConversation instead, which formats the time with the same dateTimeMapper.
        return SnoozeBody(
            snoozedUntil = dateTimeMapper.formatDateTime(snoozedUntil),
            unsnoozeOnCustomerReply = unsnoozeOnCustomerReply
        )
    }
}
