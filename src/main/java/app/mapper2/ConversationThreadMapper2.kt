/*
 * Turns domain conversation threads into display items and an HTML summary string. renderThreads
 * is the entry point: it works out per-thread flags, passes each thread to mapThread, and hands
 * the resulting list to the injected renderer. mapThread picks one of four item builders by thread
 * type. The builders share small helpers for enum-to-string conversion, creators, attachments,
 * timestamps and photo checks. The class holds only its three constructor collaborators, so its
 * methods can be called in any order.
 */
package app.mapper2

import app.conversation.html.ConversationHtmlRenderer
import app.conversation.html.HtmlEncoder
import app.time.FutureTimeFormatter
import com.github.rjeschke.txtmark.Processor
import com.melvinia.api.model.response.conversation.CreatedByTypeApi
import com.melvinia.api.model.response.conversation.TicketStatusApi
import com.melvinia.api.model.response.conversation.thread.ThreadActionTypeApi
import com.melvinia.api.model.response.conversation.thread.ThreadStateApi
import com.melvinia.api.model.response.conversation.thread.ThreadTypeApi
import com.melvinia.domain.model.conversation.CreatedBy
import com.melvinia.domain.model.conversation.CreatedByType
import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.domain.model.conversation.TicketStatus
import com.melvinia.domain.model.conversation.thread.Bounce
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.conversation.thread.ThreadAction
import com.melvinia.domain.model.conversation.thread.ThreadActionType
import com.melvinia.domain.model.conversation.thread.ThreadAttachment
import com.melvinia.domain.model.conversation.thread.ThreadState
import com.melvinia.domain.model.conversation.thread.ThreadType
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.TimeFormat
import com.melvinia.library.sydalio.model.AttachmentItem
import com.melvinia.library.sydalio.model.BeaconChatItem
import com.melvinia.library.sydalio.model.BouncedThreadItem
import com.melvinia.library.sydalio.model.CreatorItem
import com.melvinia.library.sydalio.model.LineItem
import com.melvinia.library.sydalio.model.MessageItem
import com.melvinia.library.sydalio.model.NoteItem
import com.melvinia.library.sydalio.model.SourceTypeItem
import com.melvinia.library.sydalio.model.ThreadActionItem
import com.melvinia.library.sydalio.model.ThreadCustomApp
import com.melvinia.library.sydalio.model.ThreadModule

import java.time.ZonedDateTime

/**
 * Converts domain conversation threads into the sydalio model items and renders them to an HTML
 * summary. Enum values become their API string values.
 */
