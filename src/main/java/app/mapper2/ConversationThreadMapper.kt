/*
 * Converts thread responses from the API model into domain conversation threads, either a whole
 * page or a single thread. toConversationThreadPage passes its items to toThreadList, which calls
 * toConversationThread once per thread. That method hands status, source, creator and assignee to
 * the injected mappers and date strings to the formatter, and builds every nested part with the
 * private helpers below. Optional nested objects stay null when absent, nullable lists become
 * empty lists, and most enums are translated by exhaustive when expressions. The class keeps no
 * state of its own beyond the injected collaborators, so its methods can be called in any order.
 */
package app.mapper2

import app.date.IsoDateFormatter
import app.logging.PersonName
import com.melvinia.api.model.response.conversation.thread.BounceApi
import com.melvinia.api.model.response.conversation.thread.ForwardSourceTypeApi
import com.melvinia.api.model.response.conversation.thread.RatingTypeApi
import com.melvinia.api.model.response.conversation.thread.ScheduledApi
import com.melvinia.api.model.response.conversation.thread.ThreadActionApi
import com.melvinia.api.model.response.conversation.thread.ThreadActionTypeApi
import com.melvinia.api.model.response.conversation.thread.ThreadAttachmentApi
import com.melvinia.api.model.response.conversation.thread.ThreadChangeApi
import com.melvinia.api.model.response.conversation.thread.ThreadChangeTypeApi
import com.melvinia.api.model.response.conversation.thread.ThreadCustomerApi
import com.melvinia.api.model.response.conversation.thread.ThreadRatingApi
import com.melvinia.api.model.response.conversation.thread.ThreadStateApi
import com.melvinia.api.model.response.conversation.thread.ThreadTypeApi
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.conversation.thread.ConversationThreadPage
import com.melvinia.domain.model.conversation.thread.CustomApp
import com.melvinia.domain.model.conversation.thread.Scheduled
import com.melvinia.domain.model.conversation.thread.ThreadAttachmentState
import com.melvinia.domain.model.conversation.thread.ThreadCustomer
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.pagination.Page

/**
 * Each constructor dependency handles one kind of field: ticket source, ticket status, creator
 * (also used for originalCreator), assignee, and ISO date strings for every timestamp parsed here.
 */
class ConversationThreadMapper(
    private val ticketSourceMapper: TicketSourceMapper,
    private val ticketStatusMapper: TicketStatusMapper,
    private val createdByMapper: CreatedByMapper,
    private val assigneeMapper: AssigneeMapper,
    private val dateTimeMapper: IsoDateFormatter
) {

    /**
     * The page number is wrapped in Page, while pages and count are passed through unchanged. A
     * missing reversed flag becomes false, so the domain page always carries a definite boolean.
     */
    fun toConversationThreadPage(item: com.melvinia.api.model.response.conversation.thread.ThreadPageApi): ConversationThreadPage {
        return ConversationThreadPage(
            page = Page(item.page),
            pages = item.pages,
            count = item.count,
            items = toThreadList(item.items),
            reversed = item.reversed ?: false
        )
    }

    /**
     * Nullable nested objects go through let, so a helper runs only when its part is present and
     * an absent part stays null. A rating is null both when it is absent and when toThreadRating
     * rejects it for a missing code. Nullable recipient, alias, attachment and change lists become
     * empty lists. createdAt and openedAt go through parseDateTime, so the formatter alone decides
     * what happens with a badly formed date. fromForwardType is always translated, with no null
     * check.
     */
    fun toConversationThread(item: com.melvinia.api.model.response.conversation.thread.ThreadApi): ConversationThread {
        return ConversationThread(
            id = IdLong(item.id),
            type = toThreadType(item.type),
            status = ticketStatusMapper.toTicketStatus(item.status),
            preview = item.preview,
            assignee = item.assignee?.let { assigneeMapper.toAssignee(it) },
            createdBy = createdByMapper.toCreatedBy(item.createdBy),
            originalCreator = item.originalCreator?.let { createdByMapper.toCreatedBy(it) },
            source = ticketSourceMapper.toTicketSource(item.source),
            createdAt = dateTimeMapper.parseDateTime(item.createdAt),
            action = item.action?.let { toThreadAction(it) },
            state = toThreadState(item.state),
            body = item.body,
            customer = item.customer?.let { toThreadCustomer(it) },
            savedReplyId = item.savedReplyId,
            openedAt = item.openedAt?.let { dateTimeMapper.parseDateTime(it) },
            linkedConversationId = item.linkedConversationId,
            fromForwardType = toForwardSourceType(item.fromForwardType),
            bounce = item.bounce?.let { toBounce(it) },
            toEmails = item.toEmails.orEmpty(),
            ccEmails = item.ccEmails.orEmpty(),
            bccEmails = item.bccEmails.orEmpty(),
            emailAliasUsed = item.aliasUsed,
            aliases = item.aliases.orEmpty(),
            attachments = item.attachments?.map { toThreadAttachment(it) }.orEmpty(),
            changes = item.changes?.map { toThreadChange(it) }.orEmpty(),
            rating = item.rating?.let { toThreadRating(it) },
            scheduled = item.scheduled?.let { toScheduled(it) },
            // Matched by name ignoring case; unmatched or missing values become UNKNOWN
            customApp = item.customApp?.let { value ->
                CustomApp.values().firstOrNull { it.name.equals(value.toString(), ignoreCase = true) }
            } ?: CustomApp.UNKNOWN
        )
    }

    /**
     * The output keeps the input's order, and an empty list gives an empty list. If any one thread
     * throws during mapping, the whole call throws and no partial list is returned.
     */
    fun toThreadList(items: List<com.melvinia.api.model.response.conversation.thread.ThreadApi>): List<ConversationThread> {
        return items.map { toConversationThread(it) }
    }

    /**
     * The separate first and last names are joined into one PersonName. The id is wrapped in
     * IdLong, and email, photo URL and display name are passed through unchanged.
     */
    private fun toThreadCustomer(api: ThreadCustomerApi): ThreadCustomer {
        return ThreadCustomer(
            id = IdLong(api.id),
            name = PersonName(
                firstName = api.firstName,
                lastName = api.lastName,
            ),
            email = api.email,
            photoUrl = api.photoUrl,
            displayName = api.displayName,
        )
    }

    /**
     * The scheduler id and both timestamps are required and parsed. A missing sendAsId is
     * converted to the no-argument IdLong() instead of null, so callers get an IdLong in every
     * case.
     */
    private fun toScheduled(api: ScheduledApi): Scheduled {
        return Scheduled(
            scheduledBy = IdLong(api.scheduledBy),
            sendAsId = api.sendAsId?.let { IdLong(it.toLong()) } ?: IdLong(),
            createdAt = dateTimeMapper.parseDateTime(api.createdAt),
            scheduledFor = dateTimeMapper.parseDateTime(api.scheduledFor),
            unscheduleOnCustomerReply = api.unscheduleOnCustomerReply
        )
    }

    /**
     * Only mailboxId is converted. When it is missing it becomes the no-argument IdLong(), the
     * same default used in toScheduled and toThreadChange. The remaining ids and the text are
     * passed through as they are.
     */
    private fun toThreadAction(api: ThreadActionApi): com.melvinia.domain.model.conversation.thread.ThreadAction {
        return com.melvinia.domain.model.conversation.thread.ThreadAction(
            id = api.id,
            userId = api.userId,
            workflowId = api.workflowId,
            mailboxId = api.mailboxId?.let { IdLong(it.toLong()) } ?: IdLong(),
            originalConversationId = api.originalConversationId,
            type = toThreadActionType(api.type),
            text = api.text
        )
    }

    /**
     * Each API action type maps to the domain constant of the same name. Because the when has no
     * else branch, adding a value to ThreadActionTypeApi stops compilation until it is handled
     * here.
     */
    private fun toThreadActionType(api: ThreadActionTypeApi): com.melvinia.domain.model.conversation.thread.ThreadActionType {
        return when (api) {
            ThreadActionTypeApi.DEFAULT -> com.melvinia.domain.model.conversation.thread.ThreadActionType.DEFAULT
            ThreadActionTypeApi.MOVED_FROM_MAILBOX -> com.melvinia.domain.model.conversation.thread.ThreadActionType.MOVED_FROM_MAILBOX
            ThreadActionTypeApi.MERGED -> com.melvinia.domain.model.conversation.thread.ThreadActionType.MERGED
            ThreadActionTypeApi.IMPORTED -> com.melvinia.domain.model.conversation.thread.ThreadActionType.IMPORTED
            ThreadActionTypeApi.AUTOMATIC_WORKFLOW_EXECUTED -> com.melvinia.domain.model.conversation.thread.ThreadActionType.AUTOMATIC_WORKFLOW_EXECUTED
            ThreadActionTypeApi.MANUAL_WORKFLOW_EXECUTED -> com.melvinia.domain.model.conversation.thread.ThreadActionType.MANUAL_WORKFLOW_EXECUTED
            ThreadActionTypeApi.IMPORTED_EXTERNAL -> com.melvinia.domain.model.conversation.thread.ThreadActionType.IMPORTED_EXTERNAL
            ThreadActionTypeApi.CHANGED_TICKET_CUSTOMER -> com.melvinia.domain.model.conversation.thread.ThreadActionType.CHANGED_TICKET_CUSTOMER
            ThreadActionTypeApi.DELETED_TICKET -> com.melvinia.domain.model.conversation.thread.ThreadActionType.DELETED_TICKET
            ThreadActionTypeApi.RESTORED_TICKET -> com.melvinia.domain.model.conversation.thread.ThreadActionType.RESTORED_TICKET
            ThreadActionTypeApi.ORIGINAL_CREATOR -> com.melvinia.domain.model.conversation.thread.ThreadActionType.ORIGINAL_CREATOR
        }
    }

    /**
     * The mapping is one to one, and UNKNOWN stays UNKNOWN. The when is exhaustive, so a new API
     * thread type has to be added here before the code compiles.
     */
    private fun toThreadType(api: ThreadTypeApi): com.melvinia.domain.model.conversation.thread.ThreadType {
        return when (api) {
            ThreadTypeApi.NOTE -> com.melvinia.domain.model.conversation.thread.ThreadType.NOTE
            ThreadTypeApi.MESSAGE -> com.melvinia.domain.model.conversation.thread.ThreadType.MESSAGE
            ThreadTypeApi.CUSTOMER -> com.melvinia.domain.model.conversation.thread.ThreadType.CUSTOMER
            ThreadTypeApi.FORWARD -> com.melvinia.domain.model.conversation.thread.ThreadType.FORWARD
            ThreadTypeApi.FORWARD_PARENT -> com.melvinia.domain.model.conversation.thread.ThreadType.FORWARD_PARENT
            ThreadTypeApi.FORWARD_CHILD -> com.melvinia.domain.model.conversation.thread.ThreadType.FORWARD_CHILD
            ThreadTypeApi.CHAT -> com.melvinia.domain.model.conversation.thread.ThreadType.CHAT
            ThreadTypeApi.PHONE -> com.melvinia.domain.model.conversation.thread.ThreadType.PHONE
            ThreadTypeApi.BEACON_CHAT -> com.melvinia.domain.model.conversation.thread.ThreadType.BEACON_CHAT
            ThreadTypeApi.LINE_ITEM -> com.melvinia.domain.model.conversation.thread.ThreadType.LINE_ITEM
            ThreadTypeApi.UNKNOWN -> com.melvinia.domain.model.conversation.thread.ThreadType.UNKNOWN
        }
    }

    /**
     * Every API state, including UNKNOWN, maps to the domain state of the same name. The when has
     * no else branch.
     */
    private fun toThreadState(api: ThreadStateApi): com.melvinia.domain.model.conversation.thread.ThreadState {
        return when (api) {
            ThreadStateApi.PUBLISHED -> com.melvinia.domain.model.conversation.thread.ThreadState.PUBLISHED
            ThreadStateApi.DRAFT -> com.melvinia.domain.model.conversation.thread.ThreadState.DRAFT
            ThreadStateApi.UNDER_REVIEW -> com.melvinia.domain.model.conversation.thread.ThreadState.UNDER_REVIEW
            ThreadStateApi.HIDDEN -> com.melvinia.domain.model.conversation.thread.ThreadState.HIDDEN
            ThreadStateApi.BOUNCED -> com.melvinia.domain.model.conversation.thread.ThreadState.BOUNCED
            ThreadStateApi.UNKNOWN -> com.melvinia.domain.model.conversation.thread.ThreadState.UNKNOWN
        }
    }

    /**
     * This mapping is not one to one, because the domain enum has no NOT_APPLICABLE constant.
     */
    private fun toForwardSourceType(api: ForwardSourceTypeApi): com.melvinia.domain.model.conversation.thread.ForwardSourceType {
        return when (api) {
            ForwardSourceTypeApi.MAILBOX -> com.melvinia.domain.model.conversation.thread.ForwardSourceType.MAILBOX
            ForwardSourceTypeApi.USER -> com.melvinia.domain.model.conversation.thread.ForwardSourceType.USER
            // NOT_APPLICABLE and UNKNOWN both become UNKNOWN, so after mapping the domain model
            // cannot tell them apart.
            ForwardSourceTypeApi.NOT_APPLICABLE -> com.melvinia.domain.model.conversation.thread.ForwardSourceType.UNKNOWN
            ForwardSourceTypeApi.UNKNOWN -> com.melvinia.domain.model.conversation.thread.ForwardSourceType.UNKNOWN
        }
    }

    /**
     * The code, reason and error are passed through without any conversion or defaults.
     */
    private fun toBounce(api: BounceApi): com.melvinia.domain.model.conversation.thread.Bounce {
        return com.melvinia.domain.model.conversation.thread.Bounce(
            code = api.code,
            reason = api.reason,
            error = api.error
        )
    }

    /**
     * Unlike the thread's own timestamps, createdAt is passed through unparsed. The width, height,
     * size and hash are passed through unchanged.
     */
    private fun toThreadAttachment(api: ThreadAttachmentApi): com.melvinia.domain.model.conversation.thread.ThreadAttachment {
        return com.melvinia.domain.model.conversation.thread.ThreadAttachment(
            id = IdLong(api.id),
            createdAt = api.createdAt,
            mimeType = api.mimeType,
            filename = api.filename,
            width = api.width,
            height = api.height,
            size = api.size,
            // Matched by name ignoring case; unmatched or missing values become VALID
            state = api.state?.let { value ->
                ThreadAttachmentState.values().firstOrNull { it.name.equals(value.toString(), ignoreCase = true) }
            } ?: ThreadAttachmentState.VALID,
            hash = api.hash
        )
    }

    /**
     * If convo is missing, the default IdLong() is used instead of null. conversationId is read
     * from convo.id and threadId from convo.threadId.
     */
    private fun toThreadChange(api: ThreadChangeApi): com.melvinia.domain.model.conversation.thread.ThreadChange {
        // A missing change type is treated as NONE before translation, so every change gets a
        // definite type.
        return com.melvinia.domain.model.conversation.thread.ThreadChange(
            type = toThreadChangeType(api.type ?: ThreadChangeTypeApi.NONE),
            conversationId = api.convo?.id?.let { IdLong(it.toLong()) } ?: IdLong(),
            threadId = api.convo?.threadId?.let { IdLong(it.toLong()) } ?: IdLong(),
            text = api.text
        )
    }

    /**
     * Every API change type maps to the domain constant of the same name. The exhaustive when
     * forces any new API value to be handled here.
     */
    private fun toThreadChangeType(api: ThreadChangeTypeApi): com.melvinia.domain.model.conversation.thread.ThreadChangeType {
        return when (api) {
            ThreadChangeTypeApi.NONE -> com.melvinia.domain.model.conversation.thread.ThreadChangeType.NONE
            ThreadChangeTypeApi.HIDE -> com.melvinia.domain.model.conversation.thread.ThreadChangeType.HIDE
            ThreadChangeTypeApi.EDIT -> com.melvinia.domain.model.conversation.thread.ThreadChangeType.EDIT
            ThreadChangeTypeApi.NEWCONVO_OLDTHREAD -> com.melvinia.domain.model.conversation.thread.ThreadChangeType.NEWCONVO_OLDTHREAD
            ThreadChangeTypeApi.NEWCONVO_NEWTHREAD -> com.melvinia.domain.model.conversation.thread.ThreadChangeType.NEWCONVO_NEWTHREAD
            ThreadChangeTypeApi.NEWCONVO_OLDTHREAD_LOCKED -> com.melvinia.domain.model.conversation.thread.ThreadChangeType.NEWCONVO_OLDTHREAD_LOCKED
            ThreadChangeTypeApi.NEWCONVO_NEWTHREAD_LOCKED -> com.melvinia.domain.model.conversation.thread.ThreadChangeType.NEWCONVO_NEWTHREAD_LOCKED
            ThreadChangeTypeApi.EDITED_SUPPORT_AGENT_AI_DRAFT -> com.melvinia.domain.model.conversation.thread.ThreadChangeType.EDITED_SUPPORT_AGENT_AI_DRAFT
        }
    }

    /**
     * Returns null, rather than a rating with a default type, when the API rating has no code.
     * html is read without a null check, so its default and dark variants must be present on the
     * API object.
     */
    private fun toThreadRating(api: ThreadRatingApi): com.melvinia.domain.model.conversation.thread.ThreadRating? {
        return com.melvinia.domain.model.conversation.thread.ThreadRating(
            customerId = IdLong(api.customerId),
            type = toRatingType(api.code ?: return null),
            accessibilityLabel = api.accessibilityLabel,
            comments = api.comments,
            htmlDefault = api.html.default,
            htmlDark = api.html.dark
        )
    }

    /**
     * All three known codes map one to one, and the compiler rejects a new code until it is
     * handled here. A code the API class does not recognise is null there, and its rating is left
     * out of the thread in toThreadRating.
     */
    private fun toRatingType(api: RatingTypeApi): com.melvinia.domain.model.conversation.thread.RatingType {
        return when (api) {
            RatingTypeApi.GOOD -> com.melvinia.domain.model.conversation.thread.RatingType.GOOD
            RatingTypeApi.OK -> com.melvinia.domain.model.conversation.thread.RatingType.OK
            RatingTypeApi.BAD -> com.melvinia.domain.model.conversation.thread.RatingType.BAD
        }
    }
}