class ConversationThreadMapper2(
    private val htmlEncoder: HtmlEncoder,
    private val sydalioGenerator: ConversationHtmlRenderer,
    private val futureTimeFormatter: FutureTimeFormatter,
) {

    /**
     * The when has no else branch, so adding a CreatedByType constant breaks compilation here
     * until it is mapped. The same holds for the other enum mappers below.
     */
    private fun mapCreatedByType(createdByType: CreatedByType): String = when (createdByType) {
        CreatedByType.USER -> CreatedByTypeApi.USER
        CreatedByType.CUSTOMER -> CreatedByTypeApi.CUSTOMER
        CreatedByType.UNKNOWN -> CreatedByTypeApi.UNKNOWN
    }.value

    /**
     * Passes straight through to the injected formatter. hourFormat is true when the user chose
     * 12-hour time (see renderThreads).
     */
    private fun formatFutureTime(scheduledFor: ZonedDateTime, timezone: String, hourFormat: Boolean): String {
        return futureTimeFormatter.format(scheduledFor, timezone, hourFormat)
    }

    private fun mapThreadState(threadState: ThreadState): String  = when (threadState) {
        ThreadState.PUBLISHED -> ThreadStateApi.PUBLISHED
        ThreadState.DRAFT -> ThreadStateApi.DRAFT
        ThreadState.UNDER_REVIEW -> ThreadStateApi.UNDER_REVIEW
        ThreadState.HIDDEN -> ThreadStateApi.HIDDEN
        ThreadState.BOUNCED -> ThreadStateApi.BOUNCED
        ThreadState.UNKNOWN -> ThreadStateApi.UNKNOWN
    }.value

    /**
     * Unlike the other enum mappers, NONE has no API counterpart and becomes an empty string, so
     * the status fields of the items are never null.
     */
    private fun mapTicketStatus(ticketStatus: TicketStatus): String = when (ticketStatus) {
        TicketStatus.NONE -> ""
        TicketStatus.ACTIVE -> TicketStatusApi.ACTIVE.value
        TicketStatus.PENDING -> TicketStatusApi.PENDING.value
        TicketStatus.CLOSED -> TicketStatusApi.CLOSED.value
        TicketStatus.SPAM -> TicketStatusApi.SPAM.value
    }

    /**
     * A null action becomes the shared EMPTY_THREAD_ACTION instance, not null, so every
     * MessageItem carries a non-null action item.
     */
    private fun mapThreadAction(action: ThreadAction?): ThreadActionItem {
        if (action != null) {
            return ThreadActionItem(
                type = mapThreadActionType(action.type),
                text = action.text,
            )
        } else {
            return ThreadActionItem.EMPTY_THREAD_ACTION
        }
    }

    private fun mapThreadActionType(actionType: ThreadActionType): String = when (actionType) {
        ThreadActionType.DEFAULT -> ThreadActionTypeApi.DEFAULT
        ThreadActionType.MOVED_FROM_MAILBOX -> ThreadActionTypeApi.MOVED_FROM_MAILBOX
        ThreadActionType.MERGED -> ThreadActionTypeApi.MERGED
        ThreadActionType.IMPORTED -> ThreadActionTypeApi.IMPORTED
        ThreadActionType.AUTOMATIC_WORKFLOW_EXECUTED -> ThreadActionTypeApi.AUTOMATIC_WORKFLOW_EXECUTED
        ThreadActionType.MANUAL_WORKFLOW_EXECUTED -> ThreadActionTypeApi.MANUAL_WORKFLOW_EXECUTED
        ThreadActionType.IMPORTED_EXTERNAL -> ThreadActionTypeApi.IMPORTED_EXTERNAL
        ThreadActionType.CHANGED_TICKET_CUSTOMER -> ThreadActionTypeApi.CHANGED_TICKET_CUSTOMER
        ThreadActionType.DELETED_TICKET -> ThreadActionTypeApi.DELETED_TICKET
        ThreadActionType.RESTORED_TICKET -> ThreadActionTypeApi.RESTORED_TICKET
        ThreadActionType.ORIGINAL_CREATOR -> ThreadActionTypeApi.ORIGINAL_CREATOR
    }.value

    private fun mapThreadType(threadType: ThreadType): String = when (threadType) {
        ThreadType.LINE_ITEM -> ThreadTypeApi.LINE_ITEM
        ThreadType.NOTE -> ThreadTypeApi.NOTE
        ThreadType.BEACON_CHAT -> ThreadTypeApi.BEACON_CHAT
        ThreadType.MESSAGE -> ThreadTypeApi.MESSAGE
        ThreadType.CUSTOMER -> ThreadTypeApi.CUSTOMER
        ThreadType.FORWARD -> ThreadTypeApi.FORWARD
        ThreadType.FORWARD_PARENT -> ThreadTypeApi.FORWARD_PARENT
        ThreadType.FORWARD_CHILD -> ThreadTypeApi.FORWARD_CHILD
        ThreadType.CHAT -> ThreadTypeApi.CHAT
        ThreadType.PHONE -> ThreadTypeApi.PHONE
        ThreadType.UNKNOWN -> ThreadTypeApi.UNKNOWN
    }.value

    /**
     * The id comes from requireValue and is widened to Long. The type goes through
     * mapCreatedByType, so the item holds a plain string.
     */
    private fun mapCreator(creator: CreatedBy): CreatorItem {
        return CreatorItem(
            id = creator.id.requireValue().toLong(),
            name = creator.alias,
            email = creator.email,
            type = mapCreatedByType(creator.type),
            photoUrl = creator.photoUrl,
            displayName = creator.displayName,
        )
    }

    /**
     * A null timestamp becomes 0L instead of null. For example, 1970-01-01T00:00:01Z gives 1000,
     * and a missing openedAt gives 0.
     */
    private fun ZonedDateTime?.toEpochMillis(): Long = this
        ?.toInstant()
        ?.toEpochMilli()
        ?: 0L

    /**
     * Returns an empty string when threads is null or empty, because takeIf stops the chain and
     * orEmpty supplies "". A thread gets isMostRecentCustomer only when its creator id equals
     * mostRecentCustomerId. FORMAT_12H drives both the per-thread hourFormat and the renderer's
     * showHeader. isOffline is always passed as false, and shouldRefreshData is passed through as
     * showAttachments.
     */
    fun renderThreads(
        threads: List<ConversationThread>?,
        mostRecentCustomerId: IdLong<*>,
        timeFormat: TimeFormat,
        timezone: String,
        shouldRefreshData: Boolean,
    ): String {
        return threads
            ?.map {
                mapThread(
                    thread = it,
                    isMostRecentCustomer = mostRecentCustomerId == it.createdBy.id,
                    timezone = timezone,
                    hourFormat = timeFormat == TimeFormat.FORMAT_12H,
                )
            }
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                sydalioGenerator.renderThreadsSummary(
                    conversationThreads = it,
                    showHeader = timeFormat == TimeFormat.FORMAT_12H,
                    timezone = timezone,
                    isOffline = false,
                    showAttachments = shouldRefreshData
                )
            }.orEmpty()
    }

    /**
     * Each filename is HTML-encoded before it reaches the renderer, while mimeType is copied
     * unchanged. state becomes the enum constant's name in lower case, so a constant named ABC
     * yields "abc".
     */
    fun mapAttachments(threadAttachments: List<ThreadAttachment>): List<AttachmentItem> {
        return threadAttachments.map { threadAttachment ->
            AttachmentItem(
                id = threadAttachment.id.requireValue().toLong(),
                filename = htmlEncoder.encode(threadAttachment.filename),
                mimeType = threadAttachment.mimeType,
                size = threadAttachment.size.toLong(),
                state = threadAttachment.state.name.lowercase()
            )
        }
    }

    /**
     * Yields an editor only for DRAFT threads whose createdBy differs (by ==) from
     * originalCreator. A draft still held by its original creator, and any non-draft thread,
     * yields null.
     */
    fun mapDraftCreator(thread: ConversationThread): CreatorItem? {
        return if (thread.state == ThreadState.DRAFT) {
            thread.createdBy.let { threadCreator ->
                if (threadCreator == thread.originalCreator) {
                    null
                } else {
                    threadCreator
                }
            }?.let { nonOriginalCreator -> mapCreator(nonOriginalCreator) }
        } else {
            null
        }
    }

    /**
     * BEACON and BEACON2 both collapse to SourceTypeItem.BEACON. Any source type not listed falls
     * to else and yields null, so items then carry no source.
     */
    fun mapSourceType(sourceType: TicketSourceType): SourceTypeItem? = when (sourceType) {
        TicketSourceType.BEACON, TicketSourceType.BEACON2 -> SourceTypeItem.BEACON
        TicketSourceType.CHANNELS_MESSENGER -> SourceTypeItem.MESSENGER
        TicketSourceType.CHANNELS_INSTAGRAM -> SourceTypeItem.INSTAGRAM
        TicketSourceType.SUPPORT_AGENT_AI -> SourceTypeItem.SUPPORT_AGENT_AI
        TicketSourceType.AI_ANSWERS -> SourceTypeItem.AI_ANSWERS
        else -> null
    }

    /**
     * LINE_ITEM, NOTE and BEACON_CHAT get their own builders. The other eight types, UNKNOWN
     * included, all become a MessageItem through mapMessage with the same arguments. There is no
     * else branch, so a new ThreadType constant must be routed here before the code compiles.
     */
    fun mapThread(
        thread: ConversationThread,
        isMostRecentCustomer: Boolean,
        timezone: String,
        hourFormat: Boolean,
    ): ThreadModule {
        return when (thread.type) {
            ThreadType.LINE_ITEM -> mapLineItem(thread)
            ThreadType.NOTE -> mapNote(thread)
            ThreadType.BEACON_CHAT -> mapBeaconChat(thread)
            ThreadType.MESSAGE -> mapMessage(
                thread = thread,
                isMostRecentCustomer = isMostRecentCustomer,
                timezone = timezone,
                hourFormat = hourFormat
            )
            ThreadType.CUSTOMER -> mapMessage(
                thread = thread,
                isMostRecentCustomer = isMostRecentCustomer,
                timezone = timezone,
                hourFormat = hourFormat
            )
            ThreadType.PHONE -> mapMessage(
                thread = thread,
                isMostRecentCustomer = isMostRecentCustomer,
                timezone = timezone,
                hourFormat = hourFormat
            )
            ThreadType.FORWARD -> mapMessage(
                thread = thread,
                isMostRecentCustomer = isMostRecentCustomer,
                timezone = timezone,
                hourFormat = hourFormat
            )
            ThreadType.FORWARD_CHILD -> mapMessage(
                thread = thread,
                isMostRecentCustomer = isMostRecentCustomer,
                timezone = timezone,
                hourFormat = hourFormat
            )
            ThreadType.FORWARD_PARENT -> mapMessage(
                thread = thread,
                isMostRecentCustomer = isMostRecentCustomer,
                timezone = timezone,
                hourFormat = hourFormat
            )
            ThreadType.CHAT -> mapMessage(
                thread = thread,
                isMostRecentCustomer = isMostRecentCustomer,
                timezone = timezone,
                hourFormat = hourFormat
            )
            ThreadType.UNKNOWN -> mapMessage(
                thread = thread,
                isMostRecentCustomer = isMostRecentCustomer,
                timezone = timezone,
                hourFormat = hourFormat
            )
        }
    }

    /**
     * The item carries no state, attachments or recipients, only body, date, creator and ticket
     * fields. A null body becomes "".
     */
    fun mapBeaconChat(
        thread: ConversationThread,
    ): BeaconChatItem {
        return BeaconChatItem(
            threadId = thread.id.requireValue().toLong(),
            messageType = mapThreadType(thread.type),
            message = thread.body.orEmpty(),
            date = thread.createdAt.toEpochMillis(),
            creator = mapCreator(thread.createdBy),
            validPhoto = isValidPhotoUrl(thread.createdBy.photoUrl),
            status = mapTicketStatus(thread.status),
            assignee = thread.assignee?.name?.fullName.orEmpty(),
            source = mapSourceType(thread.source.type)
        )
    }

    /**
     * Yields an item only when bounce is non-null and both reason and error contain non-blank
     * text. The condition already rules out null for reason and error before the !! operators run.
     * A bounce with a blank reason yields null, and so does one with a blank error.
     */
    fun mapBounce(
        threadId: IdLong<*>,
        bounce: Bounce?,
    ): BouncedThreadItem? {
        return if ((bounce != null) &&
            (bounce.reason.isNullOrBlank().not()) &&
            (bounce.error.isNullOrBlank().not())
        ) {
            BouncedThreadItem(
                threadId = threadId.requireValue().toLong(),
                code = bounce.code,
                reason = bounce.reason!!,
                error = bounce.error!!,
            )
        } else {
            null
        }
    }

    /**
     * The text comes from the action, not the thread body. It is rendered from markdown and
     * stripped of paragraph tags, so a missing action gives "". There is no thread id or creator
     * on this item.
     */
    fun mapLineItem(
        thread: ConversationThread,
    ): LineItem {
        return LineItem(
            message = thread.action?.text.toPlainText(),
            date = thread.createdAt.toEpochMillis(),
            status = mapTicketStatus(thread.status),
            assignee = thread.assignee?.name?.fullName.orEmpty(),
            source = mapSourceType(thread.source.type)
        )
    }

    /**
     * isOpened and openedAt both derive from openedAt: null gives false and 0L. scheduledFor is
     * formatted only when the thread is scheduled and has a time, and is otherwise null. editedBy
     * is non-null only for drafts edited by someone other than the original creator.
     * ratingButtonHtml is null when there is no rating.
     */
    fun mapMessage(
        thread: ConversationThread,
        isMostRecentCustomer: Boolean,
        timezone: String,
        hourFormat: Boolean,
    ): MessageItem {
        return MessageItem(
            threadId = thread.id.requireValue().toLong(),
            messageType = mapThreadType(thread.type),
            message = thread.body.orEmpty(),
            state = mapThreadState(thread.state),
            status = mapTicketStatus(thread.status),
            assignee = thread.assignee?.name?.fullName.orEmpty(),
            to = thread.toEmails,
            cc = thread.ccEmails,
            bcc = thread.bccEmails,
            aliasUsed = thread.emailAliasUsed,
            date = thread.createdAt.toEpochMillis(),
            creator = mapCreator(thread.createdBy),
            editedBy = mapDraftCreator(thread),
            isOpened = thread.openedAt != null,
            openedAt = thread.openedAt.toEpochMillis(),
            hasPhoto = isValidPhotoUrl(thread.createdBy.photoUrl),
            hasAttachments = thread.attachments.isNotEmpty(),
            attachments = mapAttachments(thread.attachments),
            threadAction = mapThreadAction(thread.action),
            isMostRecentCustomer = isMostRecentCustomer,
            linkedConversationId = thread.linkedConversationId,
            bounce = mapBounce(thread.id, thread.bounce),
            ratingButtonHtml = thread.rating?.htmlDefault,
            aiGenerated = thread.aiGenerated,
            scheduledFor = thread.scheduled?.scheduledFor?.let { formatFutureTime(it, timezone, hourFormat) },
            source = mapSourceType(thread.source.type)
        )
    }

    /**
     * customApp is matched by comparing each ThreadCustomApp name, ignoring case, with the
     * toString of the thread's value. No match, or a null value, falls back to
     * ThreadCustomApp.UNKNOWN.
     */
    fun mapNote(
        thread: ConversationThread,
    ): NoteItem {
        return NoteItem(
            threadId = thread.id.requireValue().toLong(),
            messageType = mapThreadType(thread.type),
            message = thread.body.orEmpty(),
            date = thread.createdAt.toEpochMillis(),
            creator = mapCreator(thread.createdBy),
            hasPhoto = isValidPhotoUrl(thread.createdBy.photoUrl),
            hasAttachments = thread.attachments.isNotEmpty(),
            attachments = mapAttachments(thread.attachments),
            status = mapTicketStatus(thread.status),
            assignee = thread.assignee?.name?.fullName.orEmpty(),
            customApp = thread.customApp?.let {
                ThreadCustomApp.values().find { customApp ->
                    customApp.name.equals(it.toString(), ignoreCase = true)
                }
            } ?: ThreadCustomApp.UNKNOWN,
            source = mapSourceType(thread.source.type)
        )
    }

    companion object TextUtils {

        // Renders markdown to HTML and strips paragraph tags and line breaks
        fun String?.toPlainText(): String {
            // Only <p> and </p> tags and newlines are removed, so other tags from the markdown
            // output stay. For example, "hello" becomes "<p>hello</p>" plus a newline from the
            // processor, then "hello". Null input gives "".
            return this
                ?.let { Processor.process(it) }
                ?.replace("<p>", "")
                ?.replace("</p>", "")
                ?.replace("\n", "")
                .orEmpty()
        }

        /**
         * False for null or empty URLs and for any URL containing "gif" anywhere, compared
         * case-sensitively. For example, "a.png" gives true and "a.gif" gives false.
         */
        fun isValidPhotoUrl(url: String?): Boolean {
            return url.isNullOrEmpty().not() && url?.contains("gif") == false
        }
    }
}
